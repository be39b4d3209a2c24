/*
 * Walks the sections and questions of a finished Test, draws each item with the answer stored for
 * it, and reports the score to the host activity. onCreateView moves the shared cursor
 * curSectionIndex/curQuestionIndex and packs the current instruction, input, results and correct
 * result into one slash-joined string for populateTestQuestion. populateTestQuestion draws the
 * instruction, the question, the stored answer and a green or red row that shows the correct
 * answer. The get* helpers and all drawing code read the question at the cursor, so the cursor
 * must point at the right question before each call. answerDisplay adds to the two counters once
 * per drawn item, and after the walk their "correct/total" string goes to the activity through
 * OnDataPass.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import model.Question1;
import model.Section;
import model.Test;

public class TotalFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Test curTest;
    /**
     * Shared cursor into curTest. onCreateView writes it and every get* helper and drawing method
     * reads it; while a "22" pair is drawn it points at the second question of the pair.
     */
    private int curSectionIndex = 0;
    private int curQuestionIndex = 0;
    private Section curSection;
    private Question1 curQuestion;

    /**
     * Incremented only in answerDisplay, once per drawn item; the correct count also needs that
     * item to be marked right.
     */
    private int totalQuestionNumber = 0;
    private int totalCorrectQuestionNumber = 0;

    /**
     * Set in onAttach and used by passData, so passData only works after the fragment is attached.
     */
    OnDataPass dataPasser;
    /**
     * Callback the host activity implements to receive the score string built at the end of
     * onCreateView.
     */
    public interface OnDataPass{
        void onDataPass(String data);
    }

    @Override
    public void onAttach(Context a) { // Activity получает данные через OnDataPass
        super.onAttach(a);
        // The cast throws ClassCastException when the host context does not implement OnDataPass,
        // so any activity hosting this fragment must implement it.
        dataPasser = (OnDataPass) a;
    }

    /**
     * Receives "correct/total", e.g. "7/10" when seven of ten drawn items were right.
     */
    public void passData(String data){ // для передачи данных
        dataPasser.onDataPass(data);
    }

    public TotalFragment() {
        // Required empty public constructor
    }

    /**
     * onCreate reads the Test that onCreateView walks from a separate "TEST" serializable entry of
     * the arguments bundle, not from the two strings stored here.
     */
    public static TotalFragment newInstance(String param1, String param2) {

        TotalFragment fragment = new TotalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView reads curTest directly, so the arguments must carry a Test under
            // "TEST".
            curTest = (Test) getArguments().getSerializable("TEST");

            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_total, container, false);
        // A view made again on this instance starts over from the first question and zero counts.
        curSectionIndex = 0;
        curQuestionIndex = 0;
        totalQuestionNumber = 0;
        totalCorrectQuestionNumber = 0;
        // The fields are joined with '/' and split again in populateTestQuestion: part 0 is the
        // instruction, 1 the input, 2 the results and 3 the correct result. None of them may
        // contain a slash, or the parts shift.
        String questionFields = getInstruction()+"/"+getInput()+"/"+getResult()+"/"+getCorrectResult();
        // i only bounds the loop. The section drawn is curSectionIndex, advanced at the bottom,
        // and the loop normally ends through the break when that index passes the last section.
        for (int i = 0; i<curTest.getSections().size();i++){
            // начало цикла for

        for (int j = 0; j < curTest.getSections().get(curSectionIndex).getQuestions().size(); j++){
            // Draws the item described by questionFields, which was built for the current
            // curQuestionIndex before this pass.
            populateTestQuestion(questionFields,fragmentView);


            // Advances to the next question and builds its fields for the next pass; after the
            // last question the inner loop ends.
            if (!(++curQuestionIndex<curTest.getSections().get(curSectionIndex).getQuestions().size())){
                break;
            }

            else{
                // In "22" sections two consecutive questions make one item. With four questions:
                // pair (0,1) is drawn at index 1, then the index goes to 2, j and the index step
                // again, the input becomes "input2 & input3" and the index 3, the second of the
                // pair. The " & " token later starts a new line in renderFlexbox.
                if (curTest.getSections().get(curSectionIndex).getType().equals("22")){
                    j++; // Для 22-ого параметра for дважды чтобы идти по 2 вопроса в одном q12,q21
                    String pairInput = getInput();
                    curQuestionIndex++;
                    // With an odd number of questions the last one has no partner, and the loop
                    // ends here without drawing it.
                    if(!(curQuestionIndex<curTest.getSections().get(curSectionIndex).getQuestions().size())){
                        break;
                    }
                    pairInput +=" & "+ getInput();
                    questionFields = getInstruction()+"/"+pairInput+"/"+getResult()+"/"+getCorrectResult();
                    // continue skips the single-question fields on the next line. The loop's own
                    // j++ and the one above use up both questions.
                    continue;
                }
                questionFields = getInstruction()+"/"+getInput()+"/"+getResult()+"/"+getCorrectResult();
            }


        }

        // The question index is reset before the section index moves, so the get* helpers below
        // read question 0 of the new section.
        curQuestionIndex = 0;
        if (!(++curSectionIndex<curTest.getSections().size())){
            break;
        }


        // Entering a "22" section builds its first pair (0,1) at once and leaves curQuestionIndex
        // at 1, the same position the pair rule in the inner loop uses.
        if (curTest.getSections().get(curSectionIndex).getType().equals("22")) {
            String pairInput = getInput();
            curQuestionIndex++;
            pairInput += " & " + getInput();
            questionFields = getInstruction()+"/"+pairInput+"/"+getResult()+"/"+getCorrectResult();


        }
        else {
            questionFields = getInstruction()+"/"+getInput()+"/"+getResult()+"/"+getCorrectResult();
        }



            //конец цикла for
        }

        // The counts come from answerDisplay, one per drawn item, so a "22" pair counts as a
        // single question.
        String toActiv = String.valueOf(totalCorrectQuestionNumber)+"/"+String.valueOf(totalQuestionNumber);
        passData(toActiv);
        return fragmentView;

    }

    /**
     * Appends one item to resLayout: instruction, question, then the stored answer with its
     * marking. It takes the section type and the question from the shared cursor, not from
     * parameters.
     */
    private void populateTestQuestion(String questionFields, View fragmentView){
        String[] partOfQuestion = questionFields.split("/");

        LinearLayout resLayout = (LinearLayout) fragmentView.findViewById(R.id.resLayout);

        //INSTRUCTION
        LinearLayout horizIns = new LinearLayout(getContext());

        TextView tv1=new TextView(getContext());
        tv1.setText(partOfQuestion[0]);
        tv1.setTextColor(Color.BLACK);
        // Types other than the four listed keep the default text size, and they also get no
        // question or answer block below.
        switch (curTest.getSections().get(curSectionIndex).getType()){
            case "11":
                tv1.setTextSize(20);
                break;
            case "1":
                tv1.setTextSize(20);
                break;
            case "22":
                tv1.setTextSize(12);
                break;
            case "2222":
                tv1.setTextSize(12);
                break;
        }


        horizIns.addView(tv1);
        resLayout.addView(horizIns);


        //QUESTION

        FlexboxLayout fbl;



        fbl = new FlexboxLayout(getContext());

        // "11" and "1" show the input as plain text. "22" and "2222" turn it into words with
        // fields that hold the answers taken from the current question's choice.
        switch (curTest.getSections().get(curSectionIndex).getType()){
            case "11":
            case "1":

                TextView inputQuestion = new TextView(getContext());
                inputQuestion.setText(partOfQuestion[1]);
                inputQuestion.setTextSize(15);
                inputQuestion.setTextColor(Color.BLACK);

                fbl.addView(inputQuestion);
                resLayout.addView(fbl);
                break;

            case "22":
            {
                // For "22" the cursor is on the second question of the pair here, so its choice
                // fills the fields of both inputs.
                String choice = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getChoice();
                renderFlexbox(partOfQuestion[1], fragmentView,false,resLayout,choice);
                break;
            }
            case "2222":
                String choice = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getChoice();
                // getChoice хранит введенные ответы
                renderFlexbox(partOfQuestion[1], fragmentView,false,resLayout,choice);
                break;


        }
        // RENDERING QUESTION

        // ANSWER
        switch(curTest.getSections().get(curSectionIndex).getType()){
            case "1": {
                RelativeLayout checkLayout = new RelativeLayout(getContext());
                // choice holds one "true"/"false" flag per option, separated by '#' and in option
                // order, and needs at least as many entries as there are options. Any other value
                // leaves the box unchecked and never counts as a missed correct option.
                String[] checked = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getChoice().split("#", -1);
                // The option labels and the compared values both come from the results field split
                // on commas, so label k is also the value tested against the correct result.
                String[] options = partOfQuestion[2].split(",", -1);
                String[] results = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getResults().split(",", -1);
                String correctResult = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getCorrectResult();
                boolean correct = false;
                int mistake = 0;
                // один чекбокс на каждый вариант ответа
                for (int k = 1; k <= options.length; k++) {
                    CheckBox checkBox = new CheckBox(getContext());
                    // Ids restart at 1 for each question. The BELOW and RIGHT_OF rules resolve
                    // inside this question's own RelativeLayout.
                    checkBox.setId(k);
                    int prev = k - 1;
                    if (checked[prev].equals("true")) {
                        checkBox.setChecked(true);
                    }
                    // The answer is correct only if some correct option is checked, no wrong
                    // option is checked and no correct option is left unchecked. Once mistake is
                    // 1, correct can never turn true again.
                    if (resultChecker1(correctResult, results[prev]) && checked[prev].equals("true") && mistake == 0) {
                        correct = true;
                    }
                    if (!resultChecker1(correctResult, results[prev]) && checked[prev].equals("true")) {
                        correct = false;
                        mistake = 1;
                    }
                    // Example: correctResult "a,b", results "a,b,c", flags "true#false#false".
                    // Option a sets correct, but b is correct and unchecked, so mistake becomes 1
                    // and the answer is wrong. With "true#true#false" it stays right.
                    if (resultChecker1(correctResult, results[prev]) && checked[prev].equals("false")) {
                        correct = false;
                        mistake = 1;
                    }
                    if (k == 1) {
                        checkLayout.addView(checkBox);
                    } else {
                        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Stacks each box under the previous one, whose id is prev.
                        boxParams.addRule(RelativeLayout.BELOW, prev);
                        checkLayout.addView(checkBox, boxParams);
                    }
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (k == 1) {
                        // The label sits to the right of its own box k; from the second row on it
                        // also sits below the box above.
                        textParams.addRule(RelativeLayout.RIGHT_OF, k);
                        textParams.setMargins(0, 15, 0, 0);
                    } else {
                        textParams.setMargins(0, 15, 0, 0);
                        textParams.addRule(RelativeLayout.RIGHT_OF, k);
                        textParams.addRule(RelativeLayout.BELOW, prev);
                    }
                    TextView optionText = new TextView(getContext());
                    optionText.setTextColor(Color.BLACK);
                    optionText.setText(options[prev]);
                    checkLayout.addView(optionText, textParams);
                }
                resLayout.addView(checkLayout);
                answerDisplay(correct,fragmentView,correctResult,resLayout);

                break;
            }

            case "11": {
                RelativeLayout checkLayout = new RelativeLayout(getContext());
                String[] checked = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getChoice().split("#", -1);
                // Type "11" separates options, results and flags with '#' instead of commas, so
                // the options may contain commas.
                String[] options = partOfQuestion[2].split("#", -1);
                String[] results = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getResults().split("#", -1);
                String correctResult = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getCorrectResult();
                int mistake = 0;
                boolean correct = false;
                // один чекбокс на каждый вариант ответа
                for (int k = 1; k <= options.length; k++) {
                    CheckBox checkBox = new CheckBox(getContext());
                    checkBox.setId(k);
                    int prev = k - 1;
                    if (checked[prev].equals("true")) {
                        checkBox.setChecked(true);
                    }
                    // Same rule as type "1", but resultChecker11 compares the option with the
                    // whole correct result, so only an option equal to it counts as correct.
                    if (resultChecker11(correctResult, results[prev]) && checked[prev].equals("true") && mistake == 0) {
                        correct = true;
                    }
                    if (!resultChecker11(correctResult, results[prev]) && checked[prev].equals("true")) {
                        mistake = 1;
                        correct = false;
                    }
                    if (resultChecker11(correctResult, results[prev]) && checked[prev].equals("false")) {
                        mistake = 1;
                        correct = false;
                    }
                    if (k == 1) {
                        checkLayout.addView(checkBox);
                    } else {
                        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        boxParams.addRule(RelativeLayout.BELOW, prev);
                        checkLayout.addView(checkBox, boxParams);
                    }
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (k == 1) {
                        textParams.addRule(RelativeLayout.RIGHT_OF, k);
                        textParams.setMargins(0, 15, 0, 0);
                    } else {
                        textParams.setMargins(0, 15, 0, 0);
                        textParams.addRule(RelativeLayout.RIGHT_OF, k);
                        textParams.addRule(RelativeLayout.BELOW, prev);
                    }
                    TextView optionText = new TextView(getContext());
                    optionText.setTextColor(Color.BLACK);
                    optionText.setText(options[prev]);
                    checkLayout.addView(optionText, textParams);
                }
                resLayout.addView(checkLayout);
                answerDisplay(correct,fragmentView,correctResult,resLayout);

                break;
            }

            case "22": {
                // два вопроса показаны вместе: возвращаемся к первому из пары
                curQuestionIndex--;
                String pairChoice = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex + 1).getChoice();
                String correctResult = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getCorrectResult();
                curQuestionIndex++;
                // Example: correct results "cat" and "dog" give pairResult "cat#dog". A typed
                // choice "cat#dog" on the second question matches it, and answerDisplay shows "cat
                // dog".
                String pairResult = correctResult + "#" + curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getCorrectResult();

                boolean correct = resultchecker22(pairResult.split(",", -1), pairChoice);

                answerDisplay(correct,fragmentView,pairResult,resLayout);

                break;
            }

            case "2222": {

                String choice = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getChoice();
                // Splitting on '#' and joining again with '#' gives back choice itself. The whole
                // typed text, its fields joined by '#', is then compared with each comma-separated
                // alternative.
                String[] typedParts = choice.split("#",-1);
                String correctResult = curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getCorrectResult();
                String alternatives[] = correctResult.split(",", -1);
                String typedAnswer = "";
                typedAnswer = typedParts[0];
                if (typedParts.length>1){
                    for(int y=1; y<typedParts.length; y++){
                        typedAnswer += "#"+typedParts[y];
                    }
                }

                boolean correct = resultchecker22(alternatives, typedAnswer);
                answerDisplay(correct,fragmentView,correctResult,resLayout);
                break;
            }
        }

    }

    /**
     * Builds a wrapping row of word views from _line. Each "#" token becomes an EditText, filled
     * in order from choice, and each "&" token forces a new line.
     */
    private void renderFlexbox(String _line, View _view, boolean _flag,LinearLayout _resLayout, String choice){
        String[] answers;
        //для параметров 22 и 2222 ответы разделены "#"
        String sectionType = curTest.getSections().get(curSectionIndex).getType();
        if (sectionType.equals("22")||sectionType.equals("2222")){
            // The -1 limit keeps empty trailing entries, so blank answers still take a slot and
            // answers[i] stays in range for later fields.
            answers = choice.split("#", -1); //-1 в конце
        }
        else{
            answers = choice.split(",", -1); //-1 в конце
        }

        FlexboxLayout flexbox = new FlexboxLayout(getContext());
        flexbox.setFlexWrap(FlexWrap.WRAP);
        flexbox.setFlexDirection(FlexDirection.ROW);
        flexbox.setAlignItems(AlignItems.BASELINE);



        String[] words = _line.endsWith("#") ? (_line + " ").split(" ", -1) : _line.split(" ");
        FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams
                (FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);

        flp.setMargins(0, 100, 0, 0);


        int i = 0;



        // Covers every token but the last; the last is drawn after the loop.
        for (int j = 0; j < words.length-1; j++){

            flp = new FlexboxLayout.LayoutParams
                    (FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT);

            // "&" переносит на новую строку
            if (words[j].equals("&")){
                // An empty TextView with wrapBefore set starts a new flex line. For "22" the " & "
                // between the pair's inputs puts the second question on its own line.
                flp.setWrapBefore(true);
                TextView tv2 = new TextView(getContext());
                tv2.setText("");
                tv2.setLayoutParams(flp);
                flexbox.addView(tv2,flp);
                continue;
            }


            // "#" заменяется полем с введенным ответом
            if (words[j].equals("#")){
                flp.setWrapBefore(false);
                flp.setMargins(0,0,0,0);

                EditText myEditText = new EditText(getContext());
                myEditText.setHeight(100);
                myEditText.setTextSize(12);
                // i counts the "#" tokens seen so far, so choice must hold at least as many
                // entries as the line has "#" tokens.
                myEditText.setText(answers[i++]);

                flexbox.addView(myEditText, flp);
                continue;
            }
            flp.setWrapBefore(false);



            TextView tv2 = new TextView(getContext());
            tv2.setTextSize(12);
            tv2.setTextColor(Color.BLACK);
            // Each word gets its trailing space back, because the split removed it.
            tv2.setText(words[j]+" ");
            tv2.setLayoutParams(flp);
            flexbox.addView(tv2,flp);
        }

        // The last token is always shown as plain text with no trailing space, even if it is "&".
        // A final "#" is followed by an empty last token, so it gets its field as well.
        TextView tv2 = new TextView(getContext());
        tv2.setText(words[words.length-1]);
        tv2.setTextSize(12);
        tv2.setTextColor(Color.BLACK);


        flexbox.addView(tv2);

        _resLayout.addView(flexbox);
    }

    /**
     * Adds the correct-answer row under the item and updates the score. Each call counts one item
     * in totalQuestionNumber and, when correct, one in totalCorrectQuestionNumber.
     */
    private void answerDisplay(boolean correct, View _fv, String correctAnswer, LinearLayout _resLayout){
        LinearLayout lineranswer = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpanswer = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lineranswer.setLayoutParams(lpanswer);
        TextView textanswer = new TextView(getContext());
        // Example: "cat#dog,cats#dogs" is shown as "cat dog, cats dogs". Neither '#' nor ',' is
        // special in a regex, so replaceAll replaces them literally.
        correctAnswer = correctAnswer.replaceAll("#"," ");
        correctAnswer = correctAnswer.replaceAll(",",", ");
        textanswer.setText("ЗӨВ ХАРИУЛТ: "+correctAnswer);
        lineranswer.addView(textanswer,lpanswer);

        if(correct){
            lineranswer.setBackgroundColor(Color.GREEN);
            totalCorrectQuestionNumber++;

        } else {
            lineranswer.setBackgroundColor(Color.RED);
            textanswer.setTextColor(Color.WHITE);
        }
        totalQuestionNumber++;
        _resLayout.addView(lineranswer);
    }

    /**
     * Shared by "22" and "2222". alternatives are the comma-separated entries of the correct
     * result, and typed is the '#'-joined text from the fields.
     */
    boolean resultchecker22(String[] alternatives, String typed){

        boolean matches = false;


        String typedAnswer = "";
        // Splitting typed on "#" and joining with "#" reproduces typed. The result is true if the
        // trimmed typed equals any trimmed entry of alternatives, and false when alternatives is
        // empty. Example: alternatives={"cat#dog"," cats#dogs"}, typed="cats#dogs" gives true.
        String[] typedParts = typed.split("#", -1);
        typedAnswer = typedParts[0];
        if (typedParts.length>1) {
            for(int y = 1; y <typedParts.length; y++) {
                typedAnswer += "#"+typedParts[y];
            }
        }


        for(int k = 0; k<alternatives.length;k++){
            if (typedAnswer.trim().equals(alternatives[k].trim())){
                matches = true;
            }
        }
        return matches;
    }
    /**
     * True when results, trimmed, equals any trimmed comma-separated entry of correctResult.
     * Example: correctResult "a, b" with results " b" gives true; results "c" gives false.
     */
    boolean resultChecker1(String correctResult, String results){
        String[] correctValues = correctResult.split(",", -1);
        boolean matches = false;
        for(int i = 0; i<correctValues.length;i++){
            if (results.trim().equals(correctValues[i].trim())){
                matches = true;
            }
        }
        return matches;
    }

    /**
     * Type "11" has one correct value, so this is a plain trimmed equality: "b " matches "b" but
     * not "a,b".
     */
    boolean resultChecker11(String correctResult, String results){

        return results.trim().equals(correctResult.trim());


    }

    /**
     * The four getters read the question at the shared cursor, so onCreateView must set
     * curSectionIndex and curQuestionIndex before calling them; an index past the end fails.
     */
    String getInstruction(){
        return curTest.getSections().get(curSectionIndex).getInst();
    }

    String getInput(){
        return curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getInput();
    }
    String getResult(){
        return curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getResults();
    }

    String getCorrectResult(){
        return curTest.getSections().get(curSectionIndex).getQuestions().get(curQuestionIndex).getCorrectResult();
    }


}
