/*
 * Robolectric tests of the offline and online test lists and of the test screen that takes answers
 * and shows the totals. The online tests start a TestRepositoryServer over stubs/testrepo and
 * point the app at it through the vocbuilder.testrepo system property; stopServer clears that
 * property and stops the server after each test. runUnit picks a unit, waits until its JSON is
 * stored and the next activity is queued, then advances the clock for the delayed start. answer
 * and marks drive and read the fragment in R.id.container, while q and section build model.Test
 * objects directly so TotalFragment and rotation are checked without the network.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import model.Question1;
import model.Section;
import model.TestJSON;
import testrepo.TestRepositoryServer;

/** Jobs 9 and 10: the offline and online test lists and the test screen with its results. */
public class TestsTest extends AppTestBase {

    /**
     * Unit names expected, in order, from the stub repository; the array length is also the row
     * count the tests wait for.
     */
    private static final String[] UNITS = {"Хичээл 1. Энгийн одоо цаг (Present Simple)",
        "Хичээл 2. Энгийн өнгөрсөн цаг (Past Simple)", "Хичээл 3. Одоо төгссөн цаг (Present Perfect)"};

    private TestRepositoryServer server;

    @After
    public void stopServer() {
        // Cleared after every test so no later test reaches a stopped server; server is null when
        // a test never started one or set it to null after stopping it.
        System.clearProperty("vocbuilder.testrepo");
        if (server != null) {
            server.stop();
        }
    }

    private NewTestActivity tests() {
        return tap(tap(launch(), R.id.englishCardview), R.id.testCardView);
    }

    private NewOnlineTestActivity onlineList() throws Exception {
        // The property is set to this server's base URL before the online card is tapped, so the
        // list download goes to the stub server.
        server = TestRepositoryServer.start(Paths.get("stubs/testrepo"));
        System.setProperty("vocbuilder.testrepo", server.baseUrl());
        connectNetwork();
        NewOnlineTestActivity online = tap(tests(), R.id.onlineCardView);
        RecyclerView rows = online.findViewById(R.id.recyclerViewOnline);
        // The list fills asynchronously, so the test polls until all three units are in the
        // adapter.
        waitFor(() -> rows.getAdapter().getItemCount() == UNITS.length);
        return online;
    }

    /** Picks a unit's test, lets its download end and the delayed start run. */
    private NewTestHandler runUnit(NewOnlineTestActivity online, int position) throws Exception {
        // unit is the exact stub file for the position, e.g. unit1.json for position 0; the wait
        // passes only when that text is what got stored, so an older stored unit does not satisfy
        // it.
        String unit = Files.readString(Paths.get("stubs/testrepo/unit" + (position + 1) + ".json"));
        RecyclerView rows = online.findViewById(R.id.recyclerViewOnline);
        pick(row(rows, position).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test);
        waitFor(() -> unit.equals(context.getSharedPreferences("NewMyUnitPref", 0).getString("unit", ""))
                && shadowOf(online).peekNextStartedActivity() != null);
        // Advancing the clock two seconds lets the delayed start run before next takes the started
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(online);
    }

