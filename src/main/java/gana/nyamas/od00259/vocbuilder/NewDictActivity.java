/*
 * English–Mongolian dictionary screen. onCreate opens the bundled dictionary through
 * ToliDatabaseHandler, loads every word into toliWords and feeds that list to an autocomplete
 * field. A search checks the trimmed entry against toliWords. On a match, it fetches the answer by
 * the word's position in that list, formats it with answerParser and shows it in a DictFragment
 * that replaces the answer container. Saving opens MineDatabaseHelper and lets the user pick one
 * of their own sets that is not yet full. The word is inserted with the next id, and that id is
 * appended to the set's '/'-separated sequence. The dictionary handler stays open until onDestroy.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.util.ArrayList;

import model.MineDatabaseHelper;
import model.MineFlashcardsets;
import model.ToliDatabaseHandler;

public class NewDictActivity extends AppCompatActivity {
    private AutoCompleteTextView actv;
    public static String searchWord;
    /**
     * Replaced on each save press. It is opened, read and closed in dictSaveHandler, then reopened
     * and closed again inside the save button's click handler.
     */
    public static MineDatabaseHelper mineDatabaseHelper;
    public static ToliDatabaseHandler toliDatabaseHandler;
    /**
     * All dictionary words. A word's index in this list is the value passed to getMon to fetch its
     * answer, so search and save both depend on this order.
     */
    public static ArrayList<String> toliWords;
    /**
     * Set in onCreate and used by dictAnsFragmentStarter to swap the answer fragment.
     */
    public static FragmentManager fragmentManager;
    public static String noWord;
    public static TextToSpeech t1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dict);
        setTitle("       АНГЛИ-МОНГОЛЬ ТОЛЬ");

        AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to the fixed level 18. Flags of 0 mean no volume panel is shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 18, 0);

        //Initiate data sets.
        toliDatabaseHandler = new ToliDatabaseHandler(getBaseContext());
        // A failure in createDataBase is only printed. openDataBase and getWords still run
        // afterwards.
        try {
            toliDatabaseHandler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        toliDatabaseHandler.openDataBase();
        toliWords = toliDatabaseHandler.getWords();

        //Add wordlist into the auto complete text view.
        actv = (AutoCompleteTextView) findViewById(R.id.dictword);
        // Makes the keyboard's action key a Done key for the search field.
        actv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,toliWords);
        actv.setAdapter(adapter);

        //Instantiate fragment manager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        toliDatabaseHandler.close();
        super.onDestroy();
    }

    //When the search button was pressed.
    public void haihDict(View view){
        // Blank input and words missing from toliWords each show a short toast. The answer opens
        // only when the trimmed text exactly matches a list entry, letter case included.
        if (actv.getText().toString().trim().equals("")){
            Toast.makeText(getApplicationContext(), "Та англи үгээ оруулна уу.", Toast.LENGTH_SHORT).show();
        }else if (!toliWords.contains(actv.getText().toString().trim())){
            if (actv.getText().toString().length()!=0){
                //If such word does not exist in the dictionary.
                Toast.makeText(getApplicationContext(), "Уучлаарай. Одоогоор энэ үг толь бичгийн санд алга байна..", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(), "Та англи үгээ оруулна уу.", Toast.LENGTH_SHORT).show();
            }
        }else{
            //Trigger the fragment which provides the description.
            dictAnsFragmentStarter();
        }
    }

    //Executes the loading the answer fragment.
    private void dictAnsFragmentStarter(){
        // The answer is looked up again from the field's trimmed text. haihDict's membership check
        // must therefore come first; otherwise indexOf would give -1. replace keeps a single
        // answer fragment in the container, sliding in from the left.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        Bundle bdl = new Bundle(1);
        String analyzedAnswer = answerParser(toliDatabaseHandler.getMon(toliWords.indexOf(actv.getText().toString().trim())));
        // The formatted text is handed to the fragment under the key "param1".
        bdl.putCharSequence("param1", analyzedAnswer);
        DictFragment fragmentWithBundle = new DictFragment();
        fragmentWithBundle.setArguments(bdl);
        transaction.replace(R.id.dictanscontainer, fragmentWithBundle, null);
        transaction.commit();
    }

    //Saves the entered word into a chosen word set.
    public void dictSaveHandler(View view){
        // A new helper is made on every press and overwrites the static field.
        mineDatabaseHelper = new MineDatabaseHelper(getBaseContext());
        try {
            mineDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mineDatabaseHelper.openDataBase();
        // The sets are read once and the database is closed before the dialog appears; the click
        // handler reopens it.
        final ArrayList<MineFlashcardsets> mineFlashcardsets = mineDatabaseHelper.getFlashcardSets();
        mineDatabaseHelper.close();

        // With no sets at all, only a toast asking to create one is shown.
        if (mineFlashcardsets.size() > 0){
            AlertDialog saveDialog = new AlertDialog.Builder(this)
                    .create();
            saveDialog.setTitle("МИНИЙ ҮГИЙН САНД НЭМЭХ");
            saveDialog.setMessage("Хадгалах үгийн сангаа сонгоно уу.");
            ArrayList<String> setNames = new ArrayList<>();
            //Sets shown in the spinner, in the same order as setNames.
            final ArrayList<MineFlashcardsets> selectableSets = new ArrayList<>();
            for (MineFlashcardsets set : mineFlashcardsets){
                // Only sets with fewer than MAXWORDSINAFLASHCARD words are offered. selectableSets
                // is filled in step with setNames, so spinner item i is selectableSets.get(i).
                if (set.getNumber() < MainActivity.MAXWORDSINAFLASHCARD) {
                    setNames.add(set.getName());
                    selectableSets.add(set);
                }
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1,setNames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner setSpinner = new Spinner(getApplicationContext());
            setSpinner.setAdapter(dataAdapter);
            setSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            saveDialog.setView(setSpinner);

            saveDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ХАДГАЛ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // getSelectedItemPosition returns -1 when the spinner has no items,
                            // which is the all-sets-full case handled below.
                            int index = setSpinner.getSelectedItemPosition();
                            // The field is read again at click time, so the word saved is whatever
                            // is typed when the button is pressed, and it is checked again before
                            // saving.
                            AutoCompleteTextView actv2 = (AutoCompleteTextView)findViewById(R.id.dictword);
                            if (actv2.getText().toString().trim().equals("")){
                                Toast.makeText(getApplicationContext(), "Хадгалах үгээ оруулна уу", Toast.LENGTH_SHORT).show();
                            } else if (!toliWords.contains(actv2.getText().toString().trim())){
                                Toast.makeText(getApplicationContext(), "Уучлаарай. Одоогоор энэ үг толь бичгийн санд алга байна..", Toast.LENGTH_SHORT).show();
                            } else if (index < 0){
                                //Every set is full, so the spinner offers none.
                                Toast.makeText(getApplicationContext(), "Нэг үгийн санд байж болох үгийн тоо хэтэрч байна. Өөр үгийн санд нэмнэ үү.", Toast.LENGTH_SHORT).show();
                            } else{
                                // Reopened because the database was closed after the sets were
                                // read; it is closed again at the end of this branch.
                                mineDatabaseHelper.openDataBase();

                                //Word count of the chosen set once this word is added.
                                int newSetSize = mineDatabaseHelper.getNumberword(selectableSets.get(index).getId()) + 1;
                                //The new word's id follows the current total word count.
                                int wordCount = mineDatabaseHelper.getNumberofWords();
                                // The trimmed word is stored with its own raw answer text.
                                mineDatabaseHelper.insertWord(wordCount + 1, actv2.getText().toString().trim(), toliDatabaseHandler.getMon(toliWords.indexOf(actv2.getText().toString().trim())));

                                //The first word of a set starts its sequence; later words are appended with '/'.
                                String oldSequence = mineDatabaseHelper.getSequence(selectableSets.get(index).getId());
                                String newSequence;
                                if (newSetSize == 1) {
                                    newSequence = String.valueOf(wordCount + 1);
                                } else {
                                    newSequence = oldSequence + "/" + String.valueOf(wordCount + 1);
                                }
                                // Example: with 40 words stored and a chosen set whose sequence is
                                // "12/30", the word gets id 41, newSetSize is 3 and the sequence
                                // becomes "12/30/41". For an empty set it becomes just "41".
                                mineDatabaseHelper.updateSequence(selectableSets.get(index).getId(), newSequence);
                                mineDatabaseHelper.updateNumberword(selectableSets.get(index).getId(), newSetSize);
                                Toast.makeText(getApplicationContext(), "Шинэ үг амжилттай хадгалагдлаа.", Toast.LENGTH_SHORT).show();
                                mineDatabaseHelper.close();
                            }
                        }
                    });
            saveDialog.show();
        }else{
            Toast.makeText(this, "МИНИЙ үгийн сангаа эхлээд үүсгэнэ үү.", Toast.LENGTH_SHORT).show();
        }
    }

    //Hides the soft keyboard.
    public void closeKeyboard(View view){
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // caught and logged, so the app keeps running.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch(Exception e){
            Log.e("AndroidView", "closeKeyboard: " + e);
        }
    }

    //Format the answer string in a neat presentation manner.
    private String answerParser(String intactAnswer){
        // Example: "a;b" gives "- a\n- b\n" when DBTYPE is 2 and "- a\n-b\n" otherwise. split
        // drops trailing empty parts, so a final ';' adds no line.
        String[] answer =  intactAnswer.split(";");
        String finalString = "- ";
        for (int i =0; i < answer.length; i++){
            if (i == 0){
                finalString = finalString + answer[i]+"\n";
            }else{
                if (MainActivity.DBTYPE == 2) {
                    finalString = finalString + "- " + answer[i] + "\n";
                } else{
                    finalString = finalString + "-" + answer[i] + "\n";
                }
            }
        }
        return finalString;
    }

    public void clearEdittext(View view){
        // Looks the field up again and clears only its text. Any answer fragment already shown
        // stays in place.
        actv = (AutoCompleteTextView) findViewById(R.id.dictword);
        actv.setText("");
    }
}
