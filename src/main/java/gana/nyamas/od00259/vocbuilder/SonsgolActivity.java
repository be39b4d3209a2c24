/*
 * Runs a listening spelling drill: onCreate opens the database, picks a random word row into
 * cur_word, creates a TextToSpeech engine and starts a loop thread that every five seconds posts
 * talker to the UI thread. talker then speaks cur_word on its own thread after a further
 * two-second pause. The button handlers read the trimmed text of one EditText and compare it with
 * cur_word, reveal letters, skip or leave. On a match or a skip they load a new random row, which
 * the loop then speaks. cur_word and t1 are static, and onDestroy stops the loop and shuts the
 * engine down.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Random;

public class SonsgolActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen; it is trimmed before each
     * comparison.
     */
    public static String cur_word = "test";
    /**
     * Recomputed from the input length on each reveal click, so it is also the index of the next
     * letter to reveal.
     */
    int cur_count = 0;
    Thread repeatThread;
    /**
     * Static so the init listener and talker's worker thread reach it without an instance.
     */
    public static TextToSpeech t1;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sonsgol);
        this.setTitle("            СОНСГОЛЫН ТЕСТ  ");
        final Context context = this.getApplicationContext();
        final AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // STREAM_MUSIC is the stream TextToSpeech plays on by default; flag 0 changes the volume
        // without showing the volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 18, 0);
        MainActivity.databaseHelper.openDataBase();
        // The database must be opened first, hence the order of the two preceding calls.
        final String nword = MainActivity.databaseHelper.getWordRow(this.randomNumberGen());
        t1 = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
            public void onInit(final int status) {
                // The language is set only after a successful init.
                if (status != TextToSpeech.ERROR) {
                    SonsgolActivity.t1.setLanguage(Locale.UK);
                }
            }
        });
        // Set before the loop starts, so the first utterance, five seconds in, is this word.
        this.cur_word = nword;
        // Speaks the current word again every few seconds until interrupted
        (this.repeatThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!this.isInterrupted()) {
                        Thread.sleep(5000L);
                        SonsgolActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SonsgolActivity.this.talker(SonsgolActivity.this.cur_word);
                            }
                        });
                    }
                }
                catch (InterruptedException e) {}
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Ends the repeat loop and releases the speech engine when the screen goes, by back key
        // or rotation alike.
        this.repeatThread.interrupt();
        t1.shutdown();
        super.onDestroy();
    }

    public void talker(final String speech) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The pause runs on this thread, not on the UI thread that calls talker.
                try {
                    Thread.sleep(2000L);
                }
                catch (InterruptedException e) {
                    // Restores the interrupt flag cleared by the caught exception.
                    Thread.currentThread().interrupt();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // QUEUE_FLUSH drops any utterance still pending.
                    SonsgolActivity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
                }
                else {
                    Main2Activity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }).start();
    }

    /**
     * The bound depends on MainActivity.SONS: 2 uses MAXWORDS_BASIC, below 2 MAXWORDS, 3
     * MAXWORDS_SAT, above 3 MAXWORDS_GRE. nextInt returns 0 to bound minus 1, so a bound of 100
     * gives 0–99; a bound of zero or less makes nextInt throw.
     */
    int randomNumberGen() {
        final Random rand = new Random();
        int nrand;
        if (MainActivity.SONS == 2) {
            nrand = rand.nextInt(MainActivity.MAXWORDS_BASIC);
        }
        else if (MainActivity.SONS < 2) {
            nrand = rand.nextInt(MainActivity.MAXWORDS);
        }
        else if (MainActivity.SONS == 3) {
            nrand = rand.nextInt(MainActivity.MAXWORDS_SAT);
        }
        else {
            nrand = rand.nextInt(MainActivity.MAXWORDS_GRE);
        }
        return nrand;
    }

    // Reveals the next letter of the word; once the whole word is shown, checks the answer
    public void sonsohButtonHandler(final View view) {
        final EditText userInput = (EditText)this.findViewById(R.id.ugText);
        this.cur_word = this.cur_word.trim();
        // Example: word "apple" with input "ap" gives 2, so "p" at index 2 is appended and the
        // cursor moves to 3.
        this.cur_count = userInput.getText().toString().trim().length();
        if (this.cur_count < this.cur_word.length()) {
            userInput.setText(userInput.getText().toString().trim() + this.cur_word.substring(this.cur_count, this.cur_count + 1));
            userInput.setSelection(this.cur_count + 1);
        }
        else {
            // Reached once the input is at least as long as the word; the full text is then
            // checked.
            this.cur_count = 0;
            this.shalgaHandler();
        }
    }

    /**
     * Same check as shalgahButtonClickHandler: a match loads a new word, a mismatch keeps the word
     * for another listen. The input is cleared either way.
     */
    public void shalgaHandler() {
        final EditText userInput = (EditText)this.findViewById(R.id.ugText);
        this.cur_word = this.cur_word.trim();
        if (this.cur_word.equals(userInput.getText().toString().trim())) {
            Toast.makeText(this, "ТА ЗӨВ ХАРИУЛЛАА.", Toast.LENGTH_LONG).show();
            this.cur_word = MainActivity.databaseHelper.getWordRow(this.randomNumberGen());
        }
        else {
            Toast.makeText(this, "ТА БУРУУ ХАРИУЛЛАА. ДАХИН СОНСОНО УУ", Toast.LENGTH_LONG).show();
        }
        userInput.setText("");
    }

    /**
     * The toast shows the current word before it is replaced, so this order matters.
     */
    public void algasButtonClickHandler(final View view) {
        final EditText dataInput = (EditText)this.findViewById(R.id.ugText);
        dataInput.setText("");
        Toast.makeText(this, "ЗӨВ ХАРИУЛТ: " + this.cur_word, Toast.LENGTH_LONG).show();
        this.cur_word = MainActivity.databaseHelper.getWordRow(this.randomNumberGen());
    }

    public void garahButtonClickHandler(final View view) {
        // The loop is stopped before leaving; finish later leads to onDestroy, which interrupts it
        // again and shuts t1 down.
        if (this.repeatThread != null) {
            this.repeatThread.interrupt();
        }
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    /**
     * Used by the check button, while shalgaHandler is reached from the reveal button once the
     * word is complete.
     */
    public void shalgahButtonClickHandler(final View view) {
        final EditText userInput = (EditText)this.findViewById(R.id.ugText);
        this.cur_word = this.cur_word.trim();
        if (this.cur_word.equals(userInput.getText().toString().trim())) {
            Toast.makeText(this, "ТА ЗӨВ ХАРИУЛЛАА.", Toast.LENGTH_LONG).show();
            this.cur_word = MainActivity.databaseHelper.getWordRow(this.randomNumberGen());
        }
        else {
            Toast.makeText(this, "ТА БУРУУ ХАРИУЛЛАА. ДАХИН СОНСОНО УУ", Toast.LENGTH_LONG).show();
        }
        userInput.setText("");
    }
}
