/*
 * Robolectric tests that walk from the launcher through the English hub and grammar into one
 * level's list, then use each row's popup menu to open a lesson or a test. They check the lesson
 * text, the serialized Test handed to NewTestHandler, the voucher notice on gated rows, and what
 * pay()'s paid mark unlocks. next(list) returning null is how a test shows that no screen was
 * started.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;

import model.Question1;
import model.Section;

/** Job 8: the grammar levels, their lessons, tests and the voucher gate. */
public class GrammarTest extends AppTestBase {

    /**
     * card chooses the level: basicGrammar, intermGrammar or advanGrammar.
     */
    private NewGrammarListActivity level(int card) {
        NewEnglishActivity hub = tap(launch(), R.id.englishCardview);
        return tap(tap(hub, R.id.grammarCardView), card);
    }

    private static RecyclerView rows(NewGrammarListActivity list) {
        return list.findViewById(R.id.recyclerViewGrammar);
    }

    private static String title(NewGrammarListActivity list) {
        return ((TextView) list.findViewById(R.id.grammarlevel)).getText().toString();
    }

    /** Level 1: lesson and test open from free rows; row 3 shows the voucher notice until paid. */
    @Test
    public void beginnerLessonsAndTestsOpenAndLaterRowsNeedTheVoucher() {
        NewGrammarListActivity list = level(R.id.basicGrammar);
        assertEquals("АНХАН ШАТНЫ ТҮВШНИЙ ДҮРМИЙН ХИЧЭЭЛҮҮД", title(list));
        RecyclerView rows = rows(list);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Present continuous - Одоо үргэлжлэх цаг", text(row(rows, 1), R.id.testname));

        // Tapping the option view shows the popup; mnu_item_unit_g opens the lesson and
        // mnu_item_test_g opens the test.
        pick(row(rows, 1).findViewById(R.id.txtOptionDigit), R.id.mnu_item_unit_g);
        NewUnitHandlerActivity lesson = next(list);
        LinearLayout parts = lesson.findViewById(R.id.newmyunit);
        assertEquals("Хэрэглээ", ((TextView) parts.getChildAt(0)).getText().toString());
        String shown = texts(parts);
        assertTrue(shown.contains("Яг одоо, ярьж байх мөчид болж буй үйлийг илэрхийлнэ."));
        // The lesson's source markup (braces, brackets, bold tags) must have been turned into
        // plain views, never shown as raw text.
        assertFalse(shown.contains("{") || shown.contains("]") || shown.contains("<b>"));

        pick(row(rows, 0).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test_g);
        NewTestHandler test = next(list);
        assertEquals("Present simple - Одоо энгийн цаг", text(test, R.id.unitTitle));
        // The test arrives as a serialized model.Test under the "TEST" extra; its first section
        // has type "1" and ten questions.
        Section section = ((model.Test) test.getIntent().getSerializableExtra("TEST")).getSections().get(0);
        assertEquals("1", section.getType());
        assertEquals(10, section.getQuestions().size());
        Question1 first = section.getQuestions().get(0);
        assertEquals("She .........  to school every day.", first.getInput());
        // The options keep a leading space; the loop below trims before splitting, so "
        // go,goes,going,gone" gives go, goes, going and gone, and "goes" is found among them.
        assertEquals(" go,goes,going,gone", first.getResults());
        assertEquals("goes", first.getCorrectResult());
        assertEquals("Do", section.getQuestions().get(3).getCorrectResult());
        for (Question1 q : section.getQuestions()) {
            // Each question has its blank, has no parentheses, and has no "$" left in its options.
            assertTrue(q.getInput().contains(".........") && !q.getInput().contains("("));
            assertFalse(q.getResults().contains("$"));
            assertTrue(Arrays.asList(q.getResults().trim().split(",")).contains(q.getCorrectResult()));
        }
        // The fragment in the container must already show the first question.
        assertTrue(texts(test.getSupportFragmentManager().findFragmentById(R.id.container).getView())
                .contains("She .........  to school every day."));

        pick(row(rows, 2).findViewById(R.id.txtOptionDigit), R.id.mnu_item_unit_g);
        // notice() dismisses the dialog after reading it, so the dialog after the later tap is
        // read fresh; no screen starts while the row is gated.
        assertTrue(notice().contains(MainActivity.voucherCode));
        assertNull(next(list));
        // With the paid mark set, the same gated row opens its test.
        pay();
        pick(row(rows, 2).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test_g);
        assertEquals("Past simple - Өнгөрсөн энгийн цаг", text(next(list), R.id.unitTitle));
    }

    /** Level 2 tests point to the online tests; level 3 is gated on every row, and paid says "next version". */
    @Test
    public void intermediateTestsPointOnlineAndAdvancedLessonsComeInTheNextVersion() {
        NewGrammarListActivity list = level(R.id.intermGrammar);
        assertEquals("ДУНД ШАТНЫ ТҮВШНИЙ ДҮРМИЙН ХИЧЭЭЛҮҮД", title(list));
        RecyclerView rows = rows(list);
        assertEquals("Conditionals - Нөхцөлт өгүүлбэр", text(row(rows, 1), R.id.testname));
        pick(row(rows, 1).findViewById(R.id.txtOptionDigit), R.id.mnu_item_unit_g);
        NewUnitHandlerActivity lesson = next(list);
        LinearLayout parts = lesson.findViewById(R.id.newmyunit);
        assertEquals("Zero conditional", ((TextView) parts.getChildAt(0)).getText().toString());
        pick(row(rows, 0).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test_g);
        // Level 2 tests start no screen; the toast points to the online tests instead.
        assertTrue(toast().contains("АНГЛИ ХЭЛ->ТЕСТ->ONLINE"));
        assertNull(next(list));
        pick(row(rows, 2).findViewById(R.id.txtOptionDigit), R.id.mnu_item_unit_g);
        assertTrue(notice().contains(MainActivity.voucherCode));
        assertNull(next(list));

        list = level(R.id.advanGrammar);
        assertEquals("ДЭЭД ШАТНЫ ТҮВШНИЙ ДҮРМИЙН ХИЧЭЭЛҮҮД", title(list));
        rows = rows(list);
        // Level 3 has 50 rows, and even row 0 is gated.
        assertEquals(50, rows.getAdapter().getItemCount());
        pick(row(rows, 0).findViewById(R.id.txtOptionDigit), R.id.mnu_item_unit_g);
        assertTrue(notice().contains(MainActivity.voucherCode));
        pay();
        pick(row(rows, 0).findViewById(R.id.txtOptionDigit), R.id.mnu_item_unit_g);
        // Even after paying, a level 3 lesson gives only a toast and no screen.
        assertTrue(toast().contains("дараагийн хувилбарт"));
        assertNull(next(list));
    }
}
