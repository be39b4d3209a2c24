/*
 * Builds one test question from two strings passed as fragment arguments and sends the user's
 * answers to the host activity. The first string is a "/"-separated question and the second is a
 * type code. newInstance stores both strings, onCreate reads them back, and onCreateView inflates
 * the layout and calls populateTestQuestion. That method adds the instruction, the body and either
 * checkboxes or inline input fields, depending on the type code. On each touch-down, resultSaver
 * reads the same views back and passData hands the "#"-joined result to the host through
 * OnDataPass.
 */
package gana.nyamas.od00259.vocbuilder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;

public class UnitFragment extends Fragment {
    /**
     * Question text split on "/": index 0 is the instruction and 1 the body. Index 2 holds the
     * options or the preset answers, and index 3 the comma-separated answers whose longest entry
     * sets the field width.
     */
    private String mParam1;
    /**
     * Type code that picks the layout: "1" and "11" give checkboxes, "22" and "2222" give inline
     * fields, and any other value shows only the instruction.
     */
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    OnDataPass dataPasser;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnDataPass, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        dataPasser = (OnDataPass) context;
    }
    public void passData(String option, String data) {
        dataPasser.onDataPass(option, data);
    }

    public UnitFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory so that both arguments exist: onCreate reads them only when arguments are
     * present, and populateTestQuestion and every switch on the type code need them non-null.
     */
    public static UnitFragment newInstance(String param1, String param2) {
        UnitFragment fragment = new UnitFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_unit, container, false);
        ScrollView mScrollview = (ScrollView) view.findViewById(R.id.myScrollview);
        // Asks the scroll view's parents not to intercept touch events.
        mScrollview.requestDisallowInterceptTouchEvent(true);

        populateTestQuestion(mParam1, view);
        // The listener returns true for every event, so it consumes the whole touch stream and
        // only ACTION_DOWN does any work.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String data="";
                if (event.getActionMasked() == MotionEvent.ACTION_UP)
                {

                    return true;
                }
                else if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                {

                    // The answers are read fresh on each press, so the host always receives the
                    // current state of the checkboxes or fields.
                    data=resultSaver(view);

                    passData("down", data);
                    return true;
                }
                else if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                {

                }
                return true;
            }
        });
        return view;
    }

    private void populateTestQuestion(String data, View v){
        String[] fields;
        TextView tv;
        // For example "Choose:/Which fits?/yes,no" gives the instruction "Choose:", the body
        // "Which fits?" and the options "yes,no".
        fields=data.split("/");
        LinearLayout l = (LinearLayout) v.findViewById(R.id.newInstrLayout);
        tv = new TextView(this.getContext());
        tv.setText(fields[0]);
        tv.setTextColor(Color.BLACK);
        // Only "1" and "11" enlarge the instruction to size 20; other codes keep the default size.
        switch(this.mParam2){
            case "1":
            case "11":
                tv.setTextSize(20);
        }

        l.addView(tv);
        FlexboxLayout parentLayout;
        parentLayout = (FlexboxLayout) v.findViewById(R.id.newInputLayout);
        switch(this.mParam2){
            case "1":
            case "11":
                tv = new TextView(this.getContext());
                tv.setTextSize(15);
                tv.setTextColor(Color.BLACK);
                tv.setText(fields[1]);
                parentLayout.addView(tv);
                break;
            case "22":
                // For "22" the body has two halves joined by "&". For example "I # go&you # run"
                // puts the first half on the current line, and the second half starts a new flex
                // line because wrap is true.
                String[] halves = fields[1].split("&");
                renderFlexbox(halves[0], v, false);
                renderFlexbox(halves[1], v, true);
                break;
            case "2222":
                renderFlexbox(fields[1], v, false);
                break;
        }

        CheckBox cb;
        switch(this.mParam2) {
            case "1":
                RelativeLayout r = (RelativeLayout) v.findViewById(R.id.newResultLayout);
                // Type "1" separates its options with commas, while "11" below uses "#"; otherwise
                // the two branches build the same layout.
                String[] options = fields[2].split(",");
                // one checkbox per option
                for(int z=1;z<=options.length;z++){
                    cb = new CheckBox(this.getContext());
                    // Checkboxes get ids 1..n so that each later row can be placed BELOW the
                    // previous checkbox by its id.
                    cb.setId(z);
                    if(z==1)
                        r.addView(cb);
                    else{
                        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(WRAP_CONTENT,MATCH_PARENT);
                        lp.addRule(RelativeLayout.BELOW, z-1);
                        r.addView(cb, lp);
                    }
                    //in addition to creating checkbox, create a textview to accompany it
                    RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(WRAP_CONTENT,MATCH_PARENT);
                    // Each label sits RIGHT_OF its own checkbox with a 15 px top margin, and from
                    // the second row on also BELOW the previous checkbox. For example, option 3
                    // gets RIGHT_OF 3 and BELOW 2.
                    if(z==1){
                        lp.addRule(RelativeLayout.RIGHT_OF,z);
                        lp.setMargins(0,15,0,0);
                    }
                    else{
                        lp.setMargins(0,15,0,0);
                        lp.addRule(RelativeLayout.RIGHT_OF,z);
                        lp.addRule(RelativeLayout.BELOW,z-1);
                    }
                    tv = new TextView(this.getContext());
                    tv.setTextColor(Color.BLACK);
                    tv.setText(options[z-1]);
                    r.addView(tv, lp);
                }
                break;
            case "11":
                r = (RelativeLayout) v.findViewById(R.id.newResultLayout);
                options = fields[2].split("#");
                // one checkbox per option
                for(int z=1;z<=options.length;z++){
                    cb = new CheckBox(this.getContext());
                    cb.setId(z);
                    if(z==1)
                        r.addView(cb);
                    else{
                        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(WRAP_CONTENT,MATCH_PARENT);
                        lp.addRule(RelativeLayout.BELOW, z-1);
                        r.addView(cb, lp);
                    }
                    //in addition to creating checkbox, create a textview to accompany it
                    RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(WRAP_CONTENT,MATCH_PARENT);
                    if(z==1){
                        lp.addRule(RelativeLayout.RIGHT_OF,z);
                        lp.setMargins(0,15,0,0);
                    }
                    else{
                        lp.setMargins(0,15,0,0);
                        lp.addRule(RelativeLayout.RIGHT_OF,z);
                        lp.addRule(RelativeLayout.BELOW,z-1);
                    }
                    tv = new TextView(this.getContext());
                    tv.setTextColor(Color.BLACK);
                    tv.setText(options[z-1]);
                    r.addView(tv, lp);
                }
                break;
        }

    }

    /**
     * Turns one space-separated phrase into flex items: each "#" becomes an EditText, every other
     * word becomes a label, and the last word is always a separate label. With wrap set, the first
     * item starts a new line.
     */
    private void renderFlexbox(String data, View v, boolean wrap) {
        String[] answers = null;
        if(this.mParam2.equals("2222")){
            // The limit of -1 keeps trailing empty answers, so "a##" gives ["a","",""] and the
            // answer count matches the number of fields.
            answers = this.mParam1.split("/")[2].split("#", -1);
        }
        EditText et;
        TextView tv2;
        int answerIndex=0;
        FlexboxLayout parentLayout;
        parentLayout = (FlexboxLayout) v.findViewById(R.id.newInputLayout);
        // A final "#" is a field as well: an empty last word then follows it
        String[] words = data.endsWith("#") ? (data + " ").split(" ", -1) : data.split(" ");
        FlexboxLayout.LayoutParams lp=new FlexboxLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // "#" marks an input field, every other word becomes a label
        for(int j=0;j<words.length-1;j++){
            lp = new FlexboxLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

            // Only the first item of a wrapped half starts a new flex line; every other item stays
            // on the current line.
            if(wrap && j==0){
                lp.setWrapBefore(true);
            }
            else{
                lp.setWrapBefore(false);
            }
            if(!words[j].equals("#")) {
                tv2 = new TextView(this.getContext());
                tv2.setTextSize(12);
                tv2.setTextColor(Color.BLACK);
                tv2.setText(words[j] + " ");
                tv2.setLayoutParams(lp);
                parentLayout.addView(tv2, lp);
            }
            else {
                et = new EditText(getContext());
                if(!this.mParam2.equals("2222")) {
                    // Non-"2222" fields are sized by calculateWidth, while "2222" fields keep
                    // their default width and are filled with preset text instead.
                    et.setWidth(this.calculateWidth(NewTestHandler.curQuestionIndex, NewTestHandler.curSectionIndex));
                }

                et.setHeight(120);
                et.setTextSize(12);
                if(this.mParam2.equals("2222")){
                    // answerIndex walks the preset answers in the same order as the "#" markers
                    // appear in the phrase.
                    et.setText(answers[answerIndex]);
                    answerIndex++;
                }
                et.setLayoutParams(lp);
                parentLayout.addView(et, lp);
            }
        }
        tv2 = new TextView(this.getContext());
        // The last word has its own params: a wrapped part of one word starts its new line with it
        lp = new FlexboxLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.setWrapBefore(wrap && words.length == 1);
        // This 20 px top margin applies only to the closing label, not to the labels or fields
        // added in the loop.
        lp.setMargins(0, 20, 0, 0);
        tv2.setText(words[words.length-1]);
        tv2.setTextSize(12);
        tv2.setTextColor(Color.BLACK);
        parentLayout.addView(tv2, lp);
    }



    public interface OnDataPass {
        public void onDataPass(String option, String data);
    }
    /**
     * Reads the answers back from the views built by populateTestQuestion, in the order they were
     * added, and returns them as one "#"-joined string. Any unhandled type code gives "".
     */
    String resultSaver(View v){
        String data="";
        RelativeLayout relLayout;
        CheckBox checkBox;
        switch(this.mParam2) {
            case "1":
            case "11":
                relLayout = (RelativeLayout) v.findViewById(R.id.newResultLayout);;
                try {
                    //iterate thru all of the children in the relative layout
                    for (int j = 0; j < relLayout.getChildCount(); j++) {
                        // Labels share this layout with the checkboxes, so instanceof keeps only
                        // the checkboxes, in their added order.
                        if (relLayout.getChildAt(j) instanceof CheckBox) {
                            checkBox = (CheckBox)relLayout.getChildAt(j) ;
                            // The first value has no separator. For example, three boxes with only
                            // the second one checked give "false#true#false".
                            if(data.equals("")){
                                if(checkBox.isChecked()){
                                    data = "true";
                                }
                                else{
                                    data="false";
                                }
                            }
                            else{
                                if(checkBox.isChecked()){
                                    data = data+"#true";
                                }
                                else{
                                    data = data+"#false";
                                }
                            }
                        }
                    }
                }
                catch (Exception e){
                    // On any exception the error is logged and the string built so far is
                    // returned.
                    Log.e("Error in Bind layout", e.toString());
                }


                break;
            case "22":
            case "2222":
                data="";
                FlexboxLayout parentLayout = (FlexboxLayout) v.findViewById(R.id.newInputLayout);
                int fieldCount=0;
                try {
                    // Field texts are joined by "#" in child order, so fields holding "go" and
                    // "run" give "go#run", and an empty last field gives "go#".
                    for(int m = 0; m < parentLayout.getChildCount(); m++){
                        if(parentLayout.getChildAt(m) instanceof EditText){
                            if(fieldCount==0){
                                data=((EditText) parentLayout.getChildAt(m)).getText().toString();
                            }
                            else{
                                data=data+"#"+((EditText) parentLayout.getChildAt(m)).getText().toString();
                            }
                            fieldCount++;
                        }
                    }
                }
                catch (Exception e){
                    Log.e("Error in Bind layout", e.toString());
                }

                break;
        }


        return data;
    }

    /**
     * Width in pixels for an input field: 25 per character of the longest answer in fields[3],
     * plus 15. For example, "ab,hello" gives 5*25+15 = 140.
     */
    int calculateWidth(int question, int section){

        String[] fields;
        fields = this.mParam1.split("/");
        String[] answers = fields[3].split(",", -1);

        return this.findMaxLength(answers) * 25 + 15;
    }

    /**
     * Returns 0 for an empty array or when every entry is empty.
     */
    int findMaxLength(String[] array){
        int max = 0;
        for(int j = 0; j < array.length; j++){
            max = (array[j].length() > max ? array[j].length() : max);
        }
        return max;
    }
}
