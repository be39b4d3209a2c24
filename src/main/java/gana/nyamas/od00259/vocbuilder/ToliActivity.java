/*
 * Runs an English word lookup screen against a bundled dictionary database. onCreate opens
 * ToliDatabaseHandler and loads every word into toliWords, which feeds the autocomplete box, so it
 * must finish before any button handler runs. haihHandler checks the typed word against that list.
 * On a match it shows the translation and sets searchWord, which sonsHandler later speaks through
 * the shared TextToSpeech t1. On a miss it stores noWord, which mailHandler sends by email. The
 * email and memorize buttons start greyed out, and each lookup re-enables the one that fits its
 * result; tseejHandler copies a found word into the separate MiniDatabaseHandler store.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import model.MiniDatabaseHandler;
import model.ToliDatabaseHandler;

public class ToliActivity extends AppCompatActivity {
    private AutoCompleteTextView actv;
    public static ToliDatabaseHandler toliDatabaseHandler;
    /**
     * Each entry's position in this list is the index passed to getMon, so the list order must
     * match the translation rows.
     */
    public static ArrayList<String> toliWords;
    /**
     * Set only when a lookup succeeds and stays null until then, so sonsHandler does nothing
     * before the first found word.
     */
    public static String searchWord;
    /**
     * Holds the last word that was not in the list; mailHandler sends it as is, untrimmed.
     */
    public static String noWord;
    /**
     * Static so talker's worker thread can reach it; the UK locale is applied only when engine
     * initialisation does not report ERROR.
     */
    public static TextToSpeech t1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toli);
        setTitle("       " + "АНГЛИ-МОНГОЛЬ ТОЛЬ");

        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  18, 0);

        // createDataBase must run before openDataBase; an IOException is only printed, and opening
        // is still attempted.
        toliDatabaseHandler=new ToliDatabaseHandler(getBaseContext());
        try {

            toliDatabaseHandler.createDataBase();

        } catch (IOException ioe) {

            ioe.printStackTrace();

        }

        toliDatabaseHandler.openDataBase();

        // Loaded once per creation; the adapter below shows this same list as autocomplete
        // suggestions.
        toliWords=toliDatabaseHandler.getWords();

        actv = (AutoCompleteTextView) findViewById(R.id.ug);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, toliWords);

        actv.setAdapter(adapter);

        // Both buttons begin disabled and grey because no lookup has happened yet.
        Button emailButton=(Button) findViewById(R.id.email);
        emailButton.setEnabled(false);
        emailButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        Button memorizeButton=(Button) findViewById(R.id.memor);
        memorizeButton.setEnabled(false);
        memorizeButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        t1=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine and the dictionary database together when the screen is
        // destroyed.
        t1.shutdown();
        toliDatabaseHandler.close();
        super.onDestroy();
    }


    /**
     * Speaks on a new thread after a fixed 2000 ms pause; QUEUE_FLUSH drops anything the engine
     * still has queued, so rapid taps end with only the latest word spoken.
     */
    public void talker(final String speech){
        Thread th = new Thread(new Runnable() {

            public void run() {
                // The pause runs on this thread, not on the UI thread that calls talker.
                try {
                    // If interrupted, the flag is restored and the speech still happens, just
                    // without the full pause.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Restore interrupted state...
                    Thread.currentThread().interrupt();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
                }else{
                    //noinspection deprecation
                    Main2Activity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        th.start();
    }

    public void sonsHandler(View v){
        if (searchWord != null) {
            talker(searchWord);
        }
    }

    public void mailHandler(View v){

        sendEmail(noWord);
    }

    /**
     * Disables memorize at once, so saving again needs a fresh successful lookup, which re-enables
     * it. The saved pair is the current input text and whatever the result view shows.
     */
    public void tseejHandler(View v){
        Button memorizeButton=(Button) findViewById(R.id.memor);
        memorizeButton.setEnabled(false);
        memorizeButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        actv = (AutoCompleteTextView) findViewById(R.id.ug);
        TextView txt = findViewById(R.id.hariu);
        // A new handler is opened and closed on every save rather than kept open like the
        // dictionary one.
        MiniDatabaseHandler db = new MiniDatabaseHandler(getBaseContext());
        try {

            db.createDataBase();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        db.openDataBase();

        int wordCount = db.getNumberofWords();
        // A word is inserted only when notContained returns true. The new id is the current count
        // plus one, so 5 stored words gives id 6.
        if (db.notContained(actv.getText().toString())){
            wordCount++;
            db.insertWord(wordCount,actv.getText().toString(),txt.getText().toString());
            Toast.makeText(getApplicationContext(),"Таны МИНИЙХ өгөгдлийн санд энэ үг нэмэгдлээ",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getApplicationContext(),"Таны МИНИЙХ өгөгдлийн санд энэ үг өмнө нь нэмэгдсэн байна.",Toast.LENGTH_SHORT).show();
        }
        db.close();

    }

    /**
     * finish() removes this screen, so going back from MainActivity does not return here.
     */
    public void butsahHandler(View v){
        startActivity(new Intent(this,MainActivity.class));
        finish();

    }

    /**
     * Clears only the input and the result text; button states and searchWord keep their last
     * values.
     */
    public void shineHandler(View v){
        actv = (AutoCompleteTextView) findViewById(R.id.ug);
        actv.setText("");
        TextView txt = findViewById(R.id.hariu);
        txt.setText("");
    }

    /**
     * The list check uses trimmed text, but searchWord and noWord store the untrimmed input, so
     * typing " cat " matches "cat" yet sonsHandler speaks " cat ".
     */
    public void haihHandler(View v){
        if (actv.getText().toString().trim().equals("")){
            Toast.makeText(getApplicationContext(),"Та англи үгээ оруулна уу.",Toast.LENGTH_SHORT).show();
        }else if (!toliWords.contains(actv.getText().toString().trim())){
            Button emailButton=(Button) findViewById(R.id.email);
            TextView txt = findViewById(R.id.hariu);
            if(actv.getText().toString().length() != 0){
                emailButton.setEnabled(true);
                emailButton.getBackground().setColorFilter(null);
                txt.setText("Уучлаарай. Одоогоор энэ үг толь бичгийн санд алга байна. И-МАЙЛ товчийг дарж энэ үгийг илгээвэл энэ апп-н дараагийн хувилбарт санд орох болно. Баярлалаа.");

                Button memorizeButton=(Button) findViewById(R.id.memor);
                memorizeButton.setEnabled(false);
                memorizeButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

                noWord = actv.getText().toString();
                emailButton.setEnabled(true);
                emailButton.getBackground().setColorFilter(null);

            }else{
                Toast.makeText(getApplicationContext(),"Та англи үгээ оруулна уу.",Toast.LENGTH_SHORT).show();
            }

        }else {
            Button memorizeButton=(Button) findViewById(R.id.memor);
            memorizeButton.setEnabled(true);
            memorizeButton.getBackground().setColorFilter(null);

            TextView txt = findViewById(R.id.hariu);
            // indexOf gives the word's list position, and getMon uses it as the key for the raw
            // translation, which answerParser then formats.
            txt.setText(answerParser(toliDatabaseHandler.getMon(toliWords.indexOf(actv.getText().toString().trim()))));
            Button emailButton=(Button) findViewById(R.id.email);
            emailButton.setEnabled(false);
            searchWord = actv.getText().toString();
        }
        // Runs after every branch, including the empty-input toast.
        closeKeyboard(actv);

    }

    public void closeKeyboard(View v){
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, so this call sits in a catch
            // that only logs.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            Log.e("AndroidView", "closeKeyboard: " + e );
        }
    }

    /**
     * Splits on ';' and puts each part on its own line. The first part always gets "- " from the
     * starting value. With "a;b" the result is "- a\n- b\n" when DBTYPE is 2 and "- a\n-b\n"
     * otherwise. An empty answer gives "- \n".
     */
    private String answerParser(String answer){
        String modifiedAnswer = "- ";
        String[] subAnswers =answer.split(";");
        for (int i = 0; i < subAnswers.length; i++) {
            if (i==0){
                modifiedAnswer +=subAnswers[i] + "\n";
            }else {
                if (MainActivity.DBTYPE == 2){
                    modifiedAnswer +="- " +subAnswers[i] + "\n";
                }else{
                    modifiedAnswer +="-" +subAnswers[i] + "\n";
                }

            }

        }
        return modifiedAnswer;
    }

    @SuppressWarnings("SameParameterValue")
    protected void sendEmail(String msg) {
        Log.i("Send email", "");
        String[] TO = {"feedback@vocab.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ҮГ НЭМЭХ ХҮСЭЛТ " + msg);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Сайн байна уу. Энэ апп-н дараагийн хувилбарт " + msg + " үгийг нэмнэ үү. Баярлалаа.");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send e-mail."));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ToliActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
