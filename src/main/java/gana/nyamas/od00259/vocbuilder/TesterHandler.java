/*
 * Runs a multiple-choice vocabulary quiz over the current flashcard set, asking one word at a time
 * with five candidate descriptions, one of which belongs to the word. onCreate wires five
 * checkboxes and builds the first question, questionAdder fills the screen for a given index,
 * generalCheckboxClickHandler scores and colours a pick, and next2ButtonHandler clears the marks
 * and advances. When MainActivity.DBTYPE is 5 the words, speech engine, completion flag and score
 * all come from or go to MiniihActivity; any other value uses Main2Activity. After the word at
 * index MAXWORDSINAFLASHCARD minus one is answered, a dialog reports the number of correct picks.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class TesterHandler extends AppCompatActivity {
    /**
     * Counts questions whose first pick matched the correct slot; it feeds the final percentage
     * and the closing dialog.
     */
    int correctAnswerNum = 0;
    /**
     * Position in unknownWords of the word being asked; the same index supplies both the question
     * word and the correct description.
     */
    int currentIndex = 0;
    /**
     * Both hold 1-based slot numbers from 1 to 5: realAnswerSelection is the slot showing the
     * correct description, and currentCheckboxSelection is the slot the user ticked.
     */
    int realAnswerSelection, currentCheckboxSelection;
    /**
     * Locks the question after the first pick so later taps are not scored; next2ButtonHandler
     * clears it.
     */
    boolean checkboxClicked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values 0 and 1 share one title, and any value outside 0 to 5 falls through to the
        // generic title.
        switch (MainActivity.DBTYPE){
            case 0: this.setTitle("ОЛОН СОНГОЛТОТ ТЕСТ - ТОЕФЛ"); break;
            case 1: this.setTitle("ОЛОН СОНГОЛТОТ ТЕСТ - ТОЕФЛ"); break;
            case 2: this.setTitle("ТЕСТ - АНХАН ШАТ"); break;
            case 3: this.setTitle("ОЛОН СОНГОЛТОТ ТЕСТ - SAT"); break;
            case 4: this.setTitle("ОЛОН СОНГОЛТОТ ТЕСТ - GRE"); break;
            case 5: this.setTitle("ОЛОН СОНГОЛТОТ ТЕСТ - МИНИЙХ"); break;
            default: this.setTitle("ОЛОН СОНГОЛТОТ ТЕСТ"); break;
        }
        setContentView(R.layout.activity_tester_handler);

        TextView textView = findViewById(R.id.notice3);
        textView.setText("Тестийн " + Integer.toString(MainActivity.MAXWORDSINAFLASHCARD) + " үгнийн " + (currentIndex + 1) + "-р үг гарч ирж байна.");

        Button button = findViewById(R.id.next2Button);
        // The Next button stays hidden until a pick has been made.
        button.setVisibility(View.GONE);

        final CheckBox ch1 = findViewById(R.id.ch1);
        ch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a pick has been scored, any further tap is undone by unticking this box
                // instead of being passed to the scoring handler.
                if(checkboxClicked) ch1.setChecked(false);
                else{
                    currentCheckboxSelection = 1;
                    generalCheckboxClickHandler();
                }

            }
        });

        final CheckBox ch2 = findViewById(R.id.ch2);
        ch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkboxClicked) ch2.setChecked(false);
                else {
                    currentCheckboxSelection = 2;
                    generalCheckboxClickHandler();
                }

            }
        });

        final CheckBox ch3 = findViewById(R.id.ch3);
        ch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkboxClicked) ch3.setChecked(false);
                else {
                    currentCheckboxSelection = 3;
                    generalCheckboxClickHandler();
                }

            }
        });

        final CheckBox ch4 = findViewById(R.id.ch4);
        ch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkboxClicked) ch4.setChecked(false);
                else {
                    currentCheckboxSelection = 4;
                    generalCheckboxClickHandler();
                }

            }
        });

        final CheckBox ch5 = findViewById(R.id.ch5);
        ch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkboxClicked) ch5.setChecked(false);
                else {
                    currentCheckboxSelection = 5;
                    generalCheckboxClickHandler();
                }
            }
        });

        // The first question is built and its word is spoken; talker stays silent unless
        // MainActivity.PRON is 1.
        questionAdder(currentIndex);
        if(MainActivity.DBTYPE != 5)
            talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        else talker(MiniihActivity. currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
    }

    void questionAdder(int qIndex){
        TextView textView = findViewById(R.id.notice3);
        textView.setText("Энэхүү үгийн санд буй нийт " + Integer.toString(MainActivity.MAXWORDSINAFLASHCARD) + " үгнийн " + (qIndex + 1) + "-р үг гарч ирж байна.");

        Button button = findViewById(R.id.next2Button);
        button.setVisibility(View.GONE);

        final TextView questionView = findViewById(R.id.questionWord);
        if(MainActivity.DBTYPE != 5) questionView.setText(Main2Activity.currentFlashcardSets.unknownWords.get(qIndex).GetWord());
        else questionView.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(qIndex).GetWord());

        // Draws five distinct word indices in the range 0 to MAXWORDSINAFLASHCARD minus 1. When a
        // draw repeats an earlier one, i-- makes the outer loop redraw the same slot, so
        // MAXWORDSINAFLASHCARD must be at least 5 for the loop to finish.
        int[] randomAnswer = new int[5];
        Random rand = new Random();
        final int upperBound = MainActivity.MAXWORDSINAFLASHCARD;
        for(int i = 0; i < 5; i++){
            randomAnswer[i] = rand.nextInt(upperBound);
            if(i > 0){
                for (int j = 0; j <= i - 1; j++){
                    if(randomAnswer[j] == randomAnswer[i]) i--;
                }
            }
        }

        // Each slot first shows the description of its random word; unknownWords must hold at
        // least MAXWORDSINAFLASHCARD entries for these lookups.
        if(MainActivity.DBTYPE != 5){
            ((TextView)findViewById(R.id.answer11)).setText(Main2Activity.currentFlashcardSets.unknownWords.get(randomAnswer[0]).GetMonDescription());
            ((TextView)findViewById(R.id.answer12)).setText(Main2Activity.currentFlashcardSets.unknownWords.get(randomAnswer[1]).GetMonDescription());
            ((TextView)findViewById(R.id.answer13)).setText(Main2Activity.currentFlashcardSets.unknownWords.get(randomAnswer[2]).GetMonDescription());
            ((TextView)findViewById(R.id.answer14)).setText(Main2Activity.currentFlashcardSets.unknownWords.get(randomAnswer[3]).GetMonDescription());
            ((TextView)findViewById(R.id.answer15)).setText(Main2Activity.currentFlashcardSets.unknownWords.get(randomAnswer[4]).GetMonDescription());
        }else{
            ((TextView)findViewById(R.id.answer11)).setText(MiniihActivity.currentFlashcardSets.unknownWords.get(randomAnswer[0]).GetMonDescription());
            ((TextView)findViewById(R.id.answer12)).setText(MiniihActivity.currentFlashcardSets.unknownWords.get(randomAnswer[1]).GetMonDescription());
            ((TextView)findViewById(R.id.answer13)).setText(MiniihActivity.currentFlashcardSets.unknownWords.get(randomAnswer[2]).GetMonDescription());
            ((TextView)findViewById(R.id.answer14)).setText(MiniihActivity.currentFlashcardSets.unknownWords.get(randomAnswer[3]).GetMonDescription());
            ((TextView)findViewById(R.id.answer15)).setText(MiniihActivity.currentFlashcardSets.unknownWords.get(randomAnswer[4]).GetMonDescription());
        }

        // The correct slot is picked at random, unless one of the random draws already equals
        // qIndex, in which case that slot is kept so the correct description does not appear
        // twice. For example, with draws {7, 3, 12, 0, 9} and qIndex 3, realAnswerSelection
        // becomes 2 whatever nextInt returned.
        realAnswerSelection = new Random().nextInt(5) + 1;
        for(int i = 0; i < 5; i++){
            if(qIndex == randomAnswer[i]) realAnswerSelection = i + 1;
        }

        // Writes the asked word's own description over the distractor in the slot chosen above. If
        // the draws already contained qIndex, this rewrites the same text.
        switch (realAnswerSelection){
            case 1:
                TextView ansView11 = findViewById(R.id.answer11);
                if(MainActivity.DBTYPE != 5) ansView11.setText(Main2Activity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                else ansView11.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                break;
            case 2:
                TextView ansView12 = findViewById(R.id.answer12);
                if(MainActivity.DBTYPE != 5) ansView12.setText(Main2Activity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                else ansView12.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                break;
            case 3:
                 TextView ansView13 = findViewById(R.id.answer13);
                 if(MainActivity.DBTYPE != 5) ansView13.setText(Main2Activity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                 else ansView13.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                break;
            case 4:
                TextView ansView14 = findViewById(R.id.answer14);
                if(MainActivity.DBTYPE != 5) ansView14.setText(Main2Activity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                else ansView14.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                break;
            case 5:
                TextView ansView15 = findViewById(R.id.answer15);
                if(MainActivity.DBTYPE != 5) ansView15.setText(Main2Activity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                else ansView15.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                break;
            default:
                TextView ansViewDefault = findViewById(R.id.answer11);
                if(MainActivity.DBTYPE != 5) ansViewDefault.setText(Main2Activity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());
                else ansViewDefault.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(qIndex).GetMonDescription());

                break;
        }
    }

    /**
     * Scores one pick: it locks the question, shows the Next button, colours the answers, and
     * finishes the quiz when the last word has been answered.
     */
    void generalCheckboxClickHandler(){
        checkboxClicked = true;
        Button button = findViewById(R.id.next2Button);
        button.setVisibility(View.VISIBLE);

        // Gives the variable a starting value; every branch below reassigns it, since both
        // selections are always between 1 and 5.
        TextView textView = new TextView(this);

        // A correct pick turns blue and adds to the count. A wrong pick turns red, and the correct
        // slot is then turned blue so the user sees the right answer.
        if(currentCheckboxSelection == realAnswerSelection) {
            switch (currentCheckboxSelection) {
                case 1: textView = findViewById(R.id.answer11); break;
                case 2: textView = findViewById(R.id.answer12); break;
                case 3: textView = findViewById(R.id.answer13); break;
                case 4: textView = findViewById(R.id.answer14); break;
                case 5: textView = findViewById(R.id.answer15); break;
            }
            textView.setTextColor(Color.BLUE);
            correctAnswerNum++;

        }else{
            switch (currentCheckboxSelection) {
                case 1: textView = findViewById(R.id.answer11); break;
                case 2: textView = findViewById(R.id.answer12); break;
                case 3: textView = findViewById(R.id.answer13); break;
                case 4: textView = findViewById(R.id.answer14); break;
                case 5: textView = findViewById(R.id.answer15); break;
            }
            textView.setTextColor(Color.RED);

            switch (realAnswerSelection) {
                case 1: textView = findViewById(R.id.answer11); break;
                case 2: textView = findViewById(R.id.answer12); break;
                case 3: textView = findViewById(R.id.answer13); break;
                case 4: textView = findViewById(R.id.answer14); break;
                case 5: textView = findViewById(R.id.answer15); break;
            }
            textView.setTextColor(Color.BLUE);
        }

        // Reached only on the last word, because currentIndex runs from 0 and stops advancing once
        // Next is hidden.
        if(currentIndex == MainActivity.MAXWORDSINAFLASHCARD - 1){
            // Float division gives a percentage rather than a truncated integer. For example, 14
            // correct out of 20 gives 70.0. The score goes back to the list the set came from.
            double acquired = ((float)correctAnswerNum / (float)MainActivity.MAXWORDSINAFLASHCARD) * 100.0;
            if(MainActivity.DBTYPE != 5){
                Main2Activity.testActivityDone = true;
                Main2Activity.acquired = acquired;
            }else{
                MiniihActivity.testActivityDone = true;
                MiniihActivity.acquired = acquired;
            }
            // Hiding Next stops currentIndex from moving past the last word. The dialog's button
            // only closes the dialog, so leaving the screen is done through returnHandler.
            button.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView messageView = new TextView(this);
            messageView.setText("Та энэхүү үгийн сан дахь нийт " + MainActivity.MAXWORDSINAFLASHCARD + " үгнийн " + correctAnswerNum + " -г мэдэж байна.");

            messageView.setGravity(Gravity.NO_GRAVITY);
            messageView.setTextSize(20);
            builder.setView(messageView);

            builder.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }

    }

    /**
     * Opens the list screen matching DBTYPE, which is also where the completion flag and score
     * were stored, and finishes this activity.
     */
    public void returnHandler(View view) {
        if(MainActivity.DBTYPE != 5){
            Intent toNav = new Intent(TesterHandler.this, Main2Activity.class);
            startActivity(toNav);
            TesterHandler.this.finish();
        }else{
            Intent toNav = new Intent(TesterHandler.this, MiniihActivity.class);
            startActivity(toNav);
            TesterHandler.this.finish();
        }

    }

    public void next2ButtonHandler(View view) {
        //Босгих үед өмнөх чекбоксыг false болгох, буцаад текст өнгийг хар болгох
        TextView textView = new TextView(this);

        if(currentCheckboxSelection != realAnswerSelection){
            switch (realAnswerSelection){
                case 1: textView = findViewById(R.id.answer11);
                    CheckBox ch1 = findViewById(R.id.ch1);
                    ch1.setChecked(false);
                    break;
                case 2: textView = findViewById(R.id.answer12);
                    CheckBox ch2 = findViewById(R.id.ch2);
                    ch2.setChecked(false);
                    break;
                case 3: textView = findViewById(R.id.answer13);
                    CheckBox ch3 = findViewById(R.id.ch3);
                    ch3.setChecked(false);
                    break;
                case 4: textView = findViewById(R.id.answer14);
                    CheckBox ch4 = findViewById(R.id.ch4);
                    ch4.setChecked(false);
                    break;
                case 5: textView = findViewById(R.id.answer15);
                    CheckBox ch5 = findViewById(R.id.ch5);
                    ch5.setChecked(false);
                    break;

            }
            textView.setTextColor(Color.BLACK);
        }

        // Clears the tick and the colour of the slot the user actually picked, whether that pick
        // was right or wrong.
        switch (currentCheckboxSelection){
            case 1: textView = findViewById(R.id.answer11);
                CheckBox ch1 = findViewById(R.id.ch1);
                ch1.setChecked(false);
                break;
            case 2: textView = findViewById(R.id.answer12);
                CheckBox ch2 = findViewById(R.id.ch2);
                ch2.setChecked(false);
                break;
            case 3: textView = findViewById(R.id.answer13);
                CheckBox ch3 = findViewById(R.id.ch3);
                ch3.setChecked(false);
                break;
            case 4: textView = findViewById(R.id.answer14);
                CheckBox ch4 = findViewById(R.id.ch4);
                ch4.setChecked(false);
                break;
            case 5: textView = findViewById(R.id.answer15);
                CheckBox ch5 = findViewById(R.id.ch5);
                ch5.setChecked(false);
                break;

        }

        textView.setTextColor(Color.BLACK);

        // Unlocks the checkboxes before moving on. The next word is spoken before questionAdder
        // redraws the screen; both use the incremented index.
        checkboxClicked = false;
        currentIndex++;
        if(MainActivity.DBTYPE != 5) talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        else talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        questionAdder(currentIndex);

    }
    /**
     * Speaks on a background thread and only when MainActivity.PRON is 1. QUEUE_FLUSH drops any
     * speech still playing, so quickly moving to the next word cuts the previous one off. From
     * Lollipop onward the four-argument speak is used with no parameters and no utterance id;
     * older versions use the three-argument form.
     */
    public void talker(final String speech){
        if(MainActivity.PRON == 1){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        if(MainActivity.DBTYPE != 5) Main2Activity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
                        else MiniihActivity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
                    }else{
                        if(MainActivity.DBTYPE != 5)  Main2Activity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
                        else MiniihActivity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
                    }

                }
            }).start();
        }
    }

    /**
     * Replays the word at currentIndex through the same DBTYPE-based source and speech path that
     * talker uses.
     */
    public void sonsohButtonHandler2(View view) {
        if(MainActivity.DBTYPE != 5) talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        else talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
    }
}
