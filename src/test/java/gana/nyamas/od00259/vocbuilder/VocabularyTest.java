/*
 * Robolectric tests of the system word sets: the level screen, set lists with their limit, and a
 * set's flashcard, multiple-choice and memorize screens. toeflSet creates a new TOEFL set and
 * opens it through its row menu. words reads the ids in the curSequence extra and looks each one
 * up in the TOEFL table through MainActivity.databaseHelper, opening and closing it around the
 * reads. swipe, card, notKnowing and answer are static and package-level, and OwnSetsTest calls
 * them on its own sets.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import model.DatabaseHelper;
import model.Words;

/** Jobs 4 to 6: the system word sets, their flashcards, test and memorize list. */
public class VocabularyTest extends AppTestBase {

    private NewVocabLevelActivity level() {
        NewEnglishActivity hub = tap(launch(), R.id.englishCardview);
        NewVocabTypeActivity type = tap(hub, R.id.vocabCardView);
        return tap(type, R.id.systemCardView);
    }

    private NewVocabListActivity toeflList() {
        return tap(level(), R.id.toeflCardview);
    }

    /** A new TOEFL set opened for practice through its row menu. */
    private NewVocabularyActivity toeflSet() {
        NewVocabListActivity list = toeflList();
        press(list, "ҮҮСГЭХ");
        pick(row(list.findViewById(R.id.recyclerViewVocab), 0).findViewById(R.id.mOptionDigit), R.id.mnu_item_mem);
        return next(list);
    }

    /** The set's words, in the order of its sequence, with their meanings, read from the word table. */
    private static Map<String, String> words(NewVocabularyActivity vocab) {
        Map<String, String> words = new LinkedHashMap<>();
        // curSequence holds word ids joined by "/"; only the first MAXWORDSINAFLASHCARD are read,
        // so a shorter sequence would throw on the index.
        String[] ids = vocab.getIntent().getStringExtra("curSequence").split("/");
        MainActivity.databaseHelper.openDataBase();
        for (int i = 0; i < MainActivity.MAXWORDSINAFLASHCARD; i++) {
            Words word = MainActivity.databaseHelper.getToeflWordRow(Integer.parseInt(ids[i]));
            // Keyed by word, so two ids with the same word would leave fewer entries than ids
            // read.
            words.put(word.GetWord(), word.GetMonDescription());
        }
        MainActivity.databaseHelper.close();
        return words;
    }

