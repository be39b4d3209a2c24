/*
 * Drives the listening drill, reached from the main screen through the English card. The first
 * test checks speech, the letter-by-letter hint, answer checking, skipping and leaving. The second
 * checks that speaking does not hold up the caller and that destroying the screen ends its repeat
 * thread. SonsgolActivity's static cur_word is read before each action that can change it.
 */
package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 11: the listening drill. */
public class ListeningTest extends AppTestBase {

    /**
     * Set as soon as a test has the screen, so teardown can reach its repeat thread; it stays null
     * if the screen never opened.
     */
    private SonsgolActivity drill;

    @After
    public void stopTheRepeat() {
        if (drill != null) {
            // The first test never destroys its screen, so its repeat thread is interrupted here
            // to keep it from running into later tests.
            drill.repeatThread.interrupt();
        }
    }

    @Test
    public void speaksAWordHintRevealsItLetterByLetterCheckSaysRightOrWrongSkipShowsTheAnswer() throws Exception {
        drill = tap(tap(launch(), R.id.englishCardview), R.id.sonsgolCardView);
        String word = SonsgolActivity.cur_word;
        assertNotNull(word);
        // Speech may come after the screen opens, so the test polls until the shadow reports the
        // current word.
        waitFor(() -> word.equals(shadowOf(SonsgolActivity.t1).getLastSpokenText()));
        assertEquals(word, shadowOf(SonsgolActivity.t1).getLastSpokenText());

        EditText answer = drill.findViewById(R.id.ugText);
        // Each hint press shows one more leading letter: for "cat", three presses show "c", "ca"
        // and "cat".
        for (int shown = 1; shown <= word.length(); shown++) {
            press(drill, "ТУСЛАМЖ");
            assertEquals(word.substring(0, shown), answer.getText().toString());
        }
        // One press past the full word counts as a right answer and clears the field, after which
        // cur_word is read again.
        press(drill, "ТУСЛАМЖ");
        assertEquals("ТА ЗӨВ ХАРИУЛЛАА.", toast());
        assertEquals("", answer.getText().toString());

        String next = SonsgolActivity.cur_word;
        // A trailing extra letter must fail while surrounding spaces must pass, so the check
        // ignores outer spaces but nothing else.
        answer.setText(next + "x");
        press(drill, "ШАЛГАХ");
        assertEquals("ТА БУРУУ ХАРИУЛЛАА. ДАХИН СОНСОНО УУ", toast());
        answer.setText(" " + next + " ");
        press(drill, "ШАЛГАХ");
        assertEquals("ТА ЗӨВ ХАРИУЛЛАА.", toast());

        // Read before skipping, because the toast names the word that was current at the skip.
        String skipped = SonsgolActivity.cur_word;
        press(drill, "АЛГАС");
        assertEquals("ЗӨВ ХАРИУЛТ: " + skipped, toast());

        press(drill, "ГАРАХ");
        assertEquals(MainActivity.class, next(drill).getClass());
        assertEquals(true, drill.isFinishing());
    }

    @Test
    public void speakingLeavesTheScreenFreeAndLeavingItEndsTheRepeat() throws Exception {
        launch();
        // The drill is built under its own controller after launch, so the test can take it
        // through pause, stop and destroy.
        ActivityController<SonsgolActivity> screen = Robolectric.buildActivity(SonsgolActivity.class).setup();
        drill = screen.get();
        long start = System.nanoTime();
        drill.talker(SonsgolActivity.cur_word);
        // talker must return within one second.
        assertTrue(System.nanoTime() - start < 1_000_000_000L);

        screen.pause().stop().destroy();
        // join waits at most two seconds for the thread to end.
        drill.repeatThread.join(2000);
        assertFalse(drill.repeatThread.isAlive());
    }
}
