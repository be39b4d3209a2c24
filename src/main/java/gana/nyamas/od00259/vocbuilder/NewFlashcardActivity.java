/*
 * Runs a flashcard drill over a word list. onCreate loads words into unKnown using the row ids in
 * the "curSequence" intent extra, then slideUp shows the current word in a middle fragment with a
 * label fragment on each side. onTouchEvent turns horizontal swipes into moves of a state machine
 * kept in status. The first swipe flips the card to the answer and relabels the sides; the second
 * either moves the word to known or keeps it, then advances. When cycleIndex reaches cycleSize a
 * pass ends, and a left swipe then starts a new pass over the words still unknown.
 */
package gana.nyamas.od00259.vocbuilder;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.util.ArrayList;

import model.DatabaseHelper;
import model.Words;

public class NewFlashcardActivity extends AppCompatActivity {
    LeftVocFragment leftVocFragment;
    RightVocFragment rightVocFragment;
    MidVocFragment midVocFragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Public and static, so each new instance overwrites them: onCreate sets the helper, and
     * slideUp and slideupBorders set the manager.
     */
    public static FragmentManager fragmentManager;
    public static DatabaseHelper databaseHelper;

    private AnimatorSet frontAnim;
    private AnimatorSet backAnim;
    private TextView frontCard;
    private TextView backCard;
    private boolean isFront = true;
    /**
     * A word moves from unKnown to known only on a second left swipe. known is emptied when a new
     * pass starts, while unKnown keeps the words still to learn across passes.
     */
    private ArrayList<Words> known = new ArrayList<>();
    private ArrayList<Words> unKnown = new ArrayList<>();


    /**
     * curIndex indexes unKnown for the shown word; cycleIndex counts the words handled in the
     * current pass. They drift apart once words are removed: learning the word at index 3 of 10
     * leaves curIndex at 3, because the next word shifts into that slot, while cycleIndex goes
     * from 3 to 4.
     */
    private int curIndex = 0;
    private int cycleIndex = 0;
    private int status = 0; // 0 - word shown, 1 - answer shown after "not know" swipe, 2 - answer shown after "know" swipe, 3 - cycle finished, 4 - every word learned
    /**
     * onCreate replaces this with the loaded count, and each pass end replaces it with the number
     * of words left unknown.
     */
    private int cycleSize = MainActivity.MAXWORDSINAFLASHCARD;