    /**
     * A down at x 500 and an up at 500 + dx on the same y; the tests swipe -200 twice to mark a
     * card known and +200 twice to mark it not known.
     */
    static void swipe(Activity cards, float dx) {
        cards.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        cards.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 + dx, 500, 0));
        idle();
    }

    static String card(NewFlashcardActivity cards) {
        // The card shown is the fragment in R.id.fccontainer, and its front text is the word.
        Fragment mid = cards.getSupportFragmentManager().findFragmentById(R.id.fccontainer);
        return ((TextView) mid.getView().findViewById(R.id.card_front)).getText().toString();
    }

    /** Swipes "not know" twice on each word, checking each card shows the next word and no toast comes before the last. */
    static void notKnowing(NewFlashcardActivity cards, List<String> words) {
        // toasts is the count before the loop, so earlier toasts do not matter; exactly one new
        // toast must appear, and only after the last word.
        int toasts = ShadowToast.shownToastCount();
        for (String word : words) {
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertEquals(word, card(cards));
            swipe(cards, 200);
            swipe(cards, 200);
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** Answers every question, the first {@code wrong} ones wrongly, by ticking boxes and touching the question. */
    static void answer(NewTestHandler test, Map<String, String> meanings, int wrong) {
        for (int q = 0; q < meanings.size(); q++) {
            // The fragment is read again on each pass because each touch replaces the question.
            View question = test.getSupportFragmentManager().findFragmentById(R.id.container).getView();
            // The word asked is the first child of newInputLayout, and its meaning in the map
            // decides which option is right.
            String word = ((TextView) ((ViewGroup) question.findViewById(R.id.newInputLayout)).getChildAt(0)).getText().toString();
            ViewGroup options = question.findViewById(R.id.newResultLayout);
            for (int i = 0; i < options.getChildCount(); i += 2) {
                boolean right = ((TextView) options.getChildAt(i + 1)).getText().toString().equals(meanings.get(word));
                // For question q at or past wrong only the right option is clicked; for earlier
                // ones every other option is clicked, so with wrong = 1 question 0 is answered
                // with every wrong option.
                if (right != q < wrong) {
                    ((CheckBox) options.getChildAt(i)).performClick();
                }
            }
            // The down touch on the question submits it, and idle lets the next question or
            // TotalFragment take the container.
            question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            idle();
        }
    }

    @Test
    public void levelCardsSetTheLevelAndTitleTheListAndTheMineCardOpensOwnSets() {
        NewVocabLevelActivity level = level();
        int[] cards = {R.id.basicvocCardview, R.id.toeflCardview, R.id.satCardview, R.id.greCardview};
        // Basic, TOEFL, SAT and GRE cards, in that order, set DBTYPE to 2, 1, 3 and 4.
        int[] types = {2, 1, 3, 4};
        String[] titles = {"АНХАН ШАТНЫ", "ТОЕФЛ ШАЛГАЛТЫН", "SAT ШАЛГАЛТЫН", "GRE ШАЛГАЛТЫН"};
        for (int i = 0; i < cards.length; i++) {
            NewVocabListActivity list = tap(level, cards[i]);
            assertEquals(types[i], MainActivity.DBTYPE);
            assertEquals(titles[i] + " ТҮВШНИЙ ҮГИЙН САНГУУД", text(list, R.id.vocabListTitle));
        }
        NewVocabTypeActivity type = tap(tap(launch(), R.id.englishCardview), R.id.vocabCardView);
        assertTrue(tap(type, R.id.mineCardView) instanceof NewMineActivity);
    }

    @Test
    public void levelListKeepsItsSetsUpToTheLimitAndOpensASetForPractice() {
        NewVocabLevelActivity level = level();
        NewVocabListActivity list = tap(level, R.id.toeflCardview);
        // i runs from 0 to MAXFLASHCARDSETS inclusive, one press more than the limit, so the last
        // press shows the limit dialog.
        for (int i = 0; i <= MainActivity.MAXFLASHCARDSETS; i++) {
            press(list, "ҮҮСГЭХ");
        }
        assertTrue(dialogText().contains("хязгаар хэтэрсэн"));

        // Reopening the TOEFL list shows exactly MAXFLASHCARDSETS rows, so the refused set was not
        // stored.
        list = tap(level, R.id.toeflCardview);
        RecyclerView rows = list.findViewById(R.id.recyclerViewVocab);
        assertEquals(MainActivity.MAXFLASHCARDSETS, rows.getAdapter().getItemCount());
        View third = row(rows, 2);
        assertEquals("ҮГИЙН САН - 3", ((TextView) third.findViewById(R.id.mDate)).getText().toString());

        pick(third.findViewById(R.id.mOptionDigit), R.id.mnu_item_mem);
        NewVocabularyActivity vocab = next(list);
        DatabaseHelper db = MainActivity.databaseHelper;
        db.openDataBase();
        // The practice screen gets the sequence stored for set 3, and that sequence holds
        // MAXWORDSINAFLASHCARD ids.
        assertEquals(db.getSequence(3), vocab.getIntent().getStringExtra("curSequence"));
        db.close();
        assertEquals(MainActivity.MAXWORDSINAFLASHCARD, vocab.getIntent().getStringExtra("curSequence").split("/").length);
    }

    @Test
    public void flashcardsCountKnownAndUnknownWordsAndEndThePassAfterTheSetsWords() {
        NewVocabularyActivity vocab = toeflSet();
        List<String> words = new ArrayList<>(words(vocab).keySet());
        NewFlashcardActivity cards = tap(vocab, R.id.flashcard);
        // A new TOEFL set starts at 0 known and 30 unknown.
        assertEquals("0/30", text(cards, R.id.knowRight) + "/" + text(cards, R.id.notknowWrong));

        assertEquals(words.get(0), card(cards));
        // Two left swipes on the first word mark it known, which moves one from the unknown count
        // to the known count.
        swipe(cards, -200);
        swipe(cards, -200);
        assertEquals("1/29", text(cards, R.id.knowRight) + "/" + text(cards, R.id.notknowWrong));

        // The other 29 words are swiped as not known, leaving 1/29 and a final toast naming 29
        // words.
        notKnowing(cards, words.subList(1, words.size()));
        assertEquals("1/29", text(cards, R.id.knowRight) + "/" + text(cards, R.id.notknowWrong));
        assertTrue(toast().contains("29 үгийг мэдэхгүй"));
    }

    @Test
    public void multipleChoiceTestShowsTheCorrectCountAfterTheLastQuestion() {
        NewVocabularyActivity vocab = toeflSet();
        Map<String, String> meanings = words(vocab);
        NewTestHandler test = tap(vocab, R.id.multiChoice);

        // With the first question answered wrongly the totals show 29/30 in TotalFragment.
        answer(test, meanings, 1);

        assertTrue(test.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TotalFragment);
        assertEquals("29/30", text(test, R.id.sectionQuestion));
    }

    @Test
    public void memorizeListShowsEachWordWithItsMeaningAndATapFlipsTheCard() {
        NewVocabularyActivity vocab = toeflSet();
        Map<String, String> meanings = words(vocab);
        NewMemorizeActivity memorize = tap(vocab, R.id.flashcardset);
        RecyclerView rows = memorize.findViewById(R.id.memRecyclerview);
        assertEquals(30, rows.getAdapter().getItemCount());
        for (int i = 0; i < 30; i++) {
            View row = row(rows, i);
            String word = ((TextView) row.findViewById(R.id.card_front_mem)).getText().toString();
            assertEquals(meanings.get(word), ((TextView) row.findViewById(R.id.card_back_mem)).getText().toString());
        }

        View row = row(rows, 0);
        // Clicking the row's option flips the card: after 700 ms the back is opaque and the front
        // hidden, and after five more seconds the front is opaque again.
        row.findViewById(R.id.memOptionDigit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1f, row.findViewById(R.id.card_back_mem).getAlpha(), 0f);
        assertEquals(0f, row.findViewById(R.id.card_front_mem).getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1f, row.findViewById(R.id.card_front_mem).getAlpha(), 0f);
    }

    @Test
    public void aSetDeletedRightAfterItsCreationIsGoneFromTheDatabase() {
        NewVocabListActivity list = toeflList();
        press(list, "ҮҮСГЭХ");
        RecyclerView rows = list.findViewById(R.id.recyclerViewVocab);
        assertEquals(1, rows.getAdapter().getItemCount());

        // Deleting the only set right after creating it must remove its row from the flashcard
        // sets table as well as from the adapter.
        pick(row(rows, 0).findViewById(R.id.mOptionDigit), R.id.mnu_item_del);

        DatabaseHelper db = MainActivity.databaseHelper;
        db.openDataBase();
        assertEquals(0, db.getNumberofRowsFlashcard_sets());
        db.close();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void flashcardsIgnoreSwipesOnceEveryWordIsLearned() {
        NewFlashcardActivity cards = tap(toeflSet(), R.id.flashcard);
        // Thirty known swipe pairs learn every word, which ends the pass with the congratulation
        // toast.
        for (int i = 0; i < 30; i++) {
            swipe(cards, -200);
            swipe(cards, -200);
        }
        assertTrue(toast().startsWith("Баяр хүргэе."));
        // Further swipes in either direction must leave the counters at 30/0.
        swipe(cards, -200);
        swipe(cards, 200);
        assertEquals("30/0", text(cards, R.id.knowRight) + "/" + text(cards, R.id.notknowWrong));
    }
}
