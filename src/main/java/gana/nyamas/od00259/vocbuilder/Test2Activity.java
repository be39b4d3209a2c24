/*
 * Runs a vocabulary self-test over the shared unknownWords list, held by Main2Activity or, when
 * MainActivity.DBTYPE is 5, by MiniihActivity, showing one word at a time and optionally speaking
 * it with that activity's TextToSpeech engine. The know, not-know and next buttons drive a small
 * state machine kept in currentStatus. Revealing an answer advances currentIndex and numIndex, and
 * a word confirmed as known is removed from the shared list, so only still-unknown words remain in
 * it. When numIndex reaches the cycle size, cycleEndHandler writes the score back to the list
 * activity. From there the next button starts another cycle over the remaining words, or the
 * memorize button leaves for MemorizeActivity.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The selected list must hold at least one word when this activity starts, because onCreate reads
 * index 0 without checking the size.
 */
public class Test2Activity extends AppCompatActivity {
    /**
     * Set only by cycleEndHandler. While it is true, nextButtonHandler starts a new cycle instead
     * of advancing, and it is cleared just before continueHandler runs.
     */
    boolean endOfCycle = false;
    /**
     * currentIndex indexes the shared list, which shrinks as known words are removed. numIndex
     * counts the words revealed in this cycle and is compared with unknownWordNum, the list size
     * captured at the start of the cycle, and noticeIndex is the 1-based position shown to the
     * user. currentStatus is 0 while the question is shown, 1 after the answer was revealed from
     * the know button, and 2 after it was revealed from the not-know button.
     */
    int currentIndex = 0, numIndex = 0, noticeIndex = 0, unknownWordNum, currentStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
   // requestWindowFeature has to run before setContentView; the framework throws if a feature is
   // requested after content has been added.
   requestWindowFeature(Window.FEATURE_NO_TITLE);
   this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);  
   setContentView(R.layout.activity_test2);
        this.setTitle("         ҮГИЙН САНГИЙН ТЕСТ");
        Button b1=(Button)findViewById(R.id.speaker);
        // The speaker button is shown only when pronunciation is on, which matches talker: it
        // speaks only when PRON is 1.
        if(MainActivity.PRON==1)b1.setVisibility(View.VISIBLE);
        else b1.setVisibility(View.GONE);
     /*
      Here we set the first word on the screen and tts it
     */
        TextView t1 = (TextView) findViewById(R.id.word);
        // DBTYPE 5 selects the MiniihActivity list and every other value selects the Main2Activity
        // list; the same split is repeated in every handler below.
        if(MainActivity.DBTYPE!=5)t1.setText(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        else t1.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        if(MainActivity.DBTYPE!=5)talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        else talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());

        // We hide the next and memorize button
        Button b=(Button)findViewById(R.id.next);
        // These buttons reappear only from notKnowButtonHandler (next) or cycleEndHandler (both).
        b.setVisibility(View.GONE);
        b=(Button)findViewById(R.id.memorize);
        b.setVisibility(View.GONE);

        //We set the current index for the test and save the unknownword count to be used later
        TextView t2 = (TextView) findViewById(R.id.notice2);
        noticeIndex=currentIndex+1;
        // unknownWordNum stays fixed for the whole cycle even though the list shrinks, so
        // numIndex, not the current list size, decides when the cycle ends.
        if(MainActivity.DBTYPE!=5)unknownWordNum=Main2Activity.currentFlashcardSets.unknownWords.size();
        else unknownWordNum=MiniihActivity.currentFlashcardSets.unknownWords.size();
        t2.setText("Тестийн энэхүү цикл дэхь нийт "+Integer.toString(unknownWordNum)+" үгний "+Integer.toString(noticeIndex)+"-р үг гарч ирж байна.");
    }


    /*
    If the current button is "МЭДНЭ" then on pressing the button we come down the first if statement
    and so on the otherway round. Breaking to two divisions using an int for storing the current status
    helps a lot.
     */
    public void knowButtonHandler(View v)
    {
        if(currentStatus==0) // We come down here if the current status is I know btw :D
        {
            TextView answer=(TextView)findViewById(R.id.answer);//Get the textview that holds the hariult and parse it with the answer below
            if(MainActivity.LANG==1)
            {
                if(MainActivity.DBTYPE!=5)answerParser(answer,currentIndex,Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetMonDescription());
                else answerParser(answer,currentIndex,MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetMonDescription());
            }
            else {
                if(MainActivity.DBTYPE!=5)answerParser(answer,currentIndex,Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetDescription());
                else answerParser(answer,currentIndex,MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetDescription());
            }
            // The same two buttons now act as ЗӨВ and БУРУУ, and currentStatus 1 sends the next
            // press of either one to its second branch.
            Button b=(Button)findViewById(R.id.know);
            b.setText("ЗӨВ");
            b=(Button)findViewById(R.id.notKnow);
            b.setText("БУРУУ");
            currentStatus=1;
            // Both counters move past the shown word, so currentIndex now points at the following
            // word. This is why the speaker button reads currentIndex-1 while an answer is shown.
            currentIndex++;
            numIndex++;
            TextView t2 = (TextView) findViewById(R.id.notice2);
            t2.setText("Мэдэж байсан бол ЗӨВ, мэдэхгүй байсан бол үгээ цээжлээд БУРУУ-г сонгоно уу.");

        }else if(currentStatus==1) //Come down here when the answer is shown and the user picked ЗӨВ, so the word is removed from the unknown ones
        {
            // numIndex equals unknownWordNum once every word of the cycle has been revealed.
            if(numIndex==unknownWordNum)
            {
                // The last word is removed before cycleEndHandler so that the remaining list size
                // it reports already excludes this word. currentIndex steps back with it, so the
                // speaker button's currentIndex-1 stays inside the list.
                if(MainActivity.DBTYPE!=5)Main2Activity.currentFlashcardSets.unknownWords.remove(currentIndex -1);
                else MiniihActivity.currentFlashcardSets.unknownWords.remove(currentIndex -1);
                currentIndex--;
                cycleEndHandler();

            }else {
                // The next word is read at currentIndex before the removal below, because the
                // known word still sits at currentIndex-1 at this point.
                TextView t1 = (TextView) findViewById(R.id.word);
                if(MainActivity.DBTYPE!=5){
                t1.setText(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
                    talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());}
                else { t1.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
                    talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());}
                TextView hariult=(TextView)findViewById(R.id.answer);
                hariult.setText("");
                Button b=(Button)findViewById(R.id.know);
                b.setText("МЭДНЭ");
                b=(Button)findViewById(R.id.notKnow);
                b.setText("МЭДЭХГҮЙ");
                TextView t2 = (TextView) findViewById(R.id.notice2);
                // numIndex already counts the revealed word, so adding 1 gives the position of the
                // word now shown, for example 2 of 3 after the first word.
                noticeIndex=numIndex+1;
                t2.setText("Тестийн энэхүү цикл дэхь нийт "+Integer.toString(unknownWordNum)+" үгний "+Integer.toString(noticeIndex)+"-р үг гарч ирж байна.");
                currentStatus=0;
                // Removing the known word shifts the next word down to currentIndex-1, and the
                // decrement points currentIndex at it again. Example: with list A,B,C at index 0,
                // МЭДНЭ moves currentIndex to 1, ЗӨВ shows B from index 1, removes A to leave B,C,
                // and sets currentIndex back to 0, where B now is.
                if(MainActivity.DBTYPE!=5)Main2Activity.currentFlashcardSets.unknownWords.remove(currentIndex -1);
                else MiniihActivity.currentFlashcardSets.unknownWords.remove(currentIndex -1);
                currentIndex--;
            }
        }
    }
    /*
    Formats the ;-separated description as a dashed list, one entry per line
     */
    private void answerParser(TextView v, int key, String description)  {
        String payload = "";
        // Example: description "a;b" gives "- a", "- b" when DBTYPE is 2 in either language, and
        // "-a", "-b" when LANG is 2 and DBTYPE is 1; each entry ends with a newline.
        if(MainActivity.LANG==1)payload=payload+"-"+" ";
        else payload=payload+"-";
        if(MainActivity.LANG==2&&MainActivity.DBTYPE==2)payload=payload+" ";
        // split drops trailing empty strings, so a description ending in ';' adds no empty dash
        // line. An empty description gives a single empty element, which shows only the leading
        // dash and a newline.
        String content[] = description.split(";");
        for(int i=0;i<content.length;i++)
        {
            // The first entry uses the dash written before the loop, and later entries add their
            // own dash, followed by a space only for DBTYPE 2.
            if(i==0)payload=payload+content[i]+"\n";
            else {if(MainActivity.DBTYPE==2)payload=payload+"- "+content[i]+"\n"; else payload=payload+"-"+content[i]+"\n";}
        }


        v.setText(payload);
    }

    /*
   Counterpart of knowButtonHandler for the МЭДЭХГҮЙ / БУРУУ button
    */

    public void notKnowButtonHandler(View v)
    {
        if(currentStatus==0)
        {
            TextView answer = (TextView) findViewById(R.id.answer);//Get the textview that holds the hariult and parse it with the answer below
            if(MainActivity.LANG==1){
                if(MainActivity.DBTYPE!=5)answerParser(answer,currentIndex,Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetMonDescription());
            else answerParser(answer,currentIndex,MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetMonDescription());
            }
            else {
                if(MainActivity.DBTYPE!=5)answerParser(answer,currentIndex,Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetDescription());
                else answerParser(answer,currentIndex,MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetDescription());
            }
            // Both answer buttons are disabled and grayed, so only the next button shown below can
            // move on. Neither answer handler has a branch for currentStatus 2.
            Button b=(Button)findViewById(R.id.know);
            b.setEnabled(false);
            b.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            b=(Button)findViewById(R.id.notKnow);
            b.setEnabled(false);
            b.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            b=(Button)findViewById(R.id.next);
            b.setVisibility(View.VISIBLE);
            currentStatus=2;
            // The word stays in the list, so advancing currentIndex is enough to reach the next
            // word later.
            currentIndex++;
            numIndex++;
            TextView t2 = (TextView) findViewById(R.id.notice2);
            t2.setText("Мэдэхгүй байсан үгээ цээжлээд, дараагийн үгийг мэддэг эсэхээ ДАРААЧИЙН-г дарж шалгана уу.");
        }else if(currentStatus==1)
        {
            // БУРУУ after a revealed answer keeps the word as unknown; on the last word the cycle
            // simply ends with that word still in the list.
            if(numIndex==unknownWordNum)
            {
                cycleEndHandler();
            }else {
                // No word was removed, so currentIndex already points at the next word.
                TextView t1 = (TextView) findViewById(R.id.word);
                if(MainActivity.DBTYPE!=5){
                    t1.setText(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
                    talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());}
                else { t1.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
                    talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());}
                TextView hariult=(TextView)findViewById(R.id.answer);
                hariult.setText("");
                Button b=(Button)findViewById(R.id.know);
                b.setText("МЭДНЭ");
                b=(Button)findViewById(R.id.notKnow);
                b.setText("МЭДЭХГҮЙ");
                currentStatus=0;
                TextView t2 = (TextView) findViewById(R.id.notice2);
                noticeIndex=numIndex+1;
                t2.setText("Тестийн энэхүү цикл дэхь нийт "+Integer.toString(unknownWordNum)+" үгний "+Integer.toString(noticeIndex)+"-р үг гарч ирж байна.");
            }
        }
    }

    /*
    NEXT moves on to the next word, or starts a new cycle once the current one has ended
     */
    public void nextButtonHandler(View v)
    {
        if(!endOfCycle){
            // Outside a cycle end, this handler completes the state-2 step begun by
            // notKnowButtonHandler. The cycle ends here when the last word was answered with the
            // not-know button.
            if(numIndex==unknownWordNum)
            {
                cycleEndHandler();
            }else {
                TextView t1 = (TextView) findViewById(R.id.word);
                if(MainActivity.DBTYPE!=5){
                    t1.setText(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
                    talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());}
                else { t1.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
                    talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());}
               TextView hariult=(TextView)findViewById(R.id.answer);
                hariult.setText("");
                Button b=(Button)findViewById(R.id.know);
                // Re-enabling the buttons and clearing their filters undoes the graying set by
                // notKnowButtonHandler.
                b.setEnabled(true);
                b.getBackground().setColorFilter(null);
                b=(Button)findViewById(R.id.notKnow);
                b.setEnabled(true);
                b.getBackground().setColorFilter(null);
                b=(Button)findViewById(R.id.next);
                b.setVisibility(View.GONE);
                currentStatus=0;
                TextView t2 = (TextView) findViewById(R.id.notice2);
                noticeIndex=numIndex+1;
                t2.setText("Тестийн энэхүү цикл дэхь нийт "+Integer.toString(unknownWordNum)+" үгний "+Integer.toString(noticeIndex)+"-р үг гарч ирж байна.");
            }
        }else
        {

            // The flag is cleared first so that the following press of this button goes back to
            // per-word handling.
            endOfCycle=false;
            continueHandler();
            // continueHandler does not touch the next button, so it is hidden here.
            Button b=(Button)findViewById(R.id.next);
            b.setVisibility(View.GONE);
        }


    }

    public void returnToPrev(View v)
    {

        // Returns to the list activity that DBTYPE selects and finishes this one, so it is not
        // kept on the back stack.
        if (MainActivity.DBTYPE!=5) {
            Intent secondActivity = new Intent(this, Main2Activity.class);
            startActivity(secondActivity);
            finish();
        }else{
            Intent thirdActivity = new Intent(this, MiniihActivity.class);
            startActivity(thirdActivity);
            finish();

        }

    }

    /*
    Handles end of cycles. If unknown words remain it tells the user how many and stores the share of known words,
    otherwise it stores 100 and goes home
     */
    private void cycleEndHandler()
    {

        // Both answer buttons are disabled, so from here only the next and memorize buttons act.
        endOfCycle=true;
        Button b=(Button)findViewById(R.id.next);
        b.setVisibility(View.VISIBLE);
        b=(Button)findViewById(R.id.memorize);
        b.setVisibility(View.VISIBLE);
        b=(Button)findViewById(R.id.know);
        b.setEnabled(false);
        b.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        b=(Button)findViewById(R.id.notKnow);
        b.setEnabled(false);
        b.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        TextView t2 = (TextView) findViewById(R.id.notice2);
        t2.setText("Мэдэхгүй байсан үгнүүдээ шалгахыг хүсвэл ДАРААЧИЙН, цээжлэхийг хүсвэл ЦЭЭЖЛЭХ-ийг дарна уу.");
        // The prompt labels and the word are cleared here; continueHandler restores the prompt
        // labels when a new cycle starts.
        TextView question=(TextView)findViewById(R.id.asuult);
        question.setText("");
        question=(TextView)findViewById(R.id.hariult);
        question.setText("");
        question=(TextView)findViewById(R.id.word);
        question.setText("");
        question=(TextView)findViewById(R.id.answer);
        // Every word removed during the cycle counts as known. Example: 5 words in the cycle with
        // 2 still in the list stores (5-2)/5*100 = 60, and the answer view reports the 2 remaining
        // out of 5.
        if(MainActivity.DBTYPE!=5){if(Main2Activity.currentFlashcardSets.unknownWords.size()!=0){question.setText("Та энэхүү цикл дахь "+Integer.toString(unknownWordNum)+" үгнээс "+ Main2Activity.currentFlashcardSets.unknownWords.size()+" үгийг мэдэхгүй байна");
            Main2Activity.testActivityDone=true;
            Main2Activity.acquired=(float)(unknownWordNum-Main2Activity.currentFlashcardSets.unknownWords.size())/unknownWordNum*100.0;}//Here we set the percentage of known words for the current set and state that we are done with the test on the main activity

        else {
            // With the list empty, the score is 100 and the list activity is started again, so
            // continueHandler is never reached with nothing at index 0. The DBTYPE 5 branch on the
            // same line repeats the same scoring against MiniihActivity.
            Main2Activity.acquired=100;Main2Activity.testActivityDone=true;Intent backHome=new Intent(this,Main2Activity.class);startActivity(backHome);finish();}}else{if(MiniihActivity.currentFlashcardSets.unknownWords.size()!=0){question.setText("Та энэхүү цикл дахь "+Integer.toString(unknownWordNum)+" үгнээс "+ MiniihActivity.currentFlashcardSets.unknownWords.size()+" үгийг мэдэхгүй байна");
            MiniihActivity.testActivityDone=true;
            MiniihActivity.acquired=(float)(unknownWordNum-MiniihActivity.currentFlashcardSets.unknownWords.size())/unknownWordNum*100.0;}//Here we set the percentage of known words for the current set and state that we are done with the test on the main activity

        else {
            MiniihActivity.acquired=100;MiniihActivity.testActivityDone=true;Intent backHome=new Intent(this,MiniihActivity.class);startActivity(backHome);finish();}}

    }

    /*
    An alert dialog to notify user that they learn all the words in the test cycle
     */
    private void succesDislayer()
    {
        // The message is placed in a plain TextView set as the dialog's view, so its 20sp size and
        // gravity come from here. The single positive button only cancels the dialog.
        AlertDialog.Builder build=new AlertDialog.Builder(this);
        TextView t1=new TextView(this);
        t1.setGravity(Gravity.NO_GRAVITY);
        t1.setTextSize(20);
        t1.setText("Баяр хүргэе. Та энэ үгийн сан дахь үгнүүдийг бүрэн эзэмшлээ.");
        build.setView(t1);
        build.setPositiveButton("ХААХ",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        build.show();

    }

    /*
    Starts a new test cycle with the words that are still unknown
     */
    void continueHandler(){
        // Restores the question screen that cycleEndHandler emptied and disabled.
        Button b=(Button)findViewById(R.id.memorize);
        b.setVisibility(View.GONE);
        b=(Button)findViewById(R.id.know);
        b.setText("МЭДНЭ");
        b.setEnabled(true);
        b.getBackground().setColorFilter(null);
        b=(Button)findViewById(R.id.notKnow);
        b.setEnabled(true);
        b.getBackground().setColorFilter(null);
        b.setText("МЭДЭХГҮЙ");
        TextView question=(TextView)findViewById(R.id.asuult);
        question.setText("ТА ЭНЭ ҮГИЙГ МЭДЭХҮҮ?");
        question=(TextView)findViewById(R.id.hariult);
        question.setText("ХАРИУЛТ");
        TextView wordToLearn=(TextView)findViewById(R.id.word);
        // The new cycle size is the number of words still unknown, and both counters restart at 0
        // so that numIndex again runs up to that size.
        if(MainActivity.DBTYPE!=5) unknownWordNum=Main2Activity.currentFlashcardSets.unknownWords.size();else unknownWordNum=MiniihActivity.currentFlashcardSets.unknownWords.size();
        currentIndex=0;numIndex=0;
        currentStatus=0;
        // Only the word text is set here; nothing is spoken for it unless the speaker button is
        // pressed.
        if(MainActivity.DBTYPE!=5)wordToLearn.setText(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        else wordToLearn.setText(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        TextView answer=(TextView)findViewById(R.id.answer);//Clear the textview that holds the hariult
        answer.setText("");

        TextView t2 = (TextView) findViewById(R.id.notice2);
        noticeIndex=numIndex+1;
        t2.setText("Тестийн энэхүү цикл дэхь нийт "+Integer.toString(unknownWordNum)+" үгний "+Integer.toString(noticeIndex)+"-р үг гарч ирж байна.");
    }

    /*
    Go to memorize
    */
    public void memorizeButtonHandler(View v)
    {
        // This activity is finished, so the current cycle state is not kept.
        Intent intoMemorize=new Intent(this,MemorizeActivity.class);
        startActivity(intoMemorize);
        finish();
    }
    public void sonsohButtonHandler(View view){
        // In state 0 the shown word is at currentIndex. In states 1 and 2 the reveal has already
        // advanced currentIndex, so the shown word is at currentIndex-1.
        if(currentStatus==0){
        if(MainActivity.DBTYPE!=5) {talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());

        }else {
          talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex).GetWord());
        }}else{if(MainActivity.DBTYPE!=5) {talker(Main2Activity.currentFlashcardSets.unknownWords.get(currentIndex - 1).GetWord());
        }else {
            talker(MiniihActivity.currentFlashcardSets.unknownWords.get(currentIndex - 1).GetWord());
        }}
    }
    /**
     * Speak the given text.
     *
     * @param speech The text to speak.
     */
    public void talker(final String speech) {
        // Nothing is spoken unless pronunciation is enabled. The engine used is the static t1 of
        // whichever list activity DBTYPE selects.
        if (MainActivity.PRON == 1) {
            // Each call starts its own thread to call speak.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // API 21 added the speak overload that takes a Bundle and an utterance id;
                    // older versions use the three-argument form. QUEUE_FLUSH drops anything still
                    // queued, so each new word cuts off the one before it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (MainActivity.DBTYPE != 5) {
                            Main2Activity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
                        } else {
                            MiniihActivity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
                        }
                    } else {
                        if (MainActivity.DBTYPE != 5) {
                            Main2Activity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
                        } else {
                            MiniihActivity.t1.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                }
            }).start();
        }
    }
}