    private float x1, x2;
    /**
     * Minimum horizontal travel, in the pixels that MotionEvent.getX reports, for a touch to count
     * as a swipe.
     */
    static final int MIN_DISTANCE = 150;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_flashcard);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        // A failed createDataBase is only printed and loading still goes ahead. The own-set path
        // uses NewMineActivity's static helper instead, which must already be set.
        databaseHelper = new DatabaseHelper(getBaseContext());

        try {
            databaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        if(MainActivity.DBTYPE == 5) {
            createInitialWordArrayMine();
        } else {
            createInitialWordArray();
        }
        // The first pass covers the words loaded: a user's own set holds fewer than
        // MAXWORDSINAFLASHCARD.
        cycleSize = unKnown.size();

        // Both the counters and the fragments read unKnown, so they run after loading; getBundle
        // needs at least one word at curIndex 0.
        updateCounters();
        slideUp();
    }

    /**
     * Adds all three fragments in one transaction. Each fragment gets its arguments when it is
     * created, so the word and side labels reflect curIndex and status at the moment of the call.
     * Also stores the manager that slideDown and slideDownAll use.
     */
    private void slideUp() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.slide_down, R.animator.slide_up, R.animator.slide_up, R.animator.slide_up);

        midVocFragment = new MidVocFragment();
        midVocFragment.setArguments(getBundle());
        fragmentTransaction.add(R.id.fccontainer,  midVocFragment, null);

        leftVocFragment = new LeftVocFragment();
        leftVocFragment.setArguments(getBundleLeftVoc());
        fragmentTransaction.add(R.id.leftContainerIn,  leftVocFragment, null);

        rightVocFragment = new RightVocFragment();
        rightVocFragment.setArguments(getBundleRightVoc());
        fragmentTransaction.add(R.id.rightContainerIn,  rightVocFragment, null);

        fragmentTransaction.commit();
    }

    /**
     * Removes only the side fragments and keeps the card; paired with slideupBorders so the labels
     * are redrawn after status changes.
     */
    private void slideDown() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.slide_up, R.animator.slide_up, R.animator.slide_down, R.animator.slide_down);
        fragmentTransaction.remove(leftVocFragment);
        fragmentTransaction.remove(rightVocFragment);
        fragmentTransaction.commit();
    }

    /**
     * Also removes the card; paired with slideUp to show the next word.
     */
    private void slideDownAll() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.slide_up, R.animator.slide_up, R.animator.slide_down, R.animator.slide_down);
        fragmentTransaction.remove(midVocFragment);
        fragmentTransaction.remove(leftVocFragment);
        fragmentTransaction.remove(rightVocFragment);
        fragmentTransaction.commit();
    }

    private void slideupBorders() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.slide_down, R.animator.slide_up, R.animator.slide_up, R.animator.slide_up);

        leftVocFragment = new LeftVocFragment();
        leftVocFragment.setArguments(getBundleLeftVoc());
        fragmentTransaction.add(R.id.leftContainerIn,  leftVocFragment, null);

        rightVocFragment = new RightVocFragment();
        rightVocFragment.setArguments(getBundleRightVoc());
        fragmentTransaction.add(R.id.rightContainerIn,  rightVocFragment, null);

        fragmentTransaction.commit();
    }

    /**
     * Key param1 carries the word and param2 its description, both taken from unKnown at curIndex.
     * An index outside the list makes get throw, so curIndex must stay inside unKnown.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();

        bundle.putCharSequence("param1", unKnown.get(curIndex).GetWord());
        bundle.putCharSequence("param2", unKnown.get(curIndex).GetMonDescription());

        return bundle;
    }

    /**
     * Splits the curSequence extra on '/' and parses each piece as a row id, e.g. "12/7/40" gives
     * rows 12, 7 and 40. Only the first MAXWORDSINAFLASHCARD ids are read, so the sequence must
     * hold at least that many numeric entries or the indexing or parsing throws.
     */
    private void  createInitialWordArray() {
        // opening Toefl database
        databaseHelper.openDataBase();

        Intent intent = getIntent();
        String sequence = intent.getStringExtra("curSequence");
        String[] wordIds = sequence.split("/");
        Words word;

        for(int i=0;i<MainActivity.MAXWORDSINAFLASHCARD;i++) {
            word = databaseHelper.getToeflWordRow(Integer.parseInt(wordIds[i]));
            unKnown.add(word);
        }

        databaseHelper.close();
    }


    /**
     * Parses ids the same way as createInitialWordArray but reads every id in the sequence, so the
     * list size follows the sequence length.
     */
    private void  createInitialWordArrayMine() {
        NewMineActivity.mineDatabaseHelper.openDataBase();

        Intent intent = getIntent();
        String sequence = intent.getStringExtra("curSequence");
        String[] wordIds = sequence.split("/");
        Words word;

        for(int i=0;i<wordIds.length;i++) {
            word = NewMineActivity.mineDatabaseHelper.getToeflWordRow(Integer.parseInt(wordIds[i]));
            unKnown.add(word);
        }

        NewMineActivity.mineDatabaseHelper.close();
    }

    /**
     * Right-side label by status; status 4 falls to the default, like status 0. Status 1 uses the
     * same label on both sides, since in status 1 either swipe advances.
     */
    private Bundle getBundleRightVoc() {
        Bundle bundle = new Bundle();
        String label;

        switch (status) {
            case 0:
                label = "МЭДЭХГҮЙ";
                break;
            case 2:
                label = "БУРУУ";
                break;
            case 3:
                label = "ФЛАШ КАРТ-2";
                break;
            case 1:
                label = "ДАРААЧИЙН";
                break;
            default:
                label = "МЭДЭХГҮЙ";
        }

        bundle.putCharSequence("param1", label);

        return bundle;
    }

    private Bundle getBundleLeftVoc() {
        Bundle bundle = new Bundle();
        String label;

        switch (status) {
            case 0:
                label = "МЭДНЭ";
                break;
            case 2:
                label = "ЗӨВ";
                break;
            case 3:
                label = "ЦЭЭЖЛЭХ";
                break;
            case 1:
                label = "ДАРААЧИЙН";
                break;
            default:
                label = "МЭДНЭ";
        }

        bundle.putCharSequence("param1", label);

        return bundle;
    }

    /**
     * Looks up both card faces and loads fresh animator sets on every call. The camera distance
     * scales with screen density, so the 3D rotation has the same perspective on screens of
     * different density. isFront picks which face each set targets and is toggled after the sets
     * start; the swipe handler sets it true first, so from there the flip runs front to back.
     */
    public void flipHandler() {
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;

        frontCard = findViewById(R.id.card_front);
        backCard = findViewById(R.id.card_back);

        frontCard.setCameraDistance(8000 * scale);
        backCard.setCameraDistance(8000 * scale);

        frontAnim = (AnimatorSet) AnimatorInflater.loadAnimator(
                getApplicationContext(),
                R.animator.front_animator);
        backAnim = (AnimatorSet) AnimatorInflater.loadAnimator(
                getApplicationContext(),
                R.animator.back_animator);

        if (isFront) {
            frontAnim.setTarget(frontCard);
            backAnim.setTarget(backCard);

            frontAnim.start();
            backAnim.start();
            isFront = false;
        } else {
            frontAnim.setTarget(backCard);
            backAnim.setTarget(frontCard);

            backAnim.start();
            frontAnim.start();
            isFront = true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN records the start x and ACTION_UP compares the end x with it. For example,
        // down at 100 and up at 300 gives deltaX 200, a right swipe, while up at 200 gives 100 and
        // is ignored.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                x1 = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                x2 = event.getX();
                float deltaX = x2 - x1;

                // Right swipe: in status 0 it reveals the answer; in status 1 or 2 it moves on and
                // keeps the word in unKnown.
                if (x2 - x1 > 0 && Math.abs(deltaX) > MIN_DISTANCE){ // user not know handle
                    switch(status) {
                        case 0:
                            // status is set before the side fragments are rebuilt because their
                            // labels are read from it.
                            status = 1;
                            isFront = true; flipHandler();
                            slideDown(); slideupBorders();
                            break;
                        case 1:
                            curIndex++;

                            cycleIndex++;

                            // End of pass: both indexes reset, and the next pass covers exactly
                            // the words still unknown.
                            if(cycleIndex >= cycleSize)  {
                                Toast.makeText(this, "Та энэхүү үгийн сангаас " + unKnown.size() + " үгийг мэдэхгүй байна. Флаш карт ашиглан цээжлэх хоёр аргын аль нэгийг ашиглан эдгээр үгсийг цээжилнэ үү.", Toast.LENGTH_LONG).show();
                                status = 3;
                                slideDown(); slideupBorders();
                                curIndex = 0;
                                cycleIndex = 0;
                                cycleSize = unKnown.size();
                            } else {
                                status = 0;
                                slideDownAll(); slideUp();
                            }
                            break;
                        // A right swipe after the answer is shown keeps the word unknown and
                        // advances, as in status 1.
                        case 2:
                            curIndex++;
                            cycleIndex++;

                            if(cycleIndex >= cycleSize)  {
                                Toast.makeText(this, "Та энэхүү үгийн сангаас " + unKnown.size() + " үгийг мэдэхгүй байна. Флаш карт ашиглан цээжлэх хоёр аргын аль нэгийг ашиглан эдгээр үгсийг цээжилнэ үү.", Toast.LENGTH_LONG).show();
                                status = 3;
                                slideDown(); slideupBorders();
                                curIndex = 0;
                                cycleIndex = 0;
                                cycleSize = unKnown.size();
                            } else {
                                status = 0;
                                slideDownAll(); slideUp();
                            }
                            break;
                        // In status 3 or 4 a right swipe does nothing.
                        default:
                            break;
                    }
                }
                else if (x2 - x1 < 0 && Math.abs(deltaX) > MIN_DISTANCE){ // learned vocabulary handle
                    switch(status){
                        case 0:
                            status = 2; isFront = true; flipHandler();
                            slideDown(); slideupBorders();
                            break;
                        case 2:
                            known.add(unKnown.get(curIndex));
                            // Removing shifts the next word into curIndex, so the decrement
                            // cancels the increment that follows: curIndex stays put while
                            // cycleIndex still counts the word.
                            unKnown.remove(curIndex);

                            curIndex--;
                            updateCounters();
                            // falls through to move on to the next word
                        case 1:
                            curIndex++;
                            cycleIndex++;

                            // Once every word is learned, the toast is shown and status 4 makes
                            // later swipes do nothing. The fragments are left as they are.
                            if(unKnown.size() == 0)  {
                                Toast.makeText(this, "Баяр хүргэе. Та энэ үгийн сан дахь бүх үгийг цээжиллээ.", Toast.LENGTH_LONG).show();
                                status = 4;
                            }
                            else if(cycleIndex >= cycleSize)  {
                                Toast.makeText(this, "Та энэхүү үгийн сангаас " + unKnown.size() + " үгийг мэдэхгүй байна. Флаш карт ашиглан цээжлэх хоёр аргын аль нэгийг ашиглан эдгээр үгсийг цээжилнэ үү.", Toast.LENGTH_LONG).show();
                                status = 3;
                                slideDown(); slideupBorders();
                                curIndex = 0;
                                cycleIndex = 0;
                                cycleSize = unKnown.size();
                            } else {
                                status = 0;
                                slideDownAll(); slideUp();
                            }
                            break;
                        // Starts a new pass at curIndex 0, which was reset at the pass end, and
                        // clears known so its counter restarts from zero.
                        case 3:
                            status = 0;
                            slideDownAll(); slideUp();
                            known.clear();
                            updateCounters();
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
        }
        // Every touch also goes to the default handling, whose result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Shows the sizes of known and unKnown in the two counter views; it runs after the lists
     * change.
     */
    private void updateCounters() {
        TextView tv;
        tv = (TextView) findViewById(R.id.knowRight);
        tv.setText(String.valueOf(known.size()));
        tv = (TextView) findViewById(R.id.notknowWrong);
        tv.setText(String.valueOf(unKnown.size()));
    }
}
