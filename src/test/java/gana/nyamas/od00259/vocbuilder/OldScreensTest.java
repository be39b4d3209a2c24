/*
 * Exercises the older screens reached from the English hub: word-set lists with their check,
 * memorize and multiple-choice screens, own words and their adder, grammar lessons behind the
 * voucher, the dictionary, the online test served by a local test repository, and the help menu.
 * Expected meanings come from the app's own databases through query, so the tests follow whatever
 * words the copied database holds. Tests change static fields of the screens and a system
 * property, and resetStatics restores them and stops the server after each test. Helpers turn
 * adapter rows and answer panes into plain strings so that a whole screen compares as one value.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testrepo.TestRepositoryServer;

/** Job 12: the old screens reachable from the English hub, and the rules they rest on. */
public class OldScreensTest extends AppTestBase {

    /**
     * Started only by the online test; it stays null otherwise, which teardown checks before
     * stopping it.
     */
    private TestRepositoryServer server;

    @After
    public void resetStatics() {
        // These are the values the tests otherwise expect: DBTYPE 1 after start-up, 30 words per
        // set, no finished-test flags and 100 for selectedUnitNum.
        MainActivity.DBTYPE = 1;
        MainActivity.MAXWORDSINAFLASHCARD = 30;
        Main2Activity.testActivityDone = false;
        MiniihActivity.testActivityDone = false;
        GrammarListActivity.selectedUnitNum = 100;
        // Removes the server address that the online test sets.
        System.clearProperty("vocbuilder.testrepo");
        if (server != null) {
            server.stop();
        }
    }

    private NewEnglishActivity hub() {
        // The English hub, reached by tapping the English card on a freshly launched main screen.
        return tap(launch(), R.id.englishCardview);
    }

