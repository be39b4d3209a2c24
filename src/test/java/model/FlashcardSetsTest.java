/*
 * Tests of flashcard-set behaviour, checked under each value of the static MainActivity.DBTYPE,
 * which selects the word table the code reads. One test draws random sequences of word ids; one
 * splits 35 own words into numbered sets; one stores and deletes saved sets per level and reads
 * each level's first word. Every test sets DBTYPE before the calls that depend on it.
 */
package model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gana.nyamas.od00259.vocbuilder.MainActivity;

/** The rules the word sets rest on: drawn sequences, own-set ranges and the table each level uses. */
@RunWith(RobolectricTestRunner.class)
public class FlashcardSetsTest {

    /**
     * The Robolectric application context, which the database helpers below open their databases
     * with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * DBTYPE is a static field that the tests overwrite, so it is reset to 1 both before and after
     * each test to keep one test's level from leaking into the next.
     */
    @Before
    @After
    public void defaultLevel() {
        MainActivity.DBTYPE = 1;
    }

    @Test
    public void newSetsDrawDistinctIdsCoveringExactlyTheirLevelsWords() {
        int[] levels = {2, 1, 3, 4};
        int[] wordCounts = {56, 50, 50, 56};
        for (int l = 0; l < levels.length; l++) {
            MainActivity.DBTYPE = levels[l];
            Set<Integer> drawn = new TreeSet<>();
            // Twenty-five draws are made per level, and their ids are pooled to check coverage.
            for (int s = 0; s < 25; s++) {
                Set<Integer> ids = new HashSet<>();
                for (String id : new FlashcardSets().getSequence().split("/")) {
                    ids.add(Integer.parseInt(id));
                }
                // Each sequence is split on "/", and a HashSet drops repeats, so this size check
                // proves the ids in one draw are all distinct.
                assertEquals(MainActivity.MAXWORDSINAFLASHCARD, ids.size());
                drawn.addAll(ids);
            }
            // Together, first, last and size prove the pooled ids are exactly 0..n-1; for example,
            // level 2 with 56 words needs 0, 55 and 56 distinct ids.
            assertEquals("level " + levels[l], 0, (int) ((TreeSet<Integer>) drawn).first());
            assertEquals("level " + levels[l], wordCounts[l] - 1, (int) ((TreeSet<Integer>) drawn).last());
            assertEquals("level " + levels[l], wordCounts[l], drawn.size());
        }
    }

    @Test
    public void ownSetNumberNCoversItsSliceOfTheOwnWords() throws Exception {
        MiniDatabaseHandler db = new MiniDatabaseHandler(context);
        db.createDataBase();
        db.openDataBase();
        for (int id = 1; id <= 35; id++) {
            db.insertWord(id, "w" + id, "m" + id);
        }
        // Set n expects ids (n-1)*30+1 up to n*30, cut off at 35; so set 2 gets 31..35, and set
        // 3's slice {36,35} is empty, leaving no words.
        int[][] slices = {{1, 30}, {31, 35}, {36, 35}};
        for (int n = 1; n <= 3; n++) {
            FlashcardSets set = new FlashcardSets(n);
            set.PopulateUnknownWordsMine(db);
            Set<String> expected = new HashSet<>();
            for (int id = slices[n - 1][0]; id <= slices[n - 1][1]; id++) {
                expected.add("w" + id + "=m" + id);
            }
            Set<String> got = new HashSet<>();
            for (Words w : set.unknownWords) {
                got.add(w.GetWord() + "=" + w.GetMonDescription());
            }
            assertEquals("set " + n, expected, got);
            assertEquals(expected.size(), set.unknownWords.size());
        }
        db.close();
    }

    @Test
    public void eachLevelKeepsItsOwnSetsAndOnlyTheBasicLevelStripsItsPrefix() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        db.createDataBase();
        db.openDataBase();
        for (int level = 1; level <= 4; level++) {
            MainActivity.DBTYPE = level;
            db.insertFlashcard_sets(7, 0, "seq" + level, "2024-01-01");
        }
        // Set 7 is deleted only under level 3, so level 3 alone should show no rows and an empty
        // sequence.
        MainActivity.DBTYPE = 3;
        db.deleteFlashcard_sets(7);
        for (int level = 1; level <= 4; level++) {
            MainActivity.DBTYPE = level;
            assertEquals(level == 3 ? 0 : 1, db.getNumberofRowsFlashcard_sets());
            assertEquals(level == 3 ? "" : "seq" + level, db.getSequence(7));
            assertEquals(level == 3 ? 0 : 1, db.getFlashcardSets().size());
        }

        String[][] firstWords = {
            {"analyze", "шинжлэх;задлан шинжлэх"}, {"apple", "алим;алимны мод"},
            {"abundant", "элбэг;арвин"}, {"aberration", "гажилт;хэвийн бус байдал"}};
        for (int level = 1; level <= 4; level++) {
            MainActivity.DBTYPE = level;
            // Row 0 is read from the table that the current DBTYPE selects, so each level should
            // return its own first word.
            Words first = db.getToeflWordRow(0);
            assertEquals(firstWords[level - 1][0], first.GetWord());
            assertEquals(firstWords[level - 1][1], first.GetMonDescription());
        }
        db.close();
    }
}