    private static View question(NewTestHandler handler) {
        // The current question, and later the totals, is the fragment in R.id.container; answer
        // touches its root view and marks reads it.
        return handler.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Ticks the options labelled as given (types 1, 11) or types them into the blanks (22, 2222), then touches. */
    private static void answer(NewTestHandler handler, String... given) {
        View root = question(handler);
        ViewGroup options = root.findViewById(R.id.newResultLayout);
        // Options come in pairs, a CheckBox at index i and its label TextView at i + 1; each box
        // is set to whether its trimmed label is among the given values, so any option not listed
        // is unticked, and the i + 1 bound skips an unpaired last child.
        for (int i = 0; i + 1 < options.getChildCount(); i += 2) {
            String label = ((TextView) options.getChildAt(i + 1)).getText().toString().trim();
            ((CheckBox) options.getChildAt(i)).setChecked(Arrays.asList(given).contains(label));
        }
        ViewGroup blanks = root.findViewById(R.id.newInputLayout);
        // k walks the given values in order over the EditText children only, so with watches and
        // go the first blank gets watches and the second go; extra blanks stay as they are and
        // extra values are ignored.
        for (int i = 0, k = 0; i < blanks.getChildCount() && k < given.length; i++) {
            if (blanks.getChildAt(i) instanceof EditText) {
                ((EditText) blanks.getChildAt(i)).setText(given[k++]);
            }
        }
        // One down touch on the root submits the answer; the following idle lets the next question
        // or the totals replace it.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    /** The result rows "ЗӨВ ХАРИУЛТ: ..." of the total screen, each with "+" (green) or "-" (red). */
    private static List<String> marks(NewTestHandler handler) {
        List<String> marks = new ArrayList<>();
        ViewGroup results = question(handler).findViewById(R.id.resLayout);
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            // Only rows with a ColorDrawable background count as result rows; a green row whose
            // text is "ЗӨВ ХАРИУЛТ: goes" becomes +goes, a red one -goes, and any other color
            // gives ?.
            if (row.getBackground() instanceof ColorDrawable) {
                int color = ((ColorDrawable) row.getBackground()).getColor();
                marks.add((color == Color.GREEN ? "+" : color == Color.RED ? "-" : "?")
                        + texts(row).trim().replace("ЗӨВ ХАРИУЛТ: ", ""));
            }
        }
        return marks;
    }

    /** Offline: the beginner grammar tests; the first two run, the third needs the voucher. */
    @Test
    public void offlineListRunsBeginnerGrammarTestsAndGatesTheThird() {
        NewOfflineTestActivity offline = tap(tests(), R.id.offlineCardView);
        RecyclerView rows = offline.findViewById(R.id.recyclerView);
        assertEquals(4, rows.getAdapter().getItemCount());

        // Row 1 opens at once; the intent carries the model.Test under TEST, whose first section
        // is type 1 with ten questions, and the first question's input is on screen.
        pick(row(rows, 1).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test);
        NewTestHandler test = next(offline);
        assertEquals("Present continuous - Одоо үргэлжлэх цаг", text(test, R.id.unitTitle));
        Section section = ((model.Test) test.getIntent().getSerializableExtra("TEST")).getSections().get(0);
        assertEquals("1", section.getType());
        assertEquals(10, section.getQuestions().size());
        assertTrue(texts(question(test)).contains(section.getQuestions().get(0).getInput()));

        pick(row(rows, 2).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test);
        // Row 2 shows a notice with the voucher code and starts nothing until pay; after that the
        // same pick opens its test.
        assertTrue(notice().contains(MainActivity.voucherCode));
        assertNull(next(offline));
        pay();
        pick(row(rows, 2).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test);
        assertEquals("Past simple - Өнгөрсөн энгийн цаг", text(next(offline), R.id.unitTitle));
    }

    /** Online: the list is the download (not the older cache); a unit's test is downloaded and run; the third is gated. */
    @Test
    public void onlineListShowsTheDownloadedUnitsAndRunsTheirTests() throws Exception {
        // An older cached list with one unit is stored first; the three stub names asserted below
        // show that the download replaced it.
        context.getSharedPreferences(NewOnlineTestActivity.NewMyTestPreference, 0).edit()
                .putString("test", "{\"units\":[{\"unitId\":\"unit1\",\"unitName\":\"Old list\"}]}").commit();
        NewOnlineTestActivity online = onlineList();
        RecyclerView rows = online.findViewById(R.id.recyclerViewOnline);
        assertEquals(UNITS.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < UNITS.length; i++) {
            assertEquals(UNITS[i], ((TextView) row(rows, i).findViewById(R.id.testname)).getText().toString());
        }

        // Position 1 reads unit2.json, whose test shows the past simple sentence.
        NewTestHandler test = runUnit(online, 1);
        assertEquals(UNITS[1], text(test, R.id.unitTitle));
        assertTrue(texts(question(test)).contains("I didn't go to school yesterday."));

        pick(row(rows, 2).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test);
        assertTrue(notice().contains(MainActivity.voucherCode));
        // The clock is advanced as runUnit does, so a delayed start for the gated unit would have
        // been queued if there were one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(next(online));
        pay();
        // After pay, runUnit on position 2 downloads unit3.json and opens it.
        test = runUnit(online, 2);
        assertEquals(UNITS[2], text(test, R.id.unitTitle));
        assertTrue(texts(question(test)).contains("I have ..... this book three times."));
    }

    /** Without network, and with the repository down, the list stays empty and says the internet fails. */
    @Test
    public void onlineListWithoutNetworkOrServerSaysTheInternetFails() throws Exception {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the list screen toasts at once and its adapter stays empty.
        shadowOf(network).setActiveNetworkInfo(null);
        NewOnlineTestActivity online = tap(tests(), R.id.onlineCardView);
        assertTrue(toast().startsWith("Интернет ажиллахгүй"));
        assertEquals(0, ((RecyclerView) online.findViewById(R.id.recyclerViewOnline)).getAdapter().getItemCount());

        // The toast shadow is reset so that waitFor below waits for a new toast instead of passing
        // on the one already shown.
        ShadowToast.reset();
        // The server is started only to get a base URL and is stopped at once, so the download
        // fails while the network reports connected; down is local, so stopServer does not stop it
        // again.
        TestRepositoryServer down = TestRepositoryServer.start(Paths.get("stubs/testrepo"));
        System.setProperty("vocbuilder.testrepo", down.baseUrl());
        down.stop();
        connectNetwork();
        online = tap(tests(), R.id.onlineCardView);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(toast().startsWith("Интернет ажиллахгүй"));
        assertEquals(0, ((RecyclerView) online.findViewById(R.id.recyclerViewOnline)).getAdapter().getItemCount());
    }

    /** Job 10: unit 1 (types 1, 11, 22, 2222) answered one question per touch, then every answer marked and 7/11. */
    @Test
    public void testHandlerTakesAnswersByTouchAndMarksEveryAnswer() throws Exception {
        NewTestHandler test = runUnit(onlineList(), 0);
        // The first section has two questions, so after one answer the counter reads 1/2.
        answer(test, "goes");
        assertEquals("1/2", text(test, R.id.sectionQuestion));
        answer(test, "lives");
        answer(test, "Do");
        answer(test, "He doesn't like milk.");
        answer(test, "Water boils at 100 degrees.");
        answer(test, "Where your brother works?");
        assertEquals("3/1-2", text(test, R.id.sectionQuestion));
        answer(test, "watches", "go");
        answer(test, "open", "sleeps");
        answer(test, "plays", "meets");
        // An empty call ticks no option and fills no blank, so it submits an empty answer that is
        // marked -Does.
        answer(test);
        answer(test, "does", "like");

        assertEquals("ТАНЫ ЗӨВ ХАРИУЛТЫН ТОО: ", text(test, R.id.unitTitle));
        // Eleven answers give seven right: goes, Do, the two sentences, watches go, plays meets
        // and does like.
        assertEquals("7/11", text(test, R.id.sectionQuestion));
        // Each mark shows the correct answer rather than the one given, so the wrong answer lives
        // appears as -live.
        assertEquals(Arrays.asList("+goes", "-live", "+Do", "+He doesn't like milk.", "+Water boils at 100 degrees.",
                "-Where does your brother work?", "+watches go", "-opens sleeps", "+plays meets", "-Does", "+does like"),
                marks(test));
    }

    /**
     * Builds one question; choice holds the given answer, with # between the true or false flags
     * of type 1 options or between blank texts for 22 and 2222.
     */
    private static Question1 q(String input, String results, String correct, String choice) {
        Question1 q = new Question1();
        q.setInput(input);
        q.setResults(results);
        q.setCorrectResult(correct);
        q.setChoice(choice);
        return q;
    }

    private static Section section(String type, Question1... questions) {
        Section s = new Section();
        s.setType(type);
        s.setInst("inst");
        s.setQuestions(new ArrayList<>(Arrays.asList(questions)));
        return s;
    }

    /** TotalFragment's checks: several right options must all be ticked, 22 answers are trimmed, 2222 takes any alternative. */
    @Test
    public void totalCountsMultiOptionTrimmedAndAlternativeAnswers() {
        model.Test built = new model.Test();
        // Type 1 needs exactly x and z: true#false#true is right, while one missing or one extra
        // tick is wrong. The padded 22 choice " went#saw " yields the single row went saw, marked
        // right. For 2222, has#since matches one of the comma-separated alternatives and have#for
        // matches neither, which gives 3 of 6.
        built.setSections(new ArrayList<>(Arrays.asList(
                section("1", q("a", " x,y,z", "x,z", "true#false#true"), q("b", " x,y,z", "x,z", "true#false#false"),
                        q("c", " x,y,z", "x,z", "true#true#true")),
                section("22", q("I # home .", "went", "went", null), q("We # it .", "saw", "saw", " went#saw ")),
                section("2222", q("I # it # .", "has#for", "have#since,has#since", "has#since"),
                        q("I # it # .", "has#for", "have#since,has#since", "have#for")))));
        // The handler starts with the test in its intent, then a TotalFragment holding the same
        // test in its arguments replaces the container with commitNow, so the totals are read
        // without answering any question.
        Intent intent = new Intent(context, NewTestHandler.class).putExtra("TEST", built).putExtra("TITLE", "t");
        NewTestHandler handler = Robolectric.buildActivity(NewTestHandler.class, intent).setup().get();
        TotalFragment total = new TotalFragment();
        Bundle args = new Bundle();
        args.putSerializable("TEST", built);
        total.setArguments(args);
        handler.getSupportFragmentManager().beginTransaction().replace(R.id.container, total).commitNow();

        assertEquals("3/6", text(handler, R.id.sectionQuestion));
        assertEquals(Arrays.asList("+x, z", "-x, z", "-x, z", "+went saw", "+have since, has since",
                "-have since, has since"), marks(handler));
    }

    /** TestJSON.calculateMistake for types 1, 2 and 22: mistakes add up over every putChoice. */
    @Test
    public void testJsonCountsMistakesOfTypes1And2And22() throws Exception {
        TestJSON test = new TestJSON(new JSONObject("{\"test\":{"
                + "\"sec1\":{\"type\":\"1\",\"questions\":[{\"input\":\"q\",\"results\":\"$works,work,working\"}]},"
                + "\"sec2\":{\"type\":\"2\",\"questions\":[{\"input\":\"q\",\"results\":\"makes#drinks#don't eat,do not eat\"}]},"
                + "\"sec3\":{\"type\":\"22\",\"questions\":[{\"input\":\"q\",\"results\":\"likes\"}]}}}"));
        // Each row gives section, choice, type and the mistake total expected after that
        // putChoice. The totals only rise: type 1 adds 0, then 2, then 0; type 2 adds 0 for do not
        // eat, 1 for drank and 1 for empty; 22 adds 0, 1 and 1; the final ## as type 2 adds 1,
        // giving 7.
        Object[][] steps = {
            {1, "true#false#false", "1", 0}, {1, "false#true#false", "1", 2}, {1, "true#false", "1", 2},
            {2, "makes#drinks#do not eat", "2", 2}, {2, "makes#drank#don't eat", "2", 3}, {2, "", "2", 4},
            {3, "likes", "22", 4}, {3, "liked", "22", 5}, {3, "", "22", 6}, {2, "##", "2", 7}};
        for (Object[] step : steps) {
            // Every call answers question 0 of the numbered section, so repeated calls on one
            // question keep adding to the total.
            test.putChoice((Integer) step[0], 0, (String) step[1], (String) step[2]);
            assertEquals(step[1] + " as type " + step[2], step[3], test.getFinaltestResult());
        }
    }

    /** A unit's test opens once its download ends, however slow; failed downloads keep the stored unit and list. */
    @Test
    public void onlineTestOpensWhenItsDownloadEndsAndFailedDownloadsKeepWhatWasStored() throws Exception {
        NewOnlineTestActivity online = onlineList();
        RecyclerView rows = online.findViewById(R.id.recyclerViewOnline);
        String unit2 = Files.readString(Paths.get("stubs/testrepo/unit2.json"));
        // unit1.json is stored first, so a test screen starting from the stored unit, before the
        // unit 2 download ends, would show up as a queued activity.
        context.getSharedPreferences("NewMyUnitPref", 0).edit()
                .putString("unit", Files.readString(Paths.get("stubs/testrepo/unit1.json"))).commit();
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // A task that waits on the latch is put on AsyncTask.SERIAL_EXECUTOR ahead of the
        // download, so the unit 2 download cannot finish until countDown and no test opens during
        // the two seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slowNetwork.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        pick(row(rows, 1).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(next(online));
        // Releasing the latch lets the download end, and the test then opens with unit 2's
        // content.
        slowNetwork.countDown();
        waitFor(() -> shadowOf(online).peekNextStartedActivity() != null);
        assertTrue(texts(question(next(online))).contains("I didn't go to school yesterday."));

        // With the server stopped, the unit 1 download fails; the wait ends once the latest dialog
        // is closed, no test opens and the stored unit is still unit2.
        server.stop();
        server = null;
        pick(row(rows, 0).findViewById(R.id.txtOptionDigit), R.id.mnu_item_test);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(online));
        assertEquals(unit2, context.getSharedPreferences("NewMyUnitPref", 0).getString("unit", ""));
        // A new online list still shows three rows with the repository down, so the failed
        // download kept the stored list.
        RecyclerView again = tap(tests(), R.id.onlineCardView).findViewById(R.id.recyclerViewOnline);
        waitFor(() -> again.getAdapter().getItemCount() == UNITS.length);
        assertEquals(UNITS.length, again.getAdapter().getItemCount());
    }

