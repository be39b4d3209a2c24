/*
 * Runs a ten-question multiple-choice grammar quiz taken from the static
 * GrammarListActivity.curTest string. onCreate splits that string into questions and shows the
 * first; questionDisplayer pulls the bracketed option list out of a question and puts a blank in
 * its place. Tapping a checkbox locks the question, colours the pick blue or red, counts correct
 * answers and reveals the next button. t_next2ButtonHandler clears the colours and checks, unlocks
 * the boxes and shows the next question. After the tenth answer a dialog reports a pass only when
 * all ten were correct.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GrmmarTesterHandler extends AppCompatActivity {

    String [] questionArray;
    String options;
    /**
     * Index of the next question to show; questionDisplayer advances it after each display, so it
     * is already one ahead while the shown question is being answered.
     */
    int curIndex = 0;
    int correctAnswerNum = 0;
    /**
     * Both are 1-based option positions (1–4); realAnswerSelection comes from the '$' marker and
     * currentCheckboxSelection from the tapped box.
     */
    int realAnswerSelection, currentCheckboxSelection;
    /**
     * Locks the current question once a box is tapped, until the next button clears it.
     */
    boolean checkboxClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grmmar_tester_handler);
        setTitle(Html.fromHtml("<small>" + GrammarListActivity.curTitle + "</small>"));
        TextView questionSentenceTv = (TextView) findViewById(R.id.questionSentence);
        questionSentenceTv.setBackgroundColor(Color.parseColor("#d3d3d3"));

        final CheckBox ch1 = (CheckBox) findViewById(R.id.t_ch1);
        ch1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A choice is already made, so the new tap is undone by unchecking this box, and
                // the score and colours stay as they were.
                if(checkboxClicked)
                    ch1.setChecked(false);
                else {
                    currentCheckboxSelection = 1;
                    generalCheckboxClickHandler();
                }
            }
        });


        final CheckBox ch2 = (CheckBox) findViewById(R.id.t_ch2);
        ch2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(checkboxClicked)
                    ch2.setChecked(false);
                else {
                    currentCheckboxSelection = 2;
                    generalCheckboxClickHandler();
                }
            }
        });

        final CheckBox ch3 = (CheckBox) findViewById(R.id.t_ch3);
        ch3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(checkboxClicked)
                    ch3.setChecked(false);
                else {
                    currentCheckboxSelection = 3;
                    generalCheckboxClickHandler();
                }
            }
        });

        final CheckBox ch4 = (CheckBox) findViewById(R.id.t_ch4);
        ch4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(checkboxClicked)
                    ch4.setChecked(false);
                else {
                    currentCheckboxSelection = 4;
                    generalCheckboxClickHandler();
                }
            }
        });

        // ']' ends each question; it is escaped because split takes a regular expression. Each
        // chunk must contain "(...)" with at least four comma-separated options, or
        // questionDisplayer throws.
        questionArray = GrammarListActivity.curTest.split("\\]");
        questionDisplayer(curIndex);
    }

    void generalCheckboxClickHandler(){
        checkboxClicked = true;
        Button nextBtn = (Button) findViewById(R.id.t_next2Button);
        nextBtn.setVisibility(View.VISIBLE);
        // Placeholder so the colour calls below always have a view, even if the selection is
        // outside 1–4.
        TextView selectedAnswerTv = new TextView(this);
        switch (currentCheckboxSelection){
            case 1:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer11);
                break;
            case 2:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer12);
                break;
            case 3:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer13);
                break;
            case 4:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer14);
                break;
        }
        if(currentCheckboxSelection == realAnswerSelection) {
            selectedAnswerTv.setTextColor(Color.BLUE);
            correctAnswerNum++;
        }
        else{
            selectedAnswerTv.setTextColor(Color.RED);
        }
        // curIndex was advanced when this question was shown, so 10 means the tenth question has
        // just been answered; the next button is hidden so no eleventh question is requested.
        if(curIndex == 10) {
            nextBtn.setVisibility(View.GONE);
            // A pass needs every one of the ten answers correct; one wrong answer fails the test.
            if(correctAnswerNum == 10)
                messageDisplayer("Баяр хүргэе. Та энэ тестийг амжилттай өглөө.");
            else
                messageDisplayer("Уучлаарай. Та энэ тестэнд тэнцсэнгүй.");
        }
    }

    void messageDisplayer(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView messageView = new TextView(this);
        messageView.setGravity(Gravity.NO_GRAVITY);
        messageView.setTextSize(20);
        messageView.setText(message);
        builder.setView(messageView);
        builder.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    void questionDisplayer(int index){
        TextView notice = (TextView) findViewById(R.id.notice4);
        notice.setText("Энэхүү тестэнд буй нийт 10 асуултын "+(curIndex + 1)+"-р асуулт гарч ирж байна.");

        Button nextBtn = (Button) findViewById(R.id.t_next2Button);
        nextBtn.setVisibility(View.GONE);
        TextView questionContent = (TextView) findViewById(R.id.questionSentence);
        questionContent.setTextSize(18);
        // Options sit between the first '(' and the first ')'. Example: "She (go,$goes,went,gone)
        // home" gives "go,$goes,went,gone".
        options = questionArray[index].substring(questionArray[index].indexOf("(") + 1, questionArray[index].indexOf(")"));
        // Replaces everything from the first '(' to the last ')' with a blank, so the example
        // becomes "She .........  home". The shortened text is written back into the array.
        questionArray[index] = questionArray[index].replace(questionArray[index].substring(questionArray[index].indexOf("("), questionArray[index].lastIndexOf(")") + 1), "......... ");
        // The source holds the two characters backslash and n, which are turned into real line
        // breaks here.
        questionContent.setText(questionArray[index].replace("\\n", "\n"));
        curIndex++;
        // Only the first four options are used. In the example, "$goes" at i = 1 sets
        // realAnswerSelection to 2 and is shown as "goes".
        String [] answers = options.split(",");
        for(int i = 0; i < 4; i++)
            if(answers[i].indexOf("$") != -1) {
                realAnswerSelection = i + 1;
                answers[i] = answers[i].replace("$", "");
            }
        // A leading space is added only to the first option.
        answers[0] = " " + answers[0];
        ((TextView) findViewById(R.id.t_answer11)).setText(answers[0]);
        ((TextView) findViewById(R.id.t_answer12)).setText(answers[1]);
        ((TextView) findViewById(R.id.t_answer13)).setText(answers[2]);
        ((TextView) findViewById(R.id.t_answer14)).setText(answers[3]);
    }

    /**
     * Reopens the grammar list and finishes this activity, so quiz progress and score are dropped.
     */
    public void t_returnHandler(View v){
        startActivity(new Intent(this, GrammarListActivity.class));
        finish();
    }

    /**
     * If the pick was wrong, the correct option is reset first and then the chosen one, so all
     * four options return to black and unchecked. Unlocking and calling
     * questionDisplayer(curIndex) then shows the next question, because curIndex already points at
     * it.
     */
    public void t_next2ButtonHandler(View v){

        TextView selectedAnswerTv = new TextView(this);
        if(currentCheckboxSelection != realAnswerSelection) {
            switch (realAnswerSelection) {
                case 1:
                    selectedAnswerTv = (TextView) findViewById(R.id.t_answer11);
                    ((CheckBox) findViewById(R.id.t_ch1)).setChecked(false);
                    break;
                case 2:
                    selectedAnswerTv = (TextView) findViewById(R.id.t_answer12);
                    ((CheckBox) findViewById(R.id.t_ch2)).setChecked(false);
                    break;
                case 3:
                    selectedAnswerTv = (TextView) findViewById(R.id.t_answer13);
                    ((CheckBox) findViewById(R.id.t_ch3)).setChecked(false);
                    break;
                case 4:
                    selectedAnswerTv = (TextView) findViewById(R.id.t_answer14);
                    ((CheckBox) findViewById(R.id.t_ch4)).setChecked(false);
                    break;
            }
            selectedAnswerTv.setTextColor(Color.BLACK);
        }
        switch (currentCheckboxSelection){
            case 1:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer11);
                ((CheckBox) findViewById(R.id.t_ch1)).setChecked(false);
                break;
            case 2:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer12);
                ((CheckBox) findViewById(R.id.t_ch2)).setChecked(false);
                break;
            case 3:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer13);
                ((CheckBox) findViewById(R.id.t_ch3)).setChecked(false);
                break;
            case 4:
                selectedAnswerTv = (TextView) findViewById(R.id.t_answer14);
                ((CheckBox) findViewById(R.id.t_ch4)).setChecked(false);
                break;
        }
        selectedAnswerTv.setTextColor(Color.BLACK);
        checkboxClicked = false;
        questionDisplayer(curIndex);
    }
}
