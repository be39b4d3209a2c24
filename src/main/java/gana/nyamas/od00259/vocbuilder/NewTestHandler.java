/*
 * Runs a test one question at a time. onCreate takes the Test from the intent, or from saved state
 * on re-creation. unitFragmentStarter then puts the current question into a UnitFragment. The
 * fragment reports back through onDataPass(direction, choice), which records the choice and moves
 * the section and question indices forward. After the last question of the last section,
 * resultDisplay hands the whole test to TotalFragment. All navigation reads the current position
 * through the indices and the accessor methods at the bottom of the class.
 */
package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import model.Question1;
import model.Section;
import model.Test;

public class NewTestHandler extends AppCompatActivity implements UnitFragment.OnDataPass, TotalFragment.OnDataPass{

    /**
     * Static and assigned in onCreate; unitFragmentStarter and resultDisplay build their
     * transactions from it, so they can only run after onCreate has set it.
     */
    public static FragmentManager fragmentManager;
    /**
     * Test being taken, received as the "TEST" extra or restored from saved state; each of its
     * questions collects the user's choice.
     */
    private Test curTest;
    private Section curSection;
    private Question1 curQuestion;
    /**
     * Static, so shared by every instance; onCreate resets both to the first question, or on
     * re-creation to the saved ones.
     */
    public static int curSectionIndex, curQuestionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_test_handler);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");
        curSectionIndex = 0;
        curQuestionIndex = 0;

        fragmentManager = getSupportFragmentManager();


        // All setup below requires the container view; without it no test is loaded and no
        // fragment is started.
        if (findViewById(R.id.container) != null) {

            // On re-creation the restored fragment is kept and no new one is started; the test with
            // its choices and the indices come back from the saved state.
            if (savedInstanceState != null) {
                curTest = (Test) savedInstanceState.getSerializable("TEST");
                curSectionIndex = savedInstanceState.getInt("SECTION");
                curQuestionIndex = savedInstanceState.getInt("QUESTION");
                return;
            }
            String title = (String) getIntent().getSerializableExtra("TITLE");
            TextView unitTitle = (TextView) findViewById(R.id.unitTitle);
            unitTitle.setText(title);

            // Arrives as a Serializable extra from the launching activity; the first UnitFragment
            // then shows section 0, question 0.
            curTest = (Test) getIntent().getSerializableExtra("TEST");
            unitFragmentStarter();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole test is saved, so choices already recorded survive re-creation along with the
        // position.
        outState.putSerializable("TEST", curTest);
        outState.putInt("SECTION", curSectionIndex);
        outState.putInt("QUESTION", curQuestionIndex);
    }

    @Override
    public void onDataPass(String data) {
        TextView unitTitle = (TextView) findViewById(R.id.unitTitle);
        unitTitle.setText("ТАНЫ ЗӨВ ХАРИУЛТЫН ТОО: ");

        TextView sectionQuestion = (TextView) findViewById(R.id.sectionQuestion);
        sectionQuestion.setText(data);
    }

    @Override
    public void onDataPass(String direction, String choice) {

        // The choice is stored at the current indices before they change, so it lands on the
        // question that was just shown.
        curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).setChoice(choice);

        if(direction.equals("down")){
            // If this section has more questions, step to the next one; otherwise move to the next
            // section, or show the results after the last section.
            if(curQuestionIndex < curTest.getSections().get(curSectionIndex).getQuestions().size() - 1){
                curQuestionIndex++;
                TextView sectionQuestion = (TextView) findViewById(R.id.sectionQuestion);
                // The 1-based label reads "section/question"; for type "22" it also names the
                // following question, e.g. indices 0 and 2 give "1/3", or "1/3-4" for type "22".
                sectionQuestion.setText(curTest.getSections().get(curSectionIndex).getType().equals("22") == false ? String.valueOf(curSectionIndex +1)+"/"+String.valueOf(curQuestionIndex +1) : String.valueOf(curSectionIndex +1)+"/"+String.valueOf(curQuestionIndex +1)+"-"+ String.valueOf(curQuestionIndex + 2));
                unitFragmentStarter();
            }else{
                if(curSectionIndex >= curTest.getSections().size() - 1){
                    resultDisplay();
                }else{
                    curSectionIndex++;
                    curQuestionIndex = 0;
                    TextView sectionQuestion = (TextView) findViewById(R.id.sectionQuestion);
                    sectionQuestion.setText(curTest.getSections().get(curSectionIndex).getType().equals("22") == false ? String.valueOf(curSectionIndex +1)+"/"+String.valueOf(curQuestionIndex +1) : String.valueOf(curSectionIndex +1)+"/"+String.valueOf(curQuestionIndex +1)+"-"+ String.valueOf(curQuestionIndex + 2));
                    unitFragmentStarter();
                }
            }
        }else if(direction.equals("up")){
            // "up" only steps the question index back by one; no new fragment is started from
            // here.
            curQuestionIndex--;
        }
    }

    /**
     * Builds a UnitFragment for the current position: "param1" holds instruction, input, results
     * and correct result joined by "/", and "param2" holds the section type; the fragment replaces
     * the container's content with slide animations.
     */
    private void unitFragmentStarter(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        UnitFragment newFragment = new UnitFragment();

        Bundle bundle1 = new Bundle();
        if(getType().equals("22") == false){
            bundle1.putCharSequence("param1", getInstruction()+"/"+getInput()+"/"+getResult()+"/"+getCorrectResult());
        }else{
            // type "22" shows two consecutive questions together
            String extraInput = getInput();
            // Advancing the index here makes the second question of the pair current, so its
            // results and correct result fill the rest of param1. The next "down" then records the
            // choice on it and moves past both. E.g. at question 0 the inputs of questions 0 and 1
            // are joined by "&" and the index ends at 1.
            curQuestionIndex++;
            extraInput += "&"+getInput();
            bundle1.putCharSequence("param1", getInstruction()+"/"+extraInput+"/"+getResult()+"/"+getCorrectResult());
        }
        bundle1.putCharSequence("param2", getType());
        newFragment.setArguments(bundle1);
        transaction.replace(R.id.container,newFragment,null);
        transaction.commit();
    }

    private void resultDisplay(){
        // Replaces the question fragment with a TotalFragment that gets the whole test, recorded
        // choices included.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        TotalFragment newFragment = new TotalFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("TEST", curTest);
        newFragment.setArguments(bundle1);

        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.container,newFragment,null);
        transaction.commit();
    }
    /**
     * Each accessor reads through the shared indices at call time, so it reflects any index change
     * made just before, as in the type "22" branch.
     */
    String getInstruction(){ return curTest.getSections().get(curSectionIndex).getInst();}
    String getInput(){return curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getInput();}
    String getResult(){return curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getResults();}
    String getCorrectResult(){return curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getCorrectResult();}
    String getType(){return curTest.getSections().get(curSectionIndex).getType();}
}
