package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import model.GrammarDatabaseHandler;
import model.TestJSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineTesterHandler extends AppCompatActivity 
{

    /**
     * Sections are numbered from 1; onCreate renders section 1 and questionhandler adds one when a
     * section's questions run out.
     */
    private int curSection=1;
    /**
     * Index of the next question to read in the current section. renderInput advances it after
     * reading, so while a question is on screen it is one past that question, or two past the
     * first of a "22" pair.
     */
    private int curQindex=0;
    private String curType="1";
    /**
     * True until the section's instruction has been drawn; render clears it and questionhandler
     * sets it again when it moves to a new section.
     */
    private boolean sectionStart=true;
    /**
     * Width in pixels given to an answer field before calculateETWidth sets its real width: 600
     * for type "222", otherwise 350. updatedDecisionMaker also uses it as the width when called
     * with a null token.
     */
    private int etOffsetWidth=350;
    /**
     * While true, views go on the first row of the input pane and get no BELOW rule. The first
     * wrap, a "$" token, or the second question of a "22" pair clears it.
     */
    boolean firstLine=true;
    /**
     * True while the second question of a "22" pair is laid out. It gives larger top margins, 75
     * for fields and 108 for words, to push that question down, and is cleared as soon as a row
     * wraps.
     */
    boolean startSec=false;
    private int curIndex=0;
    private String curResult=null;
    private JSONArray question=null;
    private JSONObject section1=null;
    private TextView tv2=null;
    private TextView tv22=null;
    /**
     * Answer row of a type "222" question, the part after "&"; renderResult lays it out in the
     * result pane.
     */
    private String result222=null;
    private boolean pass=true;
    private int mistake=0;
    private ArrayList<EditText> editTextArray= new ArrayList<>();
    private ArrayList<String> resultArray= new ArrayList<>();
    /**
     * Ids of every answer field made by renderRelInput2_22, stored as strings; the list only grows
     * here and is not cleared between questions.
     */
    ArrayList<String> selControlIds;
    /**
     * Pixels used so far on the current row, including a 14-pixel gap after each view;
     * updatedDecisionMaker compares it with WebtestlistActivity.updatedMaxWidth to decide when to
     * wrap.
     */
    private int curWidth=0;
    private int maxWidth=38;
    /**
     * Row width that a "$" token writes into curWidth to force the next view onto a new row.
     */
    private float updatedMaxWidth=1440;
    /**
     * Id of the view that the next row is placed BELOW; 1 means the first word of the first
     * question.
     */
    private int prevRowIndex=1;
    /**
     * Id of the view placed last, used as the RIGHT_OF anchor for the next view on the same row; 0
     * before anything is placed.
     */
    private int prevElementID=0;
    TestJSON testJSON=null;
    /**
     * Set each time hicheelHandler runs, and readable from other classes because it is public and
     * static.
     */
    public static GrammarDatabaseHandler grammarDatabaseHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_tester_handler);
        // A missing current unit or unitName only leaves the title unchanged, since the exception
        // is printed and ignored.
        try {
            JSONObject unitJSON = WebtestlistActivity.currentUnit;
            setTitle(unitJSON.getString("unitName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created here rather than at the declaration, so the id list starts empty each time the
        // activity is created.
        selControlIds = new ArrayList<>();
        SharedPreferences mysettings = getSharedPreferences("MyUnitPref", Context.MODE_PRIVATE);
        mysettings.edit().clear();
        // When nothing was saved the default is "0", which is not a JSON object. The constructor
        // below then throws, testJSON stays null, and every handler that checks it returns at
        // once.
        String savedUnit = mysettings.getString("unit", "0");
        try {
            JSONObject unitJSON = new JSONObject(savedUnit);
            testJSON= new TestJSON(unitJSON);
            // Weights are applied only when section 1 exists, but render runs in either case and
            // reads section 1's type.
            if(testJSON.existSection(curSection))
            {
                layoutHeightSetter(testJSON.getType(curSection));
            }
            render(testJSON.getType(curSection));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the instruction, input and result panes zero height and one weight each, so they share
     * the parent's height in proportion; in every case the weights add up to 24. Example: type "1"
     * gives 6, 12 and 6, a quarter, a half and a quarter of the height, while "2" gives 4, 20 and
     * 0, which hides the result pane. An unlisted type leaves the current weights as they are.
     */
    void layoutHeightSetter(String type)
    {

        LinearLayout instrLayout=(LinearLayout)findViewById(R.id.instrLayout);
        LinearLayout inputLayout=(LinearLayout)findViewById(R.id.myinputView);
        LinearLayout resultLayout=(LinearLayout)findViewById(R.id.myresultView);


        switch(type)
        {

            case "1":
                instrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0, 6f));
                inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,12f));
                resultLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,6f));
                break;
            case "2":
            case "22222":
            case "222222":
                instrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0, 4f));
                inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,20f));
                resultLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0f));
                break;
            case "22":
                instrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0, 8f));
                inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,16f));
                resultLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0f));
                break;
            case "222":
                instrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0, 8f));
                inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,8f));
                resultLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,8f));
                break;
            case "2222":
                instrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0, 3f));
                inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,21f));
                resultLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,0f));
                break;
            case "11":
                instrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0, 2f));
                inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,5f));
                resultLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,17f));
                break;
        }
    }

    /**
     * Draws one question. At the start of a section it first replaces any previous instruction,
     * then it fills the input pane and the result pane. It returns without drawing if the unit
     * could not be loaded.
     */
    void render(String type)
    {
        if(testJSON==null)
        {
            return;
        }
        if(sectionStart)
        {
            sectionStart=false;
            LinearLayout tmplayout =(LinearLayout)findViewById(R.id.instrLayout);
            if(tmplayout.getChildCount()>0)
            {
                tmplayout.removeAllViews();
            }
            renderInstruction(type);
        }
        // renderInput must run first. It advances curQindex, which renderResult, and
        // calculateETWidth for type "222", read as curQindex-1, and it sets result222 for
        // renderResult.
        renderInput(type);
        renderResult(type);
    }

    /**
     * Adds the current section's instruction to the instruction pane as one or two TextViews. For
     * "22" and the other types named "2" to "222222", the text is split at "#": the part before is
     * plain, and the part after goes on a new line in the boldText style. For the "2" to "222222"
     * types the bold part is optional. For "22" the instruction is expected to contain a "#",
     * because its second part is read without a length check.
     */
    void renderInstruction(String type)
    {
        String instruct=testJSON.getInstruction(curSection);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.instrLayout);
        switch (type)
        {

            case "1":
                TextView tv1 = new TextView(this);
                tv1.setText(instruct);
                tv1.setTextSize(15);
                tv1.setTextColor(Color.BLACK);
                linearLayout.addView(tv1);
                break;
            case "11":
                TextView myInstText = new TextView(this);
                myInstText.setText(instruct);
                myInstText.setTextSize(11);
                myInstText.setTextColor(Color.BLACK);
                linearLayout.addView(myInstText);
                break;
            case "2":
            case "222":
            case "2222":
            case "22222":
            case "222222":
                TextView plainTv = new TextView(this);
                String[] parts=instruct.split("#");
                plainTv.setText(parts[0]);
                plainTv.setTextSize(11);
                plainTv.setTextColor(Color.BLACK);
                linearLayout.addView(plainTv);
                if(parts.length>1)
                {
                    TextView boldTv = new TextView(this);
                    boldTv.setText("\n"+parts[1]);
                    boldTv.setTextSize(11);
                    boldTv.setTextColor(Color.BLACK);
                    boldTv.setTextAppearance(R.style.boldText);
                    linearLayout.addView(boldTv);
                }

                break;
            case "22":
                TextView tv2 = new TextView(this);
                String[] instructions=instruct.split("#");
                tv2.setText(instructions[0]);
                tv2.setTextSize(12);
                tv2.setTextColor(Color.BLACK);

                linearLayout.addView(tv2);

                TextView tv22 = new TextView(this);
                tv22.setText("\n"+instructions[1]);
                tv22.setTextSize(11);
                tv22.setTextColor(Color.BLACK);
                tv22.setTextAppearance(R.style.boldText);
                linearLayout.addView(tv22);
                break;
        }
    }

    void renderInput(String type)
    {
        switch (type)
        {
            // In type "1" text each "#" becomes a dotted gap and each "$" a line break; the
            // answers are check boxes that renderResult draws.
            case "1":
                String input=testJSON.getInput(curSection,curQindex);
                input=input.replaceAll("#"," ..... ");
                input=input.replace("$","\n");
                renderInputRelLayout(input,0);
                curQindex++;
                break;
            case "2":
            case "2222":
            case "22222":
            case "222222":
                input=testJSON.getInput(curSection,curQindex);
                renderInputRelLayout(input,0);
                curQindex++;
                break;
            // The input is split at "&" into the question text and the answer row. Only when both
            // parts exist is anything drawn, result222 set and the index advanced.
            case "222":
                input=testJSON.getInput(curSection,curQindex);
                String[]inputParts=input.split("&");
                if(inputParts.length>1)
                {
                    renderInputRelLayout(inputParts[0],0);
                    result222=inputParts[1];
                    curQindex++;
                }
                break;

            case "22":
                // two questions are shown together; the second one continues the view ids of the first
                String firstInput=testJSON.getInput(curSection,curQindex);
                renderInputRelLayout(firstInput,0);
                // Counting tokens with the same split that renderRelInput2_22 uses makes the
                // offset equal to the first question's last view id. Example: a first question "I
                // # to school" has 4 tokens with ids 1 to 4, so the second question's ids start at
                // 5.
                String[] firstTokens=firstInput.split(" ");
                int myOffset=firstTokens.length;
                // The second question's first row goes BELOW the last view of the first question,
                // and with firstLine false and curWidth reset it starts on a fresh row.
                prevRowIndex=prevElementID;
                ++curQindex;
                firstLine=false;
                String secondInput=testJSON.getInput(curSection,curQindex);
                startSec=true;
                curWidth=0;
                renderInputRelLayout(secondInput,myOffset);
                curQindex++;
                startSec=false;
                break;
            case "11":
                // Type "11" shows the question as small plain text; its fields are drawn by
                // renderResult.
                String tmpq1_1=testJSON.getInput(curSection,curQindex);
                RelativeLayout curRelLayout=(RelativeLayout)findViewById(R.id.inputLayout);
                TextView myInputTv = new TextView(this);
                myInputTv.setText(tmpq1_1);
                myInputTv.setTextSize(11);
                myInputTv.setTextColor(Color.BLACK);
                curRelLayout.addView(myInputTv);
                curQindex++;
                break;
        }
    }

    /**
     * Routes text by section type. The flowed types go word by word through renderRelInput2_22,
     * while "1" and "222" get a single plain TextView in the input pane.
     */
    void renderInputRelLayout(String text, int offset)
    {
        RelativeLayout curRelLayout=(RelativeLayout)findViewById(R.id.inputLayout);
        switch(testJSON.getType(curSection))
        {
            case "22":
                renderRelInput2_22(text,offset);
                break;
            case "2222":
            case "22222":
            case "222222":
            case "2":
                renderRelInput2_22(text,offset);
                break;
            case "1":
            case "222":
                TextView myInputTv = new TextView(this);
                myInputTv.setTextColor(Color.BLACK);
                myInputTv.setText(text);
                curRelLayout.addView(myInputTv);
                break;
        }
    }

    /**
     * Lays out space-separated tokens as a flowing paragraph in a RelativeLayout. A "#" becomes an
     * EditText, "$" forces a new row, and any other token becomes a TextView. Views are chained
     * RIGHT_OF the previous one until updatedDecisionMaker reports that the row is full, and then
     * the view starts a new row BELOW prevRowIndex. View ids are the token index plus one plus
     * offset, so they are unique within one call and a second call can continue them. A type "222"
     * answer row goes into the result pane; all other types use the input pane.
     */
    void renderRelInput2_22(String text, int offset)
    {
        RelativeLayout curRelLayout;
        if(testJSON.getType(curSection).equals("222"))
        {
            curRelLayout=(RelativeLayout)findViewById(R.id.resultView);
        }else
        {
            curRelLayout=(RelativeLayout)findViewById(R.id.inputLayout);
        }
        String[] tokens=text.split(" ");
        int curEdCount=0;
        for(int i=0;i<tokens.length;i++)
        {
            // "$" forces a line break, "#" marks an input field
            if(tokens[i].equals("$"))
            {
                // Filling curWidth with the full row width makes the next token fail the fit check
                // in updatedDecisionMaker, as long as the shared maximum is no larger than 1440.
                // The "$" still uses up an id slot but gets no view.
                curWidth=(int)updatedMaxWidth;
                firstLine=false;
                continue;
            }
            if(tokens[i].equals("#"))
            {
                RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                if(startSec)
                {
                    rls.setMargins(0, 75, 0, 0);
                }else
                {
                    rls.setMargins(0, 0, 0, 0);
                }

                EditText answerField = new EditText(this);
                int viewId=i+1+offset;
                answerField.setId(viewId);

                selControlIds.add(String.valueOf(viewId));
                answerField.setHeight(120);
                if(testJSON.getType(curSection).equals("22222"))
                {
                    answerField.setTextSize(11);
                }else
                {
                    answerField.setTextSize(13);
                }
                // The starting width, 600 for the "222" answer row and 350 otherwise, is replaced
                // at once by the width calculateETWidth derives from the answer's length.
                etOffsetWidth=350;
                if(testJSON.getType(curSection).equals("222"))
                {
                    etOffsetWidth=600;
                }
                answerField.setWidth(etOffsetWidth);
                // curEdCount counts the fields already placed in this call, so each field picks
                // its own "#"-part of the answer.
                int fieldWidth=calculateETWidth(curEdCount);
                answerField.setWidth(fieldWidth);
                curEdCount++;
                // For type "2222" each field is prefilled with its own "#"-separated piece of the
                // stored result, indexed by curEdCount-1 after the increment.
                if(testJSON.getType(curSection).equals("2222"))
                {
                    answerField.setText(testJSON.getResult(curSection, curQindex).split("#")[curEdCount-1]);
                }
                // The field fits on the row. As the first token it sits top-left on the first row,
                // or at the left edge BELOW prevRowIndex on later rows. Any other field goes
                // RIGHT_OF the last view, and also BELOW prevRowIndex once past the first row.
                if(updatedDecisionMaker(tokens[i],fieldWidth)==0)
                {
                    if(i==0)
                    {
                        if(firstLine)
                        {
                            prevElementID=viewId;
                            curRelLayout.addView(answerField, rls);
                        }else
                        {
                            rls.addRule(RelativeLayout.BELOW, prevRowIndex);
                            prevElementID=viewId;
                            curRelLayout.addView(answerField, rls);
                        }
                    }else
                    {
                        rls.addRule(RelativeLayout.RIGHT_OF, prevElementID);
                        if(!firstLine)
                        {
                            rls.addRule(RelativeLayout.BELOW, prevRowIndex);
                        }
                        curRelLayout.addView(answerField, rls);
                        prevElementID=viewId;
                    }

                }else
                {
                    // The field wraps and starts a new row at the left edge. On the first wrap
                    // prevRowIndex stays 1, so the second row goes below the first word; after
                    // that it becomes the last view of the finished row. Clearing startSec drops
                    // the extra top margin for later rows of a "22" second question.
                    startSec=false;
                    rls.setMargins(0, 0, 0, 0);
                    if(!firstLine)
                    {
                        prevRowIndex=prevElementID;
                    }
                    firstLine=false;
                    rls.addRule(RelativeLayout.BELOW, prevRowIndex);
                    prevElementID=viewId;
                    curRelLayout.addView(answerField, rls);
                }
            }else
            {
                RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Words get a 33-pixel top margin, or 108 for the second "22" question, while
                // fields get 0, or 75. This sets the vertical offset of words against the
                // 120-pixel-high fields.
                if(startSec)
                {
                    rls.setMargins(0, 108, 0, 0);
                }else
                {
                    rls.setMargins(0, 33, 0, 0);
                }
                TextView tv = new TextView(this);
                tv.setTextColor(Color.BLACK);
                if(testJSON.getType(curSection).equals("22222"))
                {
                    tv.setTextSize(11);
                }
                if(testJSON.getType(curSection).equals("2222")&&testJSON.existInputTextSize(curSection))
                {
                    tv.setTextSize(11);
                }
                int viewId=i+1+offset;
                tv.setId(viewId);
                // The width is measured after the text size is set, because measureText uses the
                // paint's current size. A word that is not first on its row is shown with a
                // leading space.
                float textWidth=tv.getPaint().measureText(tokens[i]);
                if(updatedDecisionMaker(tokens[i],textWidth)==0)
                {
                    if(i==0)
                    {
                        if(firstLine)
                        {
                            prevElementID=viewId;
                            tv.setText(tokens[i]);
                            curRelLayout.addView(tv, rls);
                        }else
                        {
                            rls.addRule(RelativeLayout.BELOW, prevRowIndex);
                            prevElementID=viewId;
                            tv.setText(tokens[i]);
                            curRelLayout.addView(tv, rls);
                        }
                    }else
                    {
                        rls.addRule(RelativeLayout.RIGHT_OF, prevElementID);
                        if(!firstLine)
                        {
                            rls.addRule(RelativeLayout.BELOW, prevRowIndex);
                        }
                        tv.setText(" "+tokens[i]);
                        curRelLayout.addView(tv, rls);
                        prevElementID=viewId;
                    }

                }else
                {
                    // A word that does not fit wraps with the same row bookkeeping as a field, and
                    // keeps its 33-pixel top margin.
                    startSec=false;
                    rls.setMargins(0, 33, 0, 0);
                    if(!firstLine)
                    {
                        prevRowIndex=prevElementID;
                    }
                    firstLine=false;
                    rls.addRule(RelativeLayout.BELOW, prevRowIndex);
                    tv.setText(tokens[i]);
                    curRelLayout.addView(tv, rls);
                    prevElementID=viewId;
                }
            }
        }
    }

    /**
     * Derives an answer field's pixel width from the length of the first comma alternative in the
     * i-th "#"-part of the question's result, at 32 pixels per character plus 15. Type "222" reads
     * the result at curQindex-1, because its answer row is drawn after renderInput advanced the
     * index; the other types read curQindex, because their fields are drawn before. Example: the
     * result "went,has gone#ate" with i 0 uses "went", 4 characters, giving 4*32+15 = 143.
     */
    int calculateETWidth(int i)
    {
        int length=0;
        switch(testJSON.getType(curSection))
        {

            case "222":
                length=testJSON.getResult(curSection,curQindex-1).split("#")[i].split(",")[0].length();
                break;
            case "2":
            case "22":
            case "2222":
            case "22222":
                length=testJSON.getResult(curSection,curQindex).split("#")[i].split(",")[0].length();
                break;
        }
        // An unlisted type, including "222222", leaves length at 0, so the width starts at 15.
        int width = (length*32)+15;

        System.out.println("length="+width);
        // Caps: "2" and "22" stop at 390, so 12 characters give 399 and are cut to 390; "222"
        // stops at 1000; and "222222" gets 1400 whatever the length.
        if((testJSON.getType(curSection).equals("2")||testJSON.getType(curSection).equals("22"))&&(width>390))
        {
            width=390;
        }
        if(testJSON.getType(curSection).equals("222")&&(width>1000))
        {
            width=1000;
        }
        if(testJSON.getType(curSection).equals("222222"))
        {
            width=1400;
        }
        return width;
    }

    /**
     * Decides whether a view of the given width still fits on the current row and updates
     * curWidth. If it fits, it returns 0 and adds the width plus a 14-pixel gap; if not, it
     * returns 1 and restarts curWidth at that view's width plus 14. The float width is cut to an
     * int first. Example with a shared maximum of 1440: curWidth 1300 and a 143-pixel field give
     * 1443, which is over the limit, so it returns 1 and curWidth becomes 157.
     */
    int updatedDecisionMaker(String token,float width)
    {
        if(token!=null)
        {
            int intWidth=(int)width;
            if((curWidth+intWidth)>(int)WebtestlistActivity.updatedMaxWidth)
            {
                curWidth=intWidth+14;
                return 1;
            }
            else
            {
                curWidth=curWidth+intWidth+14;
            }
        }

        // With a null token the width argument is not used, and etOffsetWidth is measured instead.
        if(token==null)
        {
            if(testJSON.getType(curSection).equals("222"))
            {
                if((curWidth+etOffsetWidth)>(int)WebtestlistActivity.updatedMaxWidth)
                {
                    curWidth=etOffsetWidth+14;
                    return 1;
                }
                else
                {
                    curWidth=curWidth+etOffsetWidth+14;
                }
            }else
            {
                if((curWidth+etOffsetWidth)>(int)WebtestlistActivity.updatedMaxWidth)
                {
                    curWidth=etOffsetWidth+14;
                    return 1;
                }
                else
                {
                    curWidth=curWidth+etOffsetWidth+14;
                }
            }
        }
        return 0;
    }

    /**
     * Rebuilds the result pane for the question just read, clearing it first. Type "1" gets a
     * check box per option, "11" a small field per label, and "222" its answer row; other types
     * leave the pane empty.
     */
    void renderResult(String type)
    {
        RelativeLayout curRelLayout;
        curRelLayout=(RelativeLayout)findViewById(R.id.resultView);
        if(curRelLayout.getChildCount()>0)
        {
            curRelLayout.removeAllViews();
        }
        switch (type)
        {
            // The result at curQindex-1 holds comma-separated options. Each check box gets id i+1
            // and sits BELOW the previous box, id i, with its label RIGHT_OF it. Example:
            // "go,$went,gone" gives three boxes labelled go, went and gone, and shalgaHandler
            // later reads the "$" from the stored result.
            case "1":
                String[]options=testJSON.getResult(curSection,curQindex-1).split(",");
                for(int i=0;i<options.length;i++)
                {
                    CheckBox chkBox= new CheckBox(this);
                    int viewId=i+1;
                    chkBox.setId(viewId);
                    if(i==0)
                    {
                        curRelLayout.addView(chkBox);
                    }else
                    {
                        RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // These rules resolve among the result pane's own children, so the ids 1
                        // to n here do not clash with ids in the input pane.
                        rls.addRule(RelativeLayout.BELOW, i);
                        curRelLayout.addView(chkBox, rls);
                    }
                    RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if(i==0)
                    {
                        rls.addRule(RelativeLayout.RIGHT_OF, viewId);
                        rls.setMargins(0,20,0,0);
                    }else
                    {
                        rls.setMargins(0,20,0,0);
                        rls.addRule(RelativeLayout.RIGHT_OF, viewId);
                        rls.addRule(RelativeLayout.BELOW, i);
                    }
                    TextView myTextView = new TextView(this);
                    myTextView.setTextColor(Color.BLACK);
                    // "$" marks the correct answer and is not shown
                    options[i]=options[i].replace("$","");
                    myTextView.setText(options[i]);
                    curRelLayout.addView(myTextView, rls);

                }
                break;
            // The result has the form "labels#answers". Each comma-separated label before the "#"
            // gets a 30-pixel-wide field with the label to its right. Example: "a,b#x,y" draws
            // fields for a and b, and shalgaHandler later fills them with x and y. Fields are
            // drawn only when there is a "#" and at least two labels.
            case "11":
                String[]tmp1_11=testJSON.getResult(curSection,curQindex-1).split("#");
                if(tmp1_11.length>1)
                {
                    tmp1_11=tmp1_11[0].split(",");

                    if(tmp1_11.length>1)
                    {

                        for(int i=0;i<tmp1_11.length;i++)
                        {
                            EditText answerField = new EditText(this);
                            int viewId=i+1;
                            answerField.setId(viewId);
                            answerField.setWidth(30);
                            answerField.setHeight(120);
                            answerField.setTextSize(10);
                            if(i==0)
                            {
                                curRelLayout.addView(answerField);
                            }else
                            {
                                RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rls.addRule(RelativeLayout.BELOW, i);
                                curRelLayout.addView(answerField, rls);
                            }

                            RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            if(i==0)
                            {
                                rls.addRule(RelativeLayout.RIGHT_OF, viewId);
                                rls.setMargins(0,20,0,0);
                            }else
                            {
                                rls.setMargins(0,20,0,0);
                                rls.addRule(RelativeLayout.RIGHT_OF, viewId);
                                rls.addRule(RelativeLayout.BELOW, i);
                            }
                            TextView myTextView = new TextView(this);
                            myTextView.setTextColor(Color.BLACK);
                            tmp1_11[i]=tmp1_11[i].replace("$","");
                            myTextView.setText(tmp1_11[i]);
                            myTextView.setTextSize(10);
                            curRelLayout.addView(myTextView, rls);
                        }
                    }
                }

                break;
            // result222 is set by renderInput when the question contains "&"; renderRelInput2_22
            // puts it into this pane because the type is "222".
            case "222":
                if(result222!=null)
                {
                    renderRelInput2_22(result222,0);
                }
                break;
        }
    }

    /**
     * Next-question handler: saves the answers on screen, resets the row layout state, clears the
     * input pane, and then draws the next question, the next section, or the final result. The
     * result pane is cleared by renderResult during the next render, not here.
     */
    public void questionhandler(View v)
    {
        if(testJSON==null)
        {
            return;
        }
        resultSaver();
        Log.d("current mistake=",Integer.toString(testJSON.getFinaltestResult()));
        // Each flowed type resets the same row state, so the next question starts top-left with id
        // 1 as the row anchor; "1" and "11" do not use this state.
        switch(testJSON.getType(curSection))
        {
            case "1":
            case "11":
                break;
            case "22":
                curWidth=0;
                prevRowIndex=1;
                prevElementID=0;
                firstLine=true;
                break;
            case "2222":
            case "22222":
            case "222222":
            case "2":
                curWidth=0;
                prevRowIndex=1;
                prevElementID=0;
                firstLine=true;
                break;

            case "222":
                curWidth=0;
                prevRowIndex=1;
                prevElementID=0;
                firstLine=true;
                break;
        }
        RelativeLayout curRelLayout=(RelativeLayout)findViewById(R.id.inputLayout);
        if(curRelLayout.getChildCount()>0)
        {
            curRelLayout.removeAllViews();
        }

        // existQindex is asked about the already advanced curQindex, which is the next unread
        // question.
        if(testJSON.existQindex(curSection,curQindex))
        {
            render(testJSON.getType(curSection));
        }else
        {
            // Moving on: the index restarts at 0, sectionStart makes render draw the new
            // instruction, and the panes get the new type's weights.
            curSection+=1;
            if(testJSON.existSection(curSection))
            {
                Log.d("generic","Jumping to next section");
                curQindex=0;
                Log.d("section type=", testJSON.getType(curSection));
                sectionStart=true;
                layoutHeightSetter(testJSON.getType(curSection));
                render(testJSON.getType(curSection));
            }else
            {
                // Past the last section, TestJSON's mistake count decides the dialog, and
                // messageDisplayer disables both buttons.
                messageDisplayer(testJSON.getFinaltestResult());
            }
        }
    }

    /**
     * Zero mistakes shows the success message; any other count shows the failure message with the
     * count.
     */
    public void messageDisplayer(int mistakes)
    {
        // the test is over: disable both buttons
        Button nextButton=(Button)findViewById(R.id.btnButton2);
        nextButton.setEnabled(false);
        nextButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        Button checkButton=(Button)findViewById(R.id.btnShalgah);
        checkButton.setEnabled(false);
        checkButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        // The message is shown in a 20 sp TextView set as the dialog's view; the dialog's single
        // button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineTesterHandler.this);
        TextView title = new TextView(this);
        title.setGravity(Gravity.NO_GRAVITY);
        title.setTextSize(20);
        if(mistakes!=0)
        {
            title.setText("Уучлаарай. Та та энэ тестэнд тэнцсэнгүй. Та "+mistakes+" удаа алдлаа.");
        }else
        {
            title.setText("Баяр хүргэе. Та энэ тестийг амжилттай давлаа");
        }
        builder.setView(title);
        builder.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Stores the learner's answers for the question on screen in TestJSON. Type "1" writes one
     * "true" or "false" per check box in view order, joined by "#", for example "false#true#false"
     * when only the second box is ticked, and stores it at curQindex-1 together with the type.
     * "2", "222" and "22" go through resultSaver22_2; other types store nothing here.
     */
    void resultSaver()
    {
        String choice="";
        switch(testJSON.getType(curSection))
        {
            case "1":
                RelativeLayout resLayout=(RelativeLayout)findViewById(R.id.resultView);
                try
                {
                    for(int j=0;j<resLayout.getChildCount();j++)
                    {
                        if (resLayout.getChildAt(j) instanceof CheckBox)
                        {
                            CheckBox childBox=(CheckBox)resLayout.getChildAt(j);
                            if(choice.equals(""))
                            {
                                if(childBox.isChecked())
                                {
                                    choice="true";
                                }else
                                {
                                    choice="false";
                                }
                            }else
                            {
                                if(childBox.isChecked())
                                {
                                    choice+="#true";
                                }else
                                {
                                    choice+="#false";
                                }
                            }
                        }
                    }

                    testJSON.putChoice(curSection,curQindex-1,choice,testJSON.getType(curSection));

                } catch (Exception e) {
                    // An error from the lookup or from putChoice is only logged, so that answer is
                    // not saved.
                    Log.e("Error in Bind layout", e.toString());
                }
                break;
            case "2":
            case "222":
            case "22":
                resultSaver22_2();
                break;
        }
    }

    /**
     * Joins the texts of the input fields in view order with "#"; for "222" these are the fields
     * of its answer row in the result pane. For "22" the third field is joined with "," instead,
     * so fields a, b, c, d give "a#b,c#d". That string splits into "a#b" for the first question
     * and "c#d" for the second. This assumes the first question has exactly two fields.
     */
    void resultSaver22_2()
    {
        RelativeLayout myCurLayout=(RelativeLayout)findViewById(testJSON.getType(curSection).equals("222") ? R.id.resultView : R.id.inputLayout);
        String choice="";
        try
        {
            int fieldCount=0;
            for(int j=0;j<myCurLayout.getChildCount();j++)
            {
                if (myCurLayout.getChildAt(j) instanceof EditText)
                {
                    Log.d("edit text number",Integer.toString(j));
                    EditText childET=(EditText)myCurLayout.getChildAt(j);
                    if(fieldCount==0)
                    {
                        choice =childET.getText().toString();
                    }else if((fieldCount==2)&&(testJSON.getType(curSection).equals("22")))
                    {
                        // the third field starts the answers of the second question
                        choice +=","+childET.getText().toString();
                    }else
                    {
                        choice +="#"+childET.getText().toString();
                    }
                    fieldCount++;
                }
            }
            Log.d("choice=",choice);
            switch(testJSON.getType(curSection))
            {
                // Once a third field was reached, the "," separates the two questions' answers;
                // the first part goes to curQindex-2 and the second to curQindex-1.
                case "22":
                    if(fieldCount>2)
                    {
                        String[] choices=choice.split(",");
                        testJSON.putChoice(curSection,curQindex-2,choices[0],testJSON.getType(curSection));
                        testJSON.putChoice(curSection,curQindex-1,choices[1],testJSON.getType(curSection));
                    }else
                    {
                        // With two fields or fewer, a "#" means one field per question. "a#b"
                        // stores a and b; "#b" splits into an empty first part and b; "a#" stores
                        // a and an empty string; and "#" alone, which split turns into an empty
                        // array, stores two empty strings. Without a "#" there was a single field,
                        // and its text goes to the second question only.
                        if(choice.contains("#"))
                        {
                            String[] choices=choice.split("#");
                            if(choice.equals("#"))
                            {
                                testJSON.putChoice(curSection,curQindex-2,"",testJSON.getType(curSection));
                                testJSON.putChoice(curSection,curQindex-1,"",testJSON.getType(curSection));
                            }else if((choices.length==1)&&choice.substring(0,1).equals("#"))
                            {
                                testJSON.putChoice(curSection,curQindex-2,"",testJSON.getType(curSection));
                                testJSON.putChoice(curSection,curQindex-1,choices[0],testJSON.getType(curSection));
                            }else if((choices.length==1)&&choice.substring(choice.length()-1).equals("#"))
                            {
                                testJSON.putChoice(curSection,curQindex-2,choices[0],testJSON.getType(curSection));
                                testJSON.putChoice(curSection,curQindex-1,"",testJSON.getType(curSection));
                            }else
                            {
                                testJSON.putChoice(curSection,curQindex-2,choices[0],testJSON.getType(curSection));
                                testJSON.putChoice(curSection,curQindex-1,choices[1],testJSON.getType(curSection));
                            }
                        }else
                        {
                            testJSON.putChoice(curSection,curQindex-1,choice,testJSON.getType(curSection));
                        }
                    }
                    break;
                // A single question stores the joined string as it is, for example "went#ate" for
                // two fields.
                case "2":
                case "222":
                    testJSON.putChoice(curSection,curQindex-1,choice,testJSON.getType(curSection));
                    break;
            }
        } catch (Exception e) {
            Log.e("Error in Bind layout", e.toString());
        }
    }

    /**
     * Check handler: fills the question on screen with its correct answers, taken from TestJSON at
     * the same offsets resultSaver uses. Each case walks the pane's children in order and counts
     * only the field or box kind it fills, so answer i goes to the i-th field. An error inside a
     * filling loop, such as fewer answers than fields, stops the filling and is only logged.
     */
    public void shalgaHandler(View v)
    {
        String[]answers;
        RelativeLayout curLayout;
        if(testJSON==null)
        {
            return;
        }
        switch(testJSON.getType(curSection))
        {
            // Ticks each box whose option starts with "$", or with " $" when the options were
            // written with a space after the comma; boxes that are already ticked stay ticked.
            case "1":
                answers=testJSON.getResult(curSection,curQindex-1).split(",");
                RelativeLayout resLayout=(RelativeLayout)findViewById(R.id.resultView);
                try
                {
                    int counter1=0;
                    for(int j=0;j<resLayout.getChildCount();j++)
                    {
                        if (resLayout.getChildAt(j) instanceof CheckBox)
                        {
                            Log.d("checkBox number",Integer.toString(j));
                            CheckBox childBox=(CheckBox)resLayout.getChildAt(j);
                            if(answers[counter1].startsWith("$")||answers[counter1].startsWith(" $"))
                            {
                                childBox.setChecked(true);
                            }
                            counter1++;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error in Bind layout", e.toString());
                }
                break;
            case "11":
                curLayout=(RelativeLayout)findViewById(R.id.resultView);
                try
                {
                    // Without a "#" there are no answers, as renderResult drew no fields.
                    answers=testJSON.getResult(curSection,curQindex-1).split("#")[1].split(",");
                    int counter1=0;
                    for(int j=0;j<curLayout.getChildCount();j++)
                    {
                        if (curLayout.getChildAt(j) instanceof EditText)
                        {
                            Log.d("edit text number",Integer.toString(j));
                            EditText childET=(EditText)curLayout.getChildAt(j);
                            childET.setText(answers[counter1]);
                            counter1++;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error in Bind layout", e.toString());
                }
                break;
            // Each field gets the first comma alternative of its "#"-part, so "went,has gone#ate"
            // fills the fields with went and ate.
            case "2":
            case "222222":
            case "22222":
                answers=testJSON.getResult(curSection,curQindex-1).split("#");
                curLayout=(RelativeLayout)findViewById(R.id.inputLayout);
                try
                {
                    int counter1=0;
                    for(int j=0;j<curLayout.getChildCount();j++)
                    {
                        if (curLayout.getChildAt(j) instanceof EditText)
                        {
                            Log.d("edit text number",Integer.toString(j));

                            EditText childET=(EditText)curLayout.getChildAt(j);
                            childET.setText(answers[counter1].split(",")[0]);
                            counter1++;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error in Bind layout", e.toString());
                }
                break;
            // Fills from testJSON.getChoice rather than from the result, and leaves a field as it
            // is when its part is empty.
            case "2222":
                answers=testJSON.getChoice(curSection,curQindex-1).split("#");
                curLayout=(RelativeLayout)findViewById(R.id.inputLayout);
                try
                {
                    int counter1=0;
                    for(int j=0;j<curLayout.getChildCount();j++)
                    {
                        if (curLayout.getChildAt(j) instanceof EditText)
                        {
                            Log.d("edit text number",Integer.toString(j));
                            EditText childET=(EditText)curLayout.getChildAt(j);
                        if(!(answers[counter1].equals("")))
                        {
                            childET.setText(answers[counter1]);
                        }

                            counter1++;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error in Bind layout", e.toString());
                }
                break;
            // The fields of the answer row in the result pane get whole "#"-parts, commas
            // included.
            case "222":
                answers=testJSON.getResult(curSection,curQindex-1).split("#");
                curLayout=(RelativeLayout)findViewById(R.id.resultView);
                try
                {
                    int counter1=0;
                    for(int j=0;j<curLayout.getChildCount();j++)
                    {
                        if (curLayout.getChildAt(j) instanceof EditText)
                        {
                            Log.d("edit text number",Integer.toString(j));
                            EditText childET=(EditText)curLayout.getChildAt(j);
                            childET.setText(answers[counter1]);
                            counter1++;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error in Bind layout", e.toString());
                }
                break;
            case "22":
                // answers of both questions shown together, at most two per question
                ArrayList<String> pairAnswers= new ArrayList<String>();
                String firstResult=testJSON.getResult(curSection,curQindex-2);
                String secondResult=testJSON.getResult(curSection,curQindex-1);
                // Each result is split at "#" into at most two fields per question, and of each
                // field only the text before the first "," is used. Example: "went,has gone#ate"
                // gives "went" and "ate". The collected values fill the fields in view order.
                String[] firstFields=firstResult.split("#");
                pairAnswers.add(firstFields[0].split(",")[0]);
                if(firstFields.length>1)
                {
                    pairAnswers.add(firstFields[1].split(",")[0]);
                }
                String[] secondFields=secondResult.split("#");
                pairAnswers.add(secondFields[0].split(",")[0]);
                if(secondFields.length>1)
                {
                    pairAnswers.add(secondFields[1].split(",")[0]);
                }
                curLayout=(RelativeLayout)findViewById(R.id.inputLayout);
                try
                {
                    int counter1=0;
                    for(int j=0;j<curLayout.getChildCount();j++)
                    {
                        if (curLayout.getChildAt(j) instanceof EditText)
                        {
                            Log.d("edit text number",Integer.toString(j));
                            EditText childET=(EditText)curLayout.getChildAt(j);
                            // The list holds two to four entries. A layout with more fields than
                            // entries hits an index error, which the catch below logs.
                            childET.setText(pairAnswers.get(counter1));
                            counter1++;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error in Bind layout", e.toString());
                }
                break;
        }
    }

    /**
     * Opens the grammar lesson for WebtestlistActivity.selectedUnitNum. It creates the database if
     * needed, opens it, reads the unit text, and starts UnitHandler with that text, the current
     * title and a "calledFromOnline" extra of "true". An IOException from createDataBase is only
     * printed; opening and reading still run.
     */
    public void hicheelHandler(View v)
    {
        grammarDatabaseHandler = new GrammarDatabaseHandler(getBaseContext());
        try {
            grammarDatabaseHandler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        grammarDatabaseHandler.openDataBase();
        String unitText = grammarDatabaseHandler.getAdvanUnit(WebtestlistActivity.selectedUnitNum);
        Intent newIntent = new Intent(OnlineTesterHandler.this, UnitHandler.class);
        newIntent.putExtra("calledFromOnline","true");
        newIntent.putExtra("curunit", unitText);
        newIntent.putExtra("curtitle",WebtestlistActivity.curTitle);
        startActivity(newIntent);
    }

    /**
     * Back handler that behaves like the system back button.
     */
    public void returnToPrev(View v)
    {
        onBackPressed();
    }


    /**
     * Shows the voucher notice for the code held in MainActivity.voucherCode.
     */
    public void idGenerationHandlerOver() {
        newNotcieDisplayerOver(MainActivity.voucherCode);

    }

    /**
     * Shows a dialog with the notice text, which embeds the voucher code. One button closes the
     * dialog, and the other passes the code to sendEmail.
     */
    public void newNotcieDisplayerOver(String voucherCode)
    {
        String newNotice = "Манай апп-ыг ашиглаж байгаад баярлалаа. voucher@support.example цахим хаяг руу дараахь " + voucherCode + " гэсэн нууц үгийг явуулаад ваучер авна уу.Эсвэл И-МАЙЛ-г дарж өөрийн цахим шуудангаараа дамжуулан автоматаар ваучер авах хүсэлтээ явуулна уу. Тэгээд Тохиргоо дээр хүлээн авсан ваучераа оруулж дүрмийн хичээлүүд болон тестүүдийг ашиглах боломжтой болно. Таны англи хэлний боловсролд өндөр амжилт хүсье.";
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineTesterHandler.this);
        TextView title = new TextView(this);
        title.setGravity(Gravity.NO_GRAVITY);
        title.setTextSize(20);
        title.setText(newNotice);
        builder.setView(title);
        builder.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("И-МАЙЛ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEmail(voucherCode);
            }
        });

        builder.show();
    }

    /**
     * Builds a plain-text send intent with a fixed recipient, a subject, and a body that contains
     * the voucher code, then lets the user pick an app through a chooser. setType clears the
     * mailto data set just before it, so apps are offered by the text/plain type. Once the chooser
     * has been started this activity finishes; if no app can handle the intent, a short toast is
     * shown and the activity stays open.
     */
    protected void sendEmail(String voucherCode)
    {
        Log.i("Send email", "");
        String[] TO = {"voucher@support.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ВАУЧЕР АВАХ ХҮСЭЛТ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Сайн байна уу. Англи хэлний дүрмийн хичээл судалж тест ажиллах хүсэлтэй байгаа тул ваучер явуулна уу. Миний нууц үг: "+voucherCode+" Баярлалаа.");
        try {
            startActivity(Intent.createChooser(emailIntent, "Email-ийг (эсвэл Gmail) дарж хүсэлтээ явуулна уу."));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(OnlineTesterHandler.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
