/*
 * Robolectric tests that reach the dictionary from the launcher, search words, save them into the
 * user's own set, and then read the app's mine.db directly to check the stored rows. A save
 * succeeds only after createOwnSet has made a set, so tests call it first. Tests change
 * MainActivity's static level and word limit, and resetLevel restores both after each test.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the dictionary, its save into an own set, and the rules it rests on. */
public class DictionaryTest extends AppTestBase {

    /**
     * These statics are set by the tests themselves, so each test ends by restoring level 1 and
     * the 30-word limit for the next one.
     */
    @After
    public void resetLevel() {
        MainActivity.DBTYPE = 1;
        MainActivity.MAXWORDSINAFLASHCARD = 30;
    }

    private NewDictActivity dictionary() {
        return tap(launch(), R.id.dictCardView);
    }

    /**
     * Returns null when no dictfrag view is on the screen, which means no meaning was shown, as
     * happens for blank and unknown words.
     */
    private static String search(NewDictActivity dict, String word) {
        ((EditText) dict.findViewById(R.id.dictword)).setText(word);
        press(dict, "ХАЙХ");
        TextView answer = dict.findViewById(R.id.dictfrag);
        return answer == null ? null : answer.getText().toString();
    }

    /**
     * Launcher, then the English hub, then vocabulary type, then own words, then the create
     * button: this makes the single set that the later saves go into.
     */
    private void createOwnSet() {
        NewEnglishActivity hub = tap(launch(), R.id.englishCardview);
        NewVocabTypeActivity type = tap(hub, R.id.vocabCardView);
        press(tap(type, R.id.mineCardView), "ҮҮСГЭХ");
    }

    /**
     * Expects the save dialog to offer exactly one set, then confirms, which saves into that only
     * set.
     */
    private static void saveIntoTheOnlySet(NewDictActivity dict) {
        press(dict, "ХАДГАЛАХ");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, find(dialog.getWindow().getDecorView(), Spinner.class).getCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Every row of a query on the app's mine.db, columns joined by "|", rows by ";". */
    private String mine(String sql) {
        // Opened read-only at the app's database path, so checking cannot alter what the app
        // wrote; the database and the cursor are both closed by the try.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mine.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, null)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // For example, rows (1, apple) and (2, book) give "1|apple;2|book;".
                    rows.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                rows.append(";");
            }
            return rows.toString();
        }
    }

    @Test
    public void searchShowsTheMeaningSavesTheWordIntoAnOwnSetClearsAndHidesTheKeyboard() {
        NewDictActivity dict = dictionary();
        // Two spaces count as no input, so no meaning is shown.
        assertEquals(null, search(dict, "  "));
        assertEquals("Та англи үгээ оруулна уу.", toast());
        assertEquals(null, search(dict, "zzyzx"));
        assertTrue(toast().startsWith("Уучлаарай."));
        // At the default level the first line gets "- " and the second only "-"; compare level 2
        // below.
        assertEquals("- алим\n-алимны мод\n", search(dict, "apple"));

        // With no own set yet, saving only shows a toast and writes nothing.
        press(dict, "ХАДГАЛАХ");
        assertEquals("МИНИЙ үгийн сангаа эхлээд үүсгэнэ үү.", toast());
        createOwnSet();
        saveIntoTheOnlySet(dict);
        assertEquals("Шинэ үг амжилттай хадгалагдлаа.", toast());
        // The meanings are joined by ";", and the new set holds word id 1 with a count of 1.
        assertEquals("1|apple|алим;алимны мод;", mine("SELECT id, word, mon FROM mini_words"));
        assertEquals("1|1|1;", mine("SELECT id, sequence, numberword FROM flashcardsets"));

        press(dict, "ШИНЭ");
        EditText word = dict.findViewById(R.id.dictword);
        assertEquals("", word.getText().toString());
        InputMethodManager imm = (InputMethodManager) dict.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and the keyboard are set up by hand so the hide button has a visible keyboard to
        // close.
        shadowOf(dict).setCurrentFocus(word);
        imm.showSoftInput(word, 0);
        press(dict, "ГАР ХААХ");
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void laterSavedWordsAppendTheirIdsAndLevelTwoAnswersGetADashAndSpaceOnEveryLine() {
        createOwnSet();
        NewDictActivity dict = dictionary();
        search(dict, "apple");
        saveIntoTheOnlySet(dict);
        search(dict, "book");
        saveIntoTheOnlySet(dict);
        assertEquals("1|apple;2|book;", mine("SELECT id, word FROM mini_words"));
        // The second word's id is appended after "/", and the count rises to 2.
        assertEquals("1/2|2;", mine("SELECT sequence, numberword FROM flashcardsets"));

        ToliActivity toli = tap(tap(launch(), R.id.englishCardview), R.id.toliCardView);
        // The level changes after both screens are open, so both read it at search time and both
        // put "- " on every line.
        MainActivity.DBTYPE = 2;
        assertEquals("- алим\n- алимны мод\n", search(dict, "apple"));
        ((EditText) toli.findViewById(R.id.ug)).setText("apple");
        press(toli, "ХАЙХ");
        assertEquals("- алим\n- алимны мод\n", ((TextView) toli.findViewById(R.id.hariu)).getText().toString());
    }

    @Test
    public void savingTakesTheWordsOwnMeaningRefusesUnknownWordsAndFullSetsAndSpeakingDoesNotHoldTheScreen() {
        createOwnSet();
        NewDictActivity dict = dictionary();
        search(dict, "apple");
        ((EditText) dict.findViewById(R.id.dictword)).setText("book");
        saveIntoTheOnlySet(dict);
        ((EditText) dict.findViewById(R.id.dictword)).setText("zzyzx");
        saveIntoTheOnlySet(dict);
        // An unknown word is refused with the same message as a failed search, and no row is
        // added.
        assertTrue(toast().startsWith("Уучлаарай."));
        assertEquals("1|book|ном;", mine("SELECT id, word, mon FROM mini_words"));

        // The set already holds one word, so with a limit of 1 the next save is refused and the
        // sequence stays "1".
        MainActivity.MAXWORDSINAFLASHCARD = 1;
        ((EditText) dict.findViewById(R.id.dictword)).setText("apple");
        press(dict, "ХАДГАЛАХ");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(toast().startsWith("Нэг үгийн санд"));
        assertEquals("1|1;", mine("SELECT sequence, numberword FROM flashcardsets"));

        ToliActivity toli = tap(tap(launch(), R.id.englishCardview), R.id.toliCardView);
        long start = System.nanoTime();
        toli.talker("apple");
        // talker must return within one second, so speaking does not block the calling thread.
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
    }
}
