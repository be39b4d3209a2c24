/*
 * Instruction menu. Each of the seventeen handlers, q1handler through q17handler, stores its own
 * number from 1 to 17 in the static questionNumber, then starts zaavarHandler and finishes this
 * activity. The choice travels through a static field instead of an Intent extra, so it is written
 * before startActivity and keeps its value until another handler overwrites it. returnToPrev goes
 * back to MainActivity in the same start-then-finish way.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Menu_Activity extends AppCompatActivity {
    /**
     * Last chosen item, from 1 to 17. It is 0 until a handler runs, since Java sets static ints to
     * zero. Being static, it outlives this activity's finish().
     */
    public static int questionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        setTitle("АНГЛИ БАГШ апп-н заавар");
    }

    /**
     * Handler for the first item. The other sixteen differ only in the number they store; for
     * example, q9handler stores 9. finish() removes this menu, so it is not left under the screen
     * it opened.
     */
    public void q1handler(View view){
        questionNumber = 1;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q2handler(View view){
        questionNumber = 2;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q3handler(View view){
        questionNumber = 3;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q4handler(View view){
        questionNumber = 4;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q5handler(View view){
        questionNumber = 5;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q6handler(View view){
        questionNumber = 6;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q7handler(View view){
        questionNumber = 7;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q8handler(View view){
        questionNumber = 8;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q9handler(View view){
        questionNumber = 9;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q10handler(View view){
        questionNumber = 10;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q11handler(View view){
        questionNumber = 11;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q12handler(View view){
        questionNumber = 12;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q13handler(View view){
        questionNumber = 13;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q14handler(View view){
        questionNumber = 14;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q15handler(View view){
        questionNumber = 15;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    public void q16handler(View view){
        questionNumber = 16;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }


    public void q17handler(View view){
        questionNumber = 17;
        Intent intent = new Intent(this, zaavarHandler.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts MainActivity as a new screen instead of just finishing, then finishes this one.
     */
    public void returnToPrev(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