    /** Rotation keeps answers and place; a final blank gets its field; the result view made again counts alike. */
    @Test
    public void testHandlerKeepsItsPlaceOnRotationAndGivesAFinalBlankItsField() {
        model.Test built = new model.Test();
        built.setSections(new ArrayList<>(Arrays.asList(
                section("1", q("a", "x,y", "x", null), q("b", "x,y", "y", null)),
                section("2222", q("I # seen it #", "has#ago", "have#before", null)))));
        ActivityController<NewTestHandler> screen = Robolectric.buildActivity(NewTestHandler.class,
                new Intent(context, NewTestHandler.class).putExtra("TEST", built).putExtra("TITLE", "t")).setup();
        answer(screen.get(), "x");
        // Recreate rebuilds the activity as a rotation would; the answer x and the current
        // question must survive it.
        screen.recreate();
        NewTestHandler test = screen.get();
        answer(test, "y");
        // After y is answered the counter has moved on to the 2222 question, which holds the two
        // blanks.
        assertEquals("2/1", text(test, R.id.sectionQuestion));
        answer(test, "have", "before");

        List<String> marks = Arrays.asList("+x", "+y", "+have before");
        assertEquals("3/3", text(test, R.id.sectionQuestion));
        assertEquals(marks, marks(test));
        // before shows on a line of its own in the totals view.
        assertTrue(texts(question(test)).contains("\nbefore\n"));
        FragmentManager fragments = test.getSupportFragmentManager();
        Fragment total = fragments.findFragmentById(R.id.container);
        // Detaching and attaching rebuild the totals view from the same fragment; the count and
        // the marks must be unchanged, so rebuilding must not count any answer twice.
        fragments.beginTransaction().detach(total).commitNow();
        fragments.beginTransaction().attach(total).commitNow();
        assertEquals("3/3", text(test, R.id.sectionQuestion));
        assertEquals(marks, marks(test));
    }
}
