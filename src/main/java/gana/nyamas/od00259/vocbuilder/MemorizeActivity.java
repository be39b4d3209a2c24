/*
 * Shows the current flashcard set's unknown words in a grid. Tapping a word can read it aloud and
 * opens a dialog with its formatted description. Every lookup goes to one of two shared static
 * sets: MiniihActivity's when MainActivity.DBTYPE is 5, and Main2Activity's otherwise.
 * MainActivity.LANG chooses which description field is read, and MainActivity.PRON decides whether
 * speech runs. The grid list is filled in the same order as the chosen set, so a grid position is
 * used directly as an index into unknownWords. mixerFunc shuffles that set in place and rebuilds
 * the list, and onDestroy shuts down the speech engine created in onCreate.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class MemorizeActivity extends ListActivity {
    ArrayAdapter <String> adapter;
    /**
     * Backing list for adapterGrid. Words are added straight to this list and the adapter is then
     * notified, instead of adding them through the adapter.
     */
    ArrayList <String> listItems = new ArrayList<>();
    ArrayAdapter <String> adapterGrid;
    /**
     * Speech engine. Its language is set to UK English only when initialisation does not report
     * ERROR, and it is shut down in onDestroy.
     */
    TextToSpeech t1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorize_layout);

        //Set up text-to-speech.
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });

        //Instantiate grid view.
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        adapterGrid = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,listItems);
        gridView.setAdapter(adapterGrid);

        //Add items to the grid view.
        adapterGrid.clear();
        adapterGrid.notifyDataSetChanged();
        if (MainActivity.DBTYPE != 5){
            // Words are copied in set order, so grid position i always shows unknownWords.get(i).
            // answerDisplayer relies on this.
            for (int i =0; i < Main2Activity.currentFlashcardSets.unknownWords.size(); i++){
                listItems.add(Main2Activity.currentFlashcardSets.unknownWords.get(i).GetWord());
                adapterGrid.notifyDataSetChanged();
            }
        } else{
            for (int i =0; i < MiniihActivity.currentFlashcardSets.unknownWords.size(); i++){
                listItems.add(MiniihActivity.currentFlashcardSets.unknownWords.get(i).GetWord());
                adapterGrid.notifyDataSetChanged();
            }
        }
        //Add click event for grid view items.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position doubles as the index into the chosen set's unknownWords.
                answerDisplayer(position);
            }
        });

    }

    //Function for showing description of each word and also reads out the word.
    public void answerDisplayer(final int position){
        // Speech runs only when PRON is 1, on a separate thread. QUEUE_FLUSH drops anything still
        // being spoken, so quick taps voice only the latest word.
        if(MainActivity.PRON == 1){
            new Thread(new Runnable() {
                public void run() {
                    // From Lollipop on, the four-argument speak (Bundle plus utterance id) is
                    // used. Older versions use the three-argument form that takes a HashMap of
                    // parameters.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                        if (MainActivity.DBTYPE != 5){
                            t1.speak(Main2Activity.currentFlashcardSets.unknownWords.get(position).GetWord(), TextToSpeech.QUEUE_FLUSH, null, null);
                        }else {
                            t1.speak(MiniihActivity.currentFlashcardSets.unknownWords.get(position).GetWord(), TextToSpeech.QUEUE_FLUSH, null, null);
                        }
                    }else{
                        if (MainActivity.DBTYPE != 5) {
                            t1.speak(Main2Activity.currentFlashcardSets.unknownWords.get(position).GetWord(), TextToSpeech.QUEUE_FLUSH, null);
                        }else {
                            t1.speak(MiniihActivity.currentFlashcardSets.unknownWords.get(position).GetWord(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }

                }
            }).start();
        }

        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(this);

        String[] desList;
        // The "- " start gives the first part its prefix, unless the DBTYPE 1 with LANG 2 case
        // below replaces the whole string.
        String finalDes = "- ";
        TextView description = new TextView(this);
        description.setGravity(Gravity.NO_GRAVITY);
        description.setTextSize(20);

        // For any LANG except 2, and for MiniihActivity's own words (DBTYPE 5), which hold only a
        // Mongolian description, the text comes from GetMonDescription. For LANG 2 it comes from
        // GetDescription of Main2Activity's set.
        if (MainActivity.LANG != 2 || MainActivity.DBTYPE == 5){
            if (MainActivity.DBTYPE != 5){
                desList = Main2Activity.currentFlashcardSets.unknownWords.get(position).GetMonDescription().split(";");
            }else{
                desList = MiniihActivity.currentFlashcardSets.unknownWords.get(position).GetMonDescription().split(";");
            }
        }else{
            desList = Main2Activity.currentFlashcardSets.unknownWords.get(position).GetDescription().split(";");
        }

        // Example: "book;volume" with DBTYPE 2 becomes "- book\n- volume\n", and with DBTYPE 1 and
        // LANG 2 it becomes "-book\n-volume\n". split drops trailing empty parts, so "a;b;" still
        // gives two lines.
        for (int i =0; i < desList.length; i++){
            if (i == 0){
                if ((MainActivity.DBTYPE == 1)&&(MainActivity.LANG == 2)){
                    finalDes = "-" + desList[i] + "\n";
                }else{
                    finalDes = finalDes + desList[i] + "\n";
                }
            }else{
                if (MainActivity.DBTYPE == 2){
                    finalDes = finalDes + "- " + desList[i] + "\n";
                }else{
                    finalDes = finalDes + "-" + desList[i] + "\n";
                }
            }
        }
        description.setText(finalDes);
        alertDialogBuilder.setView(description);
        alertDialogBuilder
                .setPositiveButton("ХААХ",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine created in onCreate before the activity is destroyed.
        t1.shutdown();
        super.onDestroy();
    }

    //Return back to test 2 activity.
    public void returnToPrev(View view){
        // Starts Test2Activity anew and finishes this screen, so it is not left on the back stack.
        Intent i = new Intent(this, Test2Activity.class);
        startActivity(i);
        finish();
    }

    //Shuffles the word list and refills the grid.
    public void mixerFunc(View view){
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        adapterGrid.clear();
        adapterGrid.notifyDataSetChanged();

        // A fresh nanoTime seed gives a different order on each press. The shared set itself is
        // shuffled, not just listItems, which keeps grid positions matched to unknownWords.
        // Because the set is static, the new order also stays in place after this screen closes.
        long seed = System.nanoTime();
        if (MainActivity.DBTYPE != 5){
            Collections.shuffle(Main2Activity.currentFlashcardSets.unknownWords, new Random(seed));
        } else{
            Collections.shuffle(MiniihActivity.currentFlashcardSets.unknownWords, new Random(seed));
        }

        int wordlistSize;
        if (MainActivity.DBTYPE != 5){
            wordlistSize = Main2Activity.currentFlashcardSets.unknownWords.size();
        } else{
            wordlistSize = MiniihActivity.currentFlashcardSets.unknownWords.size();
        }

        // Refills listItems from the shuffled set in its new order, notifying the grid after each
        // word.
        for (int i =0; i < wordlistSize; i++){
            if (MainActivity.DBTYPE != 5){
                listItems.add(Main2Activity.currentFlashcardSets.unknownWords.get(i).GetWord());
                adapterGrid.notifyDataSetChanged();
            }else {
                listItems.add(MiniihActivity.currentFlashcardSets.unknownWords.get(i).GetWord());
                adapterGrid.notifyDataSetChanged();
            }
        }
    }

}
