/*
 * Robolectric tests that drive the user's own word sets through the screens. Each test reaches the
 * own-sets list through mine(), creates sets with the create button and works on rows through each
 * row's option menu. The type field keeps the vocabulary type screen from the first walk after
 * launch, so a later mine() in the same test opens a new list from it that shows what was stored.
 * row and rows read the list's RecyclerView, and add fills both fields of the word-add screen and
 * presses save.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the user's own word sets. */
public class OwnSetsTest extends AppTestBase {

    /**
     * Null until the first mine() call and reused afterwards, so later calls start from the same
     * type screen instead of launching the app again.
     */
    private NewVocabTypeActivity type;

    private NewMineActivity mine() {
        if (type == null) {
            type = tap(tap(launch(), R.id.englishCardview), R.id.vocabCardView);
        }
        // Every call taps the mine card again and returns a newly started list; the tests use this
        // to check that created, renamed and deleted sets were stored and not only held in the old
        // adapter.
        return tap(type, R.id.mineCardView);
    }

    private static View row(NewMineActivity mine, int position) {
        return row((RecyclerView) mine.findViewById(R.id.recyclerViewMine), position);
    }

    private static int rows(NewMineActivity mine) {
        return ((RecyclerView) mine.findViewById(R.id.recyclerViewMine)).getAdapter().getItemCount();
    }

    /**
     * The same adder screen is reused across calls, so each call overwrites both fields before
     * pressing the save button by its text.
     */
    private static void add(NewMiniWordAdd adder, String word, String meaning) {
        ((EditText) adder.findViewById(R.id.mineGadaadug)).setText(word);
        ((EditText) adder.findViewById(R.id.mineOrchuulga)).setText(meaning);
        press(adder, "ХАДГАЛАХ");
    }

    @Test
    public void setsAreCreatedUpToTheLimitAndWordsAddedRightAfterCreationLandInThatSet() {
        NewMineActivity mine = mine();
        press(mine, "ҮҮСГЭХ");
        press(mine, "ҮҮСГЭХ");
        // Row 1 is the second set created; adding to it right after creation must put the word
        // there, which the final counts of 0 on row 0 and 1 on row 1 check.
        pick(row(mine, 1).findViewById(R.id.mineOptionDigit), R.id.mnu_item_add);
        NewMiniWordAdd adder = next(mine);
        // A word made only of a space is refused with the prompt toast, and the same adder is then
        // used for the valid pair.
        add(adder, " ", "ном");
        assertEquals("Өөрийн цээжлэх үг, эсвэл түүний орчуулгыг оруулна уу.", toast());
        add(adder, "book", "ном");
        assertEquals("Шинэ үг амжилттай хадгалагдлаа.", toast());

        // Two sets exist already, so starting at 2 gives MAXFLASHCARDSETS - 1 presses, one more
        // than fits; with a limit of 5, for example, four presses make sets 3 to 5 and the fourth
        // is refused with the limit toast.
        for (int i = 2; i <= MainActivity.MAXFLASHCARDSETS; i++) {
            press(mine, "ҮҮСГЭХ");
        }
        assertTrue(toast().contains("үгийн сангийн тоо хэтэрсэн"));
        assertEquals(MainActivity.MAXFLASHCARDSETS, rows(mine));

        // A newly opened list must show the same count, so the sets were stored and not only added
        // to the adapter.
        mine = mine();
        assertEquals(MainActivity.MAXFLASHCARDSETS, rows(mine));
        // R.id.ugiintoo reads 0 on row 0 and 1 on row 1, since only the second set received a
        // word.
        assertEquals("0", text(row(mine, 0), R.id.ugiintoo));
        assertEquals("1", text(row(mine, 1), R.id.ugiintoo));
    }

    @Test
    public void rowMenuRenamesSendsAndDeletesASet() {
        NewMineActivity mine = mine();
        press(mine, "ҮҮСГЭХ");
        press(mine, "ҮҮСГЭХ");

        // The change item opens a dialog holding an EditText; the name is typed there and the
        // positive button confirms it.
        pick(row(mine, 0).findViewById(R.id.mineOptionDigit), R.id.mnu_item_chg);
        assertTrue(dialogText().contains("ӨӨРЧИЛ"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Амьтад");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs before the row is read so that work posted by the confirm click can finish.
        idle();
        assertEquals("Амьтад", text(row(mine, 0), R.id.minesanname));

        // The send item only answers with a toast; the row and the set count stay as they were.
        pick(row(mine, 0).findViewById(R.id.mineOptionDigit), R.id.mnu_item_snd);
        assertTrue(toast().contains("дараагийн хувилбарт"));

        pick(row(mine, 1).findViewById(R.id.mineOptionDigit), R.id.mnu_item_del);
        assertEquals(1, rows(mine));

        // The reopened list shows one set with the new name, so both the delete and the rename
        // were stored.
        mine = mine();
        assertEquals(1, rows(mine));
        assertEquals("Амьтад", text(row(mine, 0), R.id.minesanname));
    }

    @Test
    public void memorizeNeedsTenWordsThenPractisesTheSetsOwnWords() {
        NewMineActivity mine = mine();
        press(mine, "ҮҮСГЭХ");
        // option is looked up once and reused for every menu pick while words are added on the
        // other screen.
        View option = row(mine, 0).findViewById(R.id.mineOptionDigit);
        pick(option, R.id.mnu_item_add);
        NewMiniWordAdd adder = next(mine);
        // LinkedHashMap keeps the insertion order word1 to word12, which notKnowing later expects
        // as the card order.
        Map<String, String> words = new LinkedHashMap<>();
        for (int i = 1; i <= 12; i++) {
            words.put("word" + i, "утга" + i);
        }
        for (Map.Entry<String, String> word : words.entrySet()) {
            // Just before word10 is added the set holds nine words, one short of the ten required,
            // so memorize is refused with a toast and starts no screen.
            if (word.getKey().equals("word10")) {
                pick(option, R.id.mnu_item_mem);
                assertEquals("Нэг үгийн санд хамгийн багадаа 10 үг байх ёстой.", toast());
                assertNull(next(mine));
            }
            add(adder, word.getKey(), word.getValue());
        }

        // With all twelve words saved, memorize opens the practice screen and sets DBTYPE to 5.
        pick(option, R.id.mnu_item_mem);
        assertEquals(5, MainActivity.DBTYPE);
        NewVocabularyActivity vocab = next(mine);

        NewFlashcardActivity cards = tap(vocab, R.id.flashcard);
        // The counters start at 0 known and 12 unknown, so practice uses the set's twelve words.
        assertEquals("0/12", text(cards, R.id.knowRight) + "/" + text(cards, R.id.notknowWrong));
        VocabularyTest.notKnowing(cards, new ArrayList<>(words.keySet()));
        assertTrue(toast().contains("12 үгийг мэдэхгүй"));

        NewTestHandler test = tap(vocab, R.id.multiChoice);
        // Passing 0 wrong answers ticks each right meaning, which gives 12/12.
        VocabularyTest.answer(test, words, 0);
        assertEquals("12/12", text(test, R.id.sectionQuestion));

        NewMemorizeActivity memorize = tap(vocab, R.id.flashcardset);
        RecyclerView list = memorize.findViewById(R.id.memRecyclerview);
        assertEquals(12, list.getAdapter().getItemCount());
        // Each memorize row's back must show the meaning saved for the word on its front.
        for (int i = 0; i < 12; i++) {
            View row = row(list, i);
            assertEquals(words.get(text(row, R.id.card_front_mem)), text(row, R.id.card_back_mem));
        }
    }
}
