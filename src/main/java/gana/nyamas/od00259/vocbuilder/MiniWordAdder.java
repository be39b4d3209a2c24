/*
 * Lets the user add a foreign word and its translation to MiniihActivity's own word database.
 * addWord reads the two text fields and rejects the input if either is empty. It then asks the
 * shared static miniDatabaseHandler whether the word is already stored, inserts it with the next
 * id if not, and reports the outcome in a dialog. messageDisplay shows the same style of dialog
 * for the empty-input message. The database handler is a static field of MiniihActivity, and
 * addWord relies on it having been created there.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MiniWordAdder extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("  ЦЭЭЖЛЭХ ҮГЭЭ ӨӨРӨӨ НЭМЭХ ");
        setContentView(R.layout.activity_mini_word_adder);
    }

    //Return back to miniihactivity.
    public void returnToPrev(View view){
        // Starts MiniihActivity afresh and finishes this screen rather than leaving it on the back
        // stack.
        Intent intent = new Intent(this, MiniihActivity.class);
        startActivity(intent);
        finish();
    }


    //If the add word button was pressed.
    public void addWord(View view){
        EditText eng = (EditText)findViewById(R.id.engUg);
        EditText mon = (EditText)findViewById(R.id.monUg);

        // Either field empty shows a message and adds nothing. The length test uses the raw text,
        // so input made only of spaces passes it.
        if (eng.getText().toString().length() == 0 || mon.getText().toString().length() == 0){
            messageDisplay("Гадаад үг, эсвэл түүний орчуулгыг бичээгүй байна.");
            return;
        }
        // The new word's id is one past the current word count. For example, with 12 stored words
        // the word is inserted with id 13.
        int wordCount = MiniihActivity.miniDatabaseHandler.getNumberofWords();
        // The insert happens only when notContained() returns true for the trimmed English text. The
        // stored text itself is not trimmed. Both branches clear the fields afterwards.
        if (MiniihActivity.miniDatabaseHandler.notContained(eng.getText().toString().trim())){
            MiniihActivity.miniDatabaseHandler.insertWord(wordCount+1, eng.getText().toString(), mon.getText().toString());
            AlertDialog.Builder alertDialogBuilder;
            alertDialogBuilder = new AlertDialog.Builder(this);
            TextView description = new TextView(this);
            description.setGravity(Gravity.NO_GRAVITY);
            description.setTextSize(20);
            description.setText("Энэхүү үг таны үгийн сангийн өгөгдлийн санд нэмэгдлээ.");
            alertDialogBuilder.setView(description);
            alertDialogBuilder
                    .setPositiveButton("ХААХ",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.show();
            eng.setText("");
            mon.setText("");
        }else{
            AlertDialog.Builder alertDialogBuilder;
            alertDialogBuilder = new AlertDialog.Builder(this);
            TextView description = new TextView(this);
            description.setGravity(Gravity.NO_GRAVITY);
            description.setTextSize(20);
            description.setText("Энэхүү үг таны үгийн сангийн өгөгдлийн санд өмнө нь хадгалагдсан байна.");
            alertDialogBuilder.setView(description);
            alertDialogBuilder
                    .setPositiveButton("ХААХ",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.show();
            eng.setText("");
            mon.setText("");
        }
    }


        /**
         * Puts the message in a 20-size text view inside a dialog whose single button only closes
         * it. addWord's success and duplicate dialogs are built the same way inline.
         */
        public void messageDisplay(String message){
            AlertDialog.Builder alertDialogBuilder;
            alertDialogBuilder = new AlertDialog.Builder(this);
            TextView description = new TextView(this);
            description.setGravity(Gravity.NO_GRAVITY);
            description.setTextSize(20);
            description.setText(message);
            alertDialogBuilder.setView(description);
            alertDialogBuilder
                    .setPositiveButton("ХААХ",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                    }
                });
            alertDialogBuilder.show();
    }
}
