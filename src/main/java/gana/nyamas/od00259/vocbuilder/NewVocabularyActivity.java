/*
 * Menu for one word set whose ids arrive as the "/"-separated "curSequence" extra. The flashcard
 * and memorize cards pass that string on unchanged. The multiple-choice card builds a Test from it
 * and starts NewTestHandler. When DBTYPE is 5 the words come from
 * NewMineActivity.mineDatabaseHelper, and otherwise from MainActivity.databaseHelper; each helper
 * method opens and closes its database itself.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Random;

import model.Question1;
import model.Section;
import model.Test;
import model.Words;

public class NewVocabularyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vocabulary);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        final Context context = this;
        final String sequence;

        sequence = getIntent().getStringExtra("curSequence");

        CardView flashcardCardView = (CardView) findViewById(R.id.flashcard);
        flashcardCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewFlashcardActivity.class);
                intent.putExtra("curSequence", sequence);
                startActivity(intent);
            }
        });

        CardView multichoiceCardView = (CardView) findViewById(R.id.multiChoice);
        multichoiceCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewTestHandler.class);
                // generateTest runs on each tap, so every tap draws a new random set of choices.
                intent.putExtra("TEST", generateTest());
                intent.putExtra("LEVEL","");
                startActivity(intent);
            }
        });

        CardView flashcardsetCardView = (CardView) findViewById(R.id.flashcardset);
        flashcardsetCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewMemorizeActivity.class);
                intent.putExtra("curSequence", sequence);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a single section of type "11" with one question per word. Each question's input is
     * the word, its correct result is the word's description, and its results are five
     * descriptions joined by "#".
     */
    Test generateTest(){

        Test tempTest = new Test();

        Section section = new Section();
        section.setInst("Зөв хариултыг сонгоно уу.");
        section.setType("11");
        ArrayList<Question1> qlist = new ArrayList<Question1>();

        ArrayList<Words> wordArray ;
        if(MainActivity.DBTYPE == 5){
            wordArray = createInitialWordArrayMine();
        }else{
            wordArray = createInitialWordArray();
        }

        for(Words word: wordArray){
            // A fresh set of five ids per word, so each question gets its own distractors.
            int[] tempIntArray = createTempIntArray(wordArray.size());
            Question1 q = new Question1();
            q.setInput(word.GetWord());
            if(MainActivity.DBTYPE != 5){
                q.setResults(createresult(tempIntArray, word.GetMonDescription()));
            }else{
                q.setResults(createresultMine(tempIntArray, word.GetMonDescription()));
            }

            // The same description is placed among the choices, so the fragment can match the
            // user's pick against it.
            q.setCorrectResult(word.GetMonDescription());
            qlist.add(q);
        }

        section.setQuestions(qlist);
        ArrayList<Section> sectList = new ArrayList<Section>();
        sectList.add(section);

        tempTest.setSections(sectList);
        return tempTest;
    }

    /**
     * Fills the slots with descriptions of the words at the given ids, then puts the correct
     * description into slot n (random, 0 to 4). The correct description therefore always occupies
     * slot n. The slots are joined with "#", e.g. "a#b#c#d#e". tempStringArray holds five entries,
     * so tempIntArray must not be longer than five.
     */
    String createresult(int[] tempIntArray, String result) {
        String resultString = "";
        String[] tempStringArray = new String[5];
        Random rand = new Random();
        int  n = rand.nextInt(5);

        MainActivity.databaseHelper.openDataBase();

        for(int i = 0; i< tempIntArray.length; i++){

            Words w = MainActivity.databaseHelper.getToeflWordRow(tempIntArray[i]);
            tempStringArray[i] = w.GetMonDescription();

            if(i == n){
                tempStringArray[i] = result;
            }
        }

        for(int j = 0; j<tempIntArray.length; j++){
            if(j == 0){
                resultString = tempStringArray[j];
            }else{
                resultString += "#" + tempStringArray[j];
            }
        }

        MainActivity.databaseHelper.close();
        return resultString;
    }

    /**
     * Works like createresult but reads from the user's own database. It writes the correct
     * description into slot n only when none of the drawn descriptions already equals it; in that
     * case the answer stays at the slot where it was drawn. Null descriptions never count as a
     * match.
     */
    String createresultMine(int[] tempIntArray, String result){
        String resultString = "";
        String[] tempStringArray = new String[5];
        Random rand = new Random();
        int  n = rand.nextInt(5);
        boolean exists = false;

        NewMineActivity.mineDatabaseHelper.openDataBase();

        for(int i = 0; i< tempIntArray.length; i++){

            Words w = NewMineActivity.mineDatabaseHelper.getToeflWordRow(tempIntArray[i]);
            tempStringArray[i] = w.GetMonDescription();

            if(tempStringArray[i] != null && tempStringArray[i].equals(result)){
                exists = true;
            }
        }
        // put the correct answer at a random position only if it is not among the choices yet
        if(exists == false){
            for(int i = 0; i< tempIntArray.length; i++){
                if(i == n){
                    tempStringArray[i] = result;
                }
            }
        }

        for(int j = 0; j<tempIntArray.length; j++){
            if(j == 0){
                resultString = tempStringArray[j];
            }else{
                resultString += "#" + tempStringArray[j];
            }
        }

        NewMineActivity.mineDatabaseHelper.close();
        return resultString;

    }

    // picks 5 distinct random word ids in 1..length
    private int[] createTempIntArray(int length){
        System.out.println("length="+ length);
        int[] tempIntArray = new int[5];
        Random r = new Random();

        // For built-in sets the range is MAXWORDSINAFLASHCARD whatever the argument; for DBTYPE 5
        // it is the word count of the user's set.
        if(MainActivity.DBTYPE != 5){
            length = MainActivity.MAXWORDSINAFLASHCARD;
        }

        for(int i = 0; i<5; i++){

            tempIntArray[i] = r.nextInt(length) + 1;
            // On a duplicate, i-- makes the outer loop redraw the same slot. Earlier slots are
            // already distinct, so at most one match is found, but at least five distinct ids must
            // exist in the range for the loop to finish.
            if(i>0){
                for(int j = 0; j<= i-1; j++){
                    if(tempIntArray[j] == tempIntArray[i]){
                        i--;
                    }
                }
            }
        }
        return tempIntArray;
    }

    /**
     * Fetches the words for the first MAXWORDSINAFLASHCARD ids in curSequence, so the sequence
     * must hold at least that many numeric ids.
     */
    private ArrayList<Words> createInitialWordArray(){
        ArrayList<Words> array = new ArrayList<Words>();

        MainActivity.databaseHelper.openDataBase();
        String sequence = getIntent().getStringExtra("curSequence");
        String[] ids = sequence.split("/");

        for(int i = 0; i< MainActivity.MAXWORDSINAFLASHCARD; i++){
            Words w = MainActivity.databaseHelper.getToeflWordRow(Integer.parseInt(ids[i]));
            array.add(w);
        }
        MainActivity.databaseHelper.close();

        return array;
    }
    /**
     * Fetches every id in the sequence, so the number of questions equals the size of the user's
     * set.
     */
    private ArrayList<Words> createInitialWordArrayMine(){
        ArrayList<Words> array = new ArrayList<Words>();

        NewMineActivity.mineDatabaseHelper.openDataBase();
        String sequence = getIntent().getStringExtra("curSequence");
        String[] ids = sequence.split("/");

        for(int i = 0; i< ids.length; i++){
            Words w = NewMineActivity.mineDatabaseHelper.getToeflWordRow(Integer.parseInt(ids[i]));
            array.add(w);
        }

        NewMineActivity.mineDatabaseHelper.close();
        return array;
    }
}