    private static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is its item's toString, trimmed, with each run of whitespace collapsed to
            // one space, so "1\t 0  x" compares as "1 0 x".
            rows.add(list.getAdapter().getItem(i).toString().trim().replaceAll("\\s+", " "));
        }
        return rows;
    }

    private static void tapRow(ListView list, int position) {
        // The row view comes from the adapter so the click carries a real view; the position also
        // serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The first column of the first row of a query on one of the app's databases. */
    private String query(String db, String sql, String... args) {
        // Opens the database read-only for each call, and try-with-resources closes both the
        // cursor and the database; null comes back when the query yields no row.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(context.getDatabasePath(db).getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor c = d.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String meaning(String toeflWord) {
        // The meaning stored for a word in the copied word database, "sample.jpg".
        return query("sample.jpg", "SELECT mon_description FROM toefl_words WHERE word=?", toeflWord);
    }

    private static String dashed(String meaning) {
        // Rebuilds how the screens show a stored meaning: "- " in front, each ";" starting a new
        // "-" line, and a final newline, so "a;b" becomes "- a\n-b\n".
        return "- " + meaning.replace(";", "\n-") + "\n";
    }

    /** What the answer panes hold: field texts and the labels of ticked boxes. */
    private static String answers(ViewGroup... panes) {
        List<String> values = new ArrayList<>();
        for (ViewGroup pane : panes) {
            for (int i = 0; i < pane.getChildCount(); i++) {
                View child = pane.getChildAt(i);
                // && binds tighter than ||, so every EditText counts but a CheckBox counts only
                // when ticked; a box contributes the text of the view right after it, which holds
                // its label.
                if (child instanceof EditText || child instanceof CheckBox && ((CheckBox) child).isChecked()) {
                    values.add(((TextView) pane.getChildAt(child instanceof EditText ? i : i + 1)).getText().toString());
                }
            }
        }
        // For example, a field holding "go" followed by a ticked box whose label is "c" gives
        // "go,c".
        return String.join(",", values);
    }

    /**
     * Creates one set and selects its row, which enables the buttons that act on a set.
     */
    private Main2Activity main2WithOneSelectedSet(NewEnglishActivity hub) {
        Main2Activity list = tap(hub, R.id.main2CardView);
        press(list, "ҮҮСГЭХ");
        tapRow(list.getListView(), 0);
        return list;
    }

    @Test
    public void wordSetListCreatesSelectsChecksMemorizesAndDeletesItsSets() throws Exception {
        NewEnglishActivity hub = hub();
        Main2Activity list = tap(hub, R.id.main2CardView);
        press(list, "ҮҮСГЭХ");
        // A row starts with the set number and then its known share in percent, so a fresh first
        // set reads "1 0 "; the buttons that act on a set stay disabled until a row is tapped.
        assertTrue(rows(list.getListView()).get(0).startsWith("1 0 "));
        assertFalse(list.findViewById(R.id.btnButton2).isEnabled());
        tapRow(list.getListView(), 0);
        for (int button : new int[] {R.id.btnButton2, R.id.btnButton3, R.id.btnButton4}) {
            assertTrue(list.findViewById(button).isEnabled());
        }

        press(list, "ШАЛГАХ");
        Test2Activity check = next(list);
        String first = text(check, R.id.word);
        press(check, "МЭДНЭ");
        // МЭДНЭ reveals the meaning in the dashed form built from the database.
        assertEquals(dashed(meaning(first)), text(check, R.id.answer));
        press(check, "ЗӨВ");
        String second = text(check, R.id.word);
        // After a right answer the check moves on to a different word.
        assertFalse(first.equals(second));
        press(check, "МЭДЭХГҮЙ");
        assertEquals(dashed(meaning(second)), text(check, R.id.answer));
        // Once МЭДЭХГҮЙ has shown the meaning, the know button is disabled.
        assertFalse(check.findViewById(R.id.know).isEnabled());
        press(check, "ДАРААЧИЙН");
        String third = text(check, R.id.word);
        assertEquals("", text(check, R.id.answer));
        // Clearing first makes the wait succeed only on speech caused by this press, even if the
        // same word was spoken earlier.
        shadowOf(Main2Activity.t1).clearLastSpokenText();
        press(check, "СОНСОХ");
        waitFor(() -> third.equals(shadowOf(Main2Activity.t1).getLastSpokenText()));
        assertEquals(third, shadowOf(Main2Activity.t1).getLastSpokenText());
        press(check, "БУЦАХ");

        list = next(check);
        tapRow(list.getListView(), 0);
        press(list, "ЦЭЭЖЛЭХ");
        MemorizeActivity memorize = next(list);
        GridView grid = memorize.findViewById(R.id.gridView1);
        List<String> words = rows(grid);
        // Thirty distinct words, the set size under MAXWORDSINAFLASHCARD 30.
        assertEquals(30, new HashSet<>(words).size());
        grid.performItemClick(null, 4, 4);
        // Tapping the fifth cell opens a dialog holding that word's dashed meaning.
        assertTrue(dialogText().contains(dashed(meaning(words.get(4)))));
        press(memorize, "ХОЛИХ");
        // Comparing sorted lists before and after shuffling proves that only the order changed.
        assertEquals(words.stream().sorted().toList(), rows(grid).stream().sorted().toList());

        list = tap(hub, R.id.main2CardView);
        tapRow(list.getListView(), 0);
        press(list, "УСТГАХ");
        // Deleting the only set leaves the list empty.
        assertEquals(0, list.getListView().getCount());
    }

    @Test
    public void multipleChoiceTestTurnsTheRightChoiceBlueAndItsScoreReturnsToTheList() {
        Main2Activity list = main2WithOneSelectedSet(hub());
        press(list, "ТЕСТ");
        TesterHandler test = next(list);
        int[] boxes = {R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5};
        int[] texts = {R.id.answer11, R.id.answer12, R.id.answer13, R.id.answer14, R.id.answer15};
        // For each of the 30 questions the right box is found by matching the database meaning of
        // the question word against the five option texts, and the picked option must turn blue.
        for (int q = 0; q < 30; q++) {
            String right = meaning(text(test, R.id.questionWord));
            int k = 0;
            while (!right.equals(text(test, texts[k]))) {
                k++;
            }
            test.findViewById(boxes[k]).performClick();
            assertEquals(Color.BLUE, ((TextView) test.findViewById(texts[k])).getCurrentTextColor());
            // No further press follows the thirtieth answer; the score dialog is read straight
            // after it.
            if (q < 29) {
                press(test, "ДАРААЧИЙН");
            }
        }
        assertTrue(dialogText().contains("нийт 30 үгнийн 30 -г мэдэж байна."));

        press(test, "БУЦАХ");
        list = next(test);
        // Going back carries the score to the list: 30 of 30 gives the row "1 100 ".
        assertTrue(rows(list.getListView()).get(0).startsWith("1 100 "));
        assertTrue(dialogText().contains("Баяр хүргэе."));
    }

    @Test
    public void ownWordsAreAddedOnceAndOnlyFullSetsOpenTheMultipleChoiceTest() {
        // With five words per set, six own words split into a full set and a set of one, shown as
        // rows "1 5" and "2 1".
        MainActivity.MAXWORDSINAFLASHCARD = 5;
        MiniihActivity own = tap(hub(), R.id.miniihCardView);
        press(own, "НЭМЭХ");
        MiniWordAdder adder = next(own);
        // Adding with empty fields is refused with a dialog.
        press(adder, "НЭМЭХ");
        assertTrue(dialogText().contains("орчуулгыг бичээгүй байна."));
        // Each meaning has two parts joined by ";", which the check later shows as two dashed
        // lines.
        String[] words = {"cat", "dog", "sun", "moon", "tree", "milk"};
        for (String word : words) {
            ((EditText) adder.findViewById(R.id.engUg)).setText(word);
            ((EditText) adder.findViewById(R.id.monUg)).setText(word + "-мн;" + word + "-2");
            press(adder, "НЭМЭХ");
            assertTrue(dialogText().contains("нэмэгдлээ."));
        }
        ((EditText) adder.findViewById(R.id.engUg)).setText("dog");
        ((EditText) adder.findViewById(R.id.monUg)).setText("нохой");
        // "dog" again with a different meaning is refused and the table keeps six rows, so a
        // repeat is judged by the English word.
        press(adder, "НЭМЭХ");
        assertTrue(dialogText().contains("өмнө нь хадгалагдсан"));
        assertEquals("6", query("miniih.db", "SELECT count(*) FROM mini_words"));

        press(adder, "БУЦАХ");
        own = next(adder);
        assertEquals(List.of("1 5", "2 1"), rows(own.getListView()));
        // With the partial second set selected, mail only brings up a dialog and the test is
        // refused because the set is not full.
        tapRow(own.getListView(), 1);
        press(own, "И-МАЙЛ");
        assertTrue(dialogText().contains("дараагийн хувилбарт"));
        press(own, "ТЕСТ");
        assertTrue(dialogText().contains("Зөвхөн үгийн санд байх үгсийн тоо нь гүйцсэн"));

        tapRow(own.getListView(), 0);
        press(own, "ШАЛГАХ");
        Test2Activity check = next(own);
        String word = text(check, R.id.word);
        // The check draws from the first five words, which make up set one.
        assertTrue(List.of(words).subList(0, 5).contains(word));
        press(check, "МЭДНЭ");
        assertEquals("- " + word + "-мн\n-" + word + "-2\n", text(check, R.id.answer));
        press(check, "БУЦАХ");

        own = next(check);
        tapRow(own.getListView(), 0);
        press(own, "ЦЭЭЖЛЭХ");
        GridView grid = ((MemorizeActivity) next(own)).findViewById(R.id.gridView1);
        assertEquals(5, grid.getCount());

        own = tap(tap(launch(), R.id.englishCardview), R.id.miniihCardView);
        tapRow(own.getListView(), 0);
        press(own, "ТЕСТ");
        TesterHandler test = next(own);
        int[] boxes = {R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5};
        int[] texts = {R.id.answer11, R.id.answer12, R.id.answer13, R.id.answer14, R.id.answer15};
        for (int q = 0; q < 5; q++) {
            // Own words have no database meaning, so the right option is rebuilt from the pattern
            // typed above; options here keep the raw ";" form, unlike the dashed check view.
            String right = text(test, R.id.questionWord) + "-мн;" + text(test, R.id.questionWord) + "-2";
            int k = 0;
            while (!right.equals(text(test, texts[k]))) {
                k++;
            }
            test.findViewById(boxes[k]).performClick();
            if (q < 4) {
                press(test, "ДАРААЧИЙН");
            }
        }
        assertTrue(dialogText().contains("нийт 5 үгнийн 5 -г мэдэж байна."));
        // Finishing an own-words test leaves the word-set list's flag false.
        assertFalse(Main2Activity.testActivityDone);
        press(test, "БУЦАХ");
        next(test);
        assertTrue(dialogText().contains("Баяр хүргэе."));
    }

    @Test
    public void grammarLessonsNeedASelectionAndTheVoucherThenShowTheLessonAndRunItsTest() {
        NewEnglishActivity hub = hub();
        GrammarListActivity lessons = tap(hub, R.id.grammarListCardView);
        // Four lessons are listed, and both buttons only bring up a dialog until a lesson is
        // selected.
        assertEquals(4, lessons.getListView().getCount());
        press(lessons, "СУДЛАХ");
        assertTrue(dialogText().contains("Судлах хичээлээ эхэлж сонгоно уу."));
        press(lessons, "ТЕСТ");
        assertTrue(dialogText().contains("Тест ажиллах хичээлээ эхэлж сонгоно уу."));

        tapRow(lessons.getListView(), 0);
        press(lessons, "ТЕСТ");
        // Unpaid, ТЕСТ brings up a dialog holding the voucher code; its negative button starts a
        // chooser whose wrapped intent carries the code in its text.
        assertTrue(dialogText().contains(MainActivity.voucherCode));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent mail = shadowOf(lessons).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(MainActivity.voucherCode));

        // Once pay() has run, the same lesson opens and shows its title and sections.
        pay();
        lessons = tap(hub, R.id.grammarListCardView);
        tapRow(lessons.getListView(), 0);
        press(lessons, "СУДЛАХ");
        UnitHandler unit = next(lessons);
        assertEquals("Present simple - Одоо энгийн цаг", unit.getTitle().toString());
        assertTrue(texts(unit.findViewById(R.id.sect)).startsWith("Хэрэглээ\nОдоо энгийн цаг нь"));

        press(unit, "ТЕСТ");
        // Lesson 0's answer key comes from grammar.db; the test is run once all right and once
        // with the tenth answer wrong.
        String key = query("grammar.db", "SELECT test FROM beginner_grammar WHERE id=0");
        assertTrue(runGrammarTest(next(unit), key, -1).contains("амжилттай"));
        lessons = tap(hub, R.id.grammarListCardView);
        tapRow(lessons.getListView(), 0);
        press(lessons, "ТЕСТ");
        // A single wrong answer out of ten already yields the failing message.
        assertTrue(runGrammarTest(next(lessons), key, 9).contains("тэнцсэнгүй"));
    }

    /** Ticks the "$" option of each of the ten questions (another one at wrongAt) and returns the final dialog. */
    private static String runGrammarTest(GrmmarTesterHandler test, String key, int wrongAt) {
        int[] boxes = {R.id.t_ch1, R.id.t_ch2, R.id.t_ch3, R.id.t_ch4};
        int[] texts = {R.id.t_answer11, R.id.t_answer12, R.id.t_answer13, R.id.t_answer14};
        // Each question ends at "]" and lists its options between "(" and ")", split on commas,
        // the right one starting with "$": "(a,$b,c,d)" gives right index 1.
        String[] questions = key.split("]");
        for (int q = 0; q < 10; q++) {
            String[] options = questions[q].substring(questions[q].indexOf('(') + 1, questions[q].indexOf(')')).split(",");
            int right = 0;
            while (!options[right].startsWith("$")) {
                right++;
            }
            // A wrong pick is the next option modulo four, so right index 3 gives pick 0; a wrong
            // pick must turn red and a right one blue.
            int pick = q == wrongAt ? (right + 1) % 4 : right;
            test.findViewById(boxes[pick]).performClick();
            assertEquals(q == wrongAt ? Color.RED : Color.BLUE,
                    ((TextView) test.findViewById(texts[pick])).getCurrentTextColor());
            // The tenth answer is followed by no further press; the result dialog is read instead.
            if (q < 9) {
                press(test, "ДАРААЧИЙН");
            }
        }
        return dialogText();
    }

    @Test
    public void dictionaryShowsKnownWordsAddsThemToOwnWordsOnceSpeaksClearsAndOffersMailForUnknownOnes()
            throws Exception {
        ToliActivity toli = tap(hub(), R.id.toliCardView);
        EditText word = toli.findViewById(R.id.ug);
        assertFalse(toli.findViewById(R.id.memor).isEnabled());
        press(toli, "ХАЙХ");
        // Searching with an empty field gives only a toast.
        assertEquals("Та англи үгээ оруулна уу.", toast());

        word.setText("apple");
        press(toli, "ХАЙХ");
        // A found word shows its dashed meaning, enables memorizing and keeps mail disabled.
        assertEquals("- алим\n-алимны мод\n", text(toli, R.id.hariu));
        assertTrue(toli.findViewById(R.id.memor).isEnabled());
        assertFalse(toli.findViewById(R.id.email).isEnabled());
        press(toli, "ЦЭЭЖЛЭХ");
        assertTrue(toast().endsWith("энэ үг нэмэгдлээ"));
        // Searching and memorizing the same word again is refused, and the table still holds one
        // "apple".
        press(toli, "ХАЙХ");
        press(toli, "ЦЭЭЖЛЭХ");
        assertTrue(toast().contains("өмнө нь нэмэгдсэн"));
        assertEquals("1", query("miniih.db", "SELECT count(*) FROM mini_words WHERE word='apple'"));

        press(toli, "СОНСОХ");
        waitFor(() -> "apple".equals(shadowOf(ToliActivity.t1).getLastSpokenText()));
        assertEquals("apple", shadowOf(ToliActivity.t1).getLastSpokenText());
        press(toli, "ШИНЭ");
        // Joining both texts checks in one assertion that the word field and the result are both
        // empty.
        assertEquals("", word.getText().toString() + text(toli, R.id.hariu));

        word.setText("zzyzx");
        // An unknown word swaps the buttons: mail becomes enabled and memorizing disabled.
        press(toli, "ХАЙХ");
        assertTrue(text(toli, R.id.hariu).contains("И-МАЙЛ товчийг дарж"));
        assertTrue(toli.findViewById(R.id.email).isEnabled());
        assertFalse(toli.findViewById(R.id.memor).isEnabled());
        press(toli, "БУЦАХ");
        assertEquals(MainActivity.class, next(toli).getClass());
    }

    @Test
    public void onlineTestRendersEverySectionTypeShowsAnswersOpensTheLessonAndCountsMistakes() throws Exception {
        // The local server serves the stubs/testrepo files, and the property points the app at it
        // before the list opens.
        server = TestRepositoryServer.start(Paths.get("stubs/testrepo"));
        System.setProperty("vocbuilder.testrepo", server.baseUrl());
        WebtestlistActivity units = tap(hub(), R.id.webtestCardView);
        // The list fills after a delay, so the test waits for the three units.
        waitFor(() -> units.getListView().getCount() == 3);
        assertEquals("Хичээл 3. Одоо төгссөн цаг (Present Perfect)", rows(units.getListView()).get(2));
        tapRow(units.getListView(), 0);
        OnlineTesterHandler test = next(units);
        ViewGroup input = test.findViewById(R.id.inputLayout);
        ViewGroup result = test.findViewById(R.id.resultView);
        assertEquals("Зөв хувилбарыг сонгоно уу.\n", texts(test.findViewById(R.id.instrLayout)));
        // The first screen shows its three options in the result pane, each after an empty line.
        assertEquals("\nworks\n\nwork\n\nworking\n", texts(result));

        press(test, "ХИЧЭЭЛ");
        UnitHandler lesson = next(test);
        assertEquals("Хичээл 1. Энгийн одоо цаг (Present Simple)", lesson.getTitle().toString());
        assertTrue(texts(lesson.findViewById(R.id.sect)).startsWith("Бүтэц\nhave эсвэл has"));

        StringBuilder shown = new StringBuilder();
        Set<String> instructions = new HashSet<>();
        // Thirteen screens: the first is only read, and each of the other twelve is checked,
        // giving the twelve "|"-ended groups expected below.
        for (int screen = 0; screen < 13; screen++) {
            instructions.add(texts(test.findViewById(R.id.instrLayout)));
            if (screen > 0) {
                press(test, "ШАЛГАХ");
                shown.append(answers(input, result)).append("|");
            }
            press(test, "ДАРААЧИЙН");
        }
        assertEquals("Do|watch,go|c,a,b|b,c,a|makes,drinks,don't eat|leaves,arrives|likes,study|doesn't work,rises|"
                + "works,hospital|get,seven|lives,goes|Do,do|", shown.toString());
        // The instruction texts take six distinct values; the closing dialog reports one mistake,
        // and next is disabled at the end.
        assertEquals(6, instructions.size());
        assertTrue(dialogText().contains("Та 1 удаа алдлаа."));
        assertFalse(test.findViewById(R.id.btnButton2).isEnabled());
    }

    @Test
    public void everyHelpTopicOpensItsOwnTextAndComesBackToTheMenu() {
        // The topics are the labels in the menu's view tree that end in "?", and each is pressed
        // by its label.
        Menu_Activity menu = tap(hub(), R.id.menuCardView);
        List<String> topics = Stream.of(texts(menu.getWindow().getDecorView()).split("\n"))
                .filter(label -> label.endsWith("?")).toList();
        assertEquals(17, topics.size());
        Set<String> helpTexts = new HashSet<>();
        for (String topic : topics) {
            press(menu, topic);
            zaavarHandler help = next(menu);
            String shown = text(help, R.id.zaavar);
            helpTexts.add(shown);
            // Only these two topics are checked to contain their first four letters; the others
            // are checked only through the distinct-text count.
            if (topic.startsWith("ТОЛЬ") || topic.startsWith("СОНСГОЛ")) {
                assertTrue(shown.contains(topic.substring(0, 4)));
            }
            press(help, "БУЦАХ");
            menu = next(help);
        }
        // Seventeen distinct texts means no two topics share a help text.
        assertEquals(17, helpTexts.size());
    }

    @Test
    public void ownWordsSplitIntoFullSetsPlusTheRestAndACheckCycleStoresTheKnownShare() {
        // Ten words per set: 20 words give rows "1 10" and "2 10", and 3 more add "3 3".
        MainActivity.MAXWORDSINAFLASHCARD = 10;
        NewEnglishActivity hub = hub();
        MiniihActivity own = tap(hub, R.id.miniihCardView);
        assertEquals(List.of("1 0"), rows(own.getListView()));
        for (int batch : new int[] {20, 3}) {
            press(own, "НЭМЭХ");
            MiniWordAdder adder = next(own);
            // Names such as "w20-0" and "w3-0" keep both batches free of repeats.
            for (int i = 0; i < batch; i++) {
                ((EditText) adder.findViewById(R.id.engUg)).setText("w" + batch + "-" + i);
                ((EditText) adder.findViewById(R.id.monUg)).setText("m");
                press(adder, "НЭМЭХ");
            }
            press(adder, "БУЦАХ");
            own = next(adder);
            assertEquals(batch == 20 ? List.of("1 10", "2 10") : List.of("1 10", "2 10", "3 3"),
                    rows(own.getListView()));
        }

        // Back to 30 per set before the word-set list is used.
        MainActivity.MAXWORDSINAFLASHCARD = 30;
        Main2Activity list = main2WithOneSelectedSet(hub);
        press(list, "ШАЛГАХ");
        Test2Activity check = next(list);
        for (int q = 0; q < 30; q++) {
            press(check, "МЭДНЭ");
            // The first three answers are right and 27 wrong, so the known share is 3 of 30,
            // stored as 10.0 and shown as "1 10 ".
            press(check, q < 3 ? "ЗӨВ" : "БУРУУ");
        }
        assertEquals("Та энэхүү цикл дахь 30 үгнээс 27 үгийг мэдэхгүй байна",
                text(check, R.id.answer));
        assertEquals(10.0, Main2Activity.acquired, 0.001);
        press(check, "ДАРААЧИЙН");
        // The next cycle goes through the 27 unknown words, starting with the first.
        assertTrue(text(check, R.id.notice2).contains("нийт 27 үгний 1-р үг"));
        press(check, "БУЦАХ");
        list = next(check);
        assertTrue(rows(list.getListView()).get(0).startsWith("1 10 "));
    }

    @Test
    public void ownWordsOfTwentySetsOpenAndTheNoticeThreadEndsWithItsScreen() throws Exception {
        NewEnglishActivity hub = hub();
        assertNoticeThreadEndsWithItsScreen(MiniihActivity.class);

        int max = MainActivity.MAXWORDSINAFLASHCARD;
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(context.getDatabasePath("miniih.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            // A recursive query inserts rows 1 to 20 × max as "w1", "w2" and so on with meaning
            // "m"; with max 30 that is 600 words, making 20 full sets with the last row "20 30".
            d.execSQL("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < ?) "
                    + "INSERT INTO mini_words SELECT i, 'w' || i, 'm' FROM n", new Object[] {20 * max});
        }
        List<String> rows = rows(((MiniihActivity) tap(hub, R.id.miniihCardView)).getListView());
        assertEquals(20, rows.size());
        assertEquals("20 " + max, rows.get(19));
    }

    @Test
    public void wordSetListOpensNoDeletedSetStopsItsNoticesWhenClosedAndTheCheckSpeaksAfterTheLastRightAnswer()
            throws Exception {
        NewEnglishActivity hub = hub();
        Main2Activity list = tap(hub, R.id.main2CardView);
        // Three sets are made, the second is deleted and one more is made; the numbers read 1, 3,
        // 4, so a deleted number is not reused.
        for (int i = 0; i < 3; i++) {
            press(list, "ҮҮСГЭХ");
        }
        tapRow(list.getListView(), 1);
        press(list, "УСТГАХ");
        press(list, "ҮҮСГЭХ");
        assertEquals(List.of("1", "3", "4"), rows(list.getListView()).stream().map(row -> row.split(" ")[0]).toList());
        // Nothing is selected after the delete, so the check starts no screen.
        press(list, "ШАЛГАХ");
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNoticeThreadEndsWithItsScreen(Main2Activity.class);

        list = tap(hub, R.id.main2CardView);
        tapRow(list.getListView(), 0);
        press(list, "ШАЛГАХ");
        Test2Activity check = next(list);
        // A one-element array lets the lambdas read the word that changes on each pass.
        String[] known = new String[1];
        for (int q = 0; q < 30; q++) {
            known[0] = text(check, R.id.word);
            press(check, "МЭДНЭ");
            press(check, q < 29 ? "БУРУУ" : "ЗӨВ");
        }
        assertEquals("Та энэхүү цикл дахь 30 үгнээс 29 үгийг мэдэхгүй байна", text(check, R.id.answer));
        // After the last right answer the check speaks that word by itself; СОНСОХ then speaks a
        // different word, which must be one of the set's unknown words.
        waitFor(() -> known[0].equals(shadowOf(Main2Activity.t1).getLastSpokenText()));
        press(check, "СОНСОХ");
        waitFor(() -> !known[0].equals(shadowOf(Main2Activity.t1).getLastSpokenText()));
        assertTrue(Main2Activity.currentFlashcardSets.unknownWords.stream()
                .anyMatch(word -> word.GetWord().equals(shadowOf(Main2Activity.t1).getLastSpokenText())));
    }

    /** No unit: the buttons do nothing. Check ticks past a one-letter option, skips a bare "11", fills "22" fields. */
    @Test
    public void onlineTestChecksEveryOptionAndFieldAndKeepsTheAnswersOfA222Question() {
        // With no unit stored, pressing next and check must not throw.
        OnlineTesterHandler test = Robolectric.buildActivity(OnlineTesterHandler.class).setup().get();
        press(test, "ДАРААЧИЙН");
        press(test, "ШАЛГАХ");
        // The unit is stored as single-quoted JSON under "unit" in "MyUnitPref", and the screen is
        // rebuilt so it reads it.
        context.getSharedPreferences("MyUnitPref", 0).edit().putString("unit", "{'test':{"
                + "'sec1':{'inst':'i','type':'1','questions':[{'input':'q','results':'a,$an,the'}]},"
                + "'sec2':{'inst':'i','type':'11','questions':[{'input':'q','results':'one,two'}]},"
                + "'sec3':{'inst':'i#e','type':'22','questions':[{'input':'He # home and # .',"
                + "'results':'went,has gone#ate'},{'input':'She # it .','results':'saw'}]},"
                + "'sec4':{'inst':'i','type':'222','questions':[{'input':'Q?&I # it # .','results':'do#so'}]}}}")
                .commit();
        test = Robolectric.buildActivity(OnlineTesterHandler.class).setup().get();
        ViewGroup input = test.findViewById(R.id.inputLayout);
        ViewGroup result = test.findViewById(R.id.resultView);
        StringBuilder shown = new StringBuilder();
        // Three sections are checked: the "$" option ticks "an", the type "11" section adds
        // nothing, and the "22" fields show the first comma-separated choice of each blank, so
        // "went,has gone#ate" and "saw" give "went,ate,saw".
        for (int section = 1; section <= 3; section++) {
            press(test, "ШАЛГАХ");
            shown.append(answers(input, result)).append("|");
            press(test, "ДАРААЧИЙН");
        }
        assertEquals("an||went,ate,saw|", shown.toString());

        String[] typed = {"do", "so"};
        // "do" and "so" go into the two fields of the type "222" question; moving on must store
        // them joined by "#" as the choice for section 4, question 0.
        for (int i = 0, k = 0; i < result.getChildCount(); i++) {
            if (result.getChildAt(i) instanceof EditText) {
                ((EditText) result.getChildAt(i)).setText(typed[k++]);
            }
        }
        press(test, "ДАРААЧИЙН");
        assertEquals("do#so", test.testJSON.getChoice(4, 0));
    }

    /** The screen starts one notice thread of its own, and destroying the screen ends it. */
    private static void assertNoticeThreadEndsWithItsScreen(Class<? extends Activity> screen) throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        // A new thread counts only if its class name starts with the screen's class name plus "$",
        // the form Java gives nested and anonymous classes.
        List<Thread> notices = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getClass().getName().startsWith(screen.getName() + "$"))
                .toList();
        assertEquals(1, notices.size());
        controller.pause().stop().destroy();
        // join waits at most five seconds for the thread to end after the screen is destroyed.
        notices.get(0).join(5000);
        assertFalse(notices.get(0).isAlive());
    }
}
