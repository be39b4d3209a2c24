/*
 * Saves an English word and its translation, typed into two fields, into one of the user's
 * flashcard sets. The set id comes from the "position" extra of the launching Intent. It reuses
 * the static MineDatabaseHelper that NewMineActivity created, opening and closing it around each
 * save. Each word gets a new global id, and the set records its words as a slash-separated
 * sequence of ids plus a word count.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class NewMiniWordAdd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mini_word_add);
        this.setTitle("        "+"АНГЛИ БАГШ "+"     Хувилбар 2.1");
    }

    public void mineSaveHandler(View view){
        EditText toolnooEnglish=(EditText) findViewById(R.id.mineGadaadug);
        EditText toolnooMongolian=(EditText) findViewById(R.id.mineOrchuulga);

        // Both fields must be non-blank after trimming; otherwise only a toast is shown.
        if ((!toolnooEnglish.getText().toString().trim().equals(""))&&(!toolnooMongolian.getText().toString().trim().equals(""))){
            try
            {
                // Any exception in this block, including a missing extra that makes parseInt fail,
                // is swallowed with no message.
                NewMineActivity.mineDatabaseHelper.openDataBase();

                Intent i = getIntent();
                // Receiving the Data
                String setId = i.getStringExtra("position");

                //No of the words inside a flashcard
                int numberofWords=NewMineActivity.mineDatabaseHelper.getNumberword(Integer.parseInt(setId));

                // A set already holding MainActivity.MAXWORDSINAFLASHCARD words or more rejects
                // the word with a toast; the editors are still cleared below.
                if(numberofWords>=MainActivity.MAXWORDSINAFLASHCARD) {
                    Toast.makeText(NewMiniWordAdd.this,
                            "Нэг үгийн санд байж болох үгийн тоо хэтэрч байна. Өөр үгийн санд нэмнэ үү.",
                            Toast.LENGTH_SHORT).show();
                }

                else {
                    // The new word's id is the total word count plus one. Example: a set with
                    // sequence "5/9" and 12 words stored overall gets word 13, sequence "5/9/13"
                    // and count 3. An empty set's sequence becomes just "13".
                    int totalwords=NewMineActivity.mineDatabaseHelper.getNumberofWords();
                    NewMineActivity.mineDatabaseHelper.insertWord(totalwords + 1, toolnooEnglish.getText().toString().trim(), toolnooMongolian.getText().toString().trim());
                    String sequence = NewMineActivity.mineDatabaseHelper.getSequence(Integer.parseInt(setId));
                    if (numberofWords == 0)
                        sequence = String.valueOf(totalwords + 1);
                    else sequence = sequence + "/" + String.valueOf(totalwords + 1);

                    ++numberofWords;
                    NewMineActivity.mineDatabaseHelper.updateNumberword(Integer.parseInt(setId), numberofWords);
                    NewMineActivity.mineDatabaseHelper.updateSequence(Integer.parseInt(setId), sequence);

                    Toast.makeText(NewMiniWordAdd.this,
                            "Шинэ үг амжилттай хадгалагдлаа.",
                            Toast.LENGTH_SHORT).show();
                }
                NewMineActivity.mineDatabaseHelper.close();

                //CLEAR EDITORS
                toolnooEnglish.setText("");
                toolnooMongolian.setText("");

            }catch (Exception e){
            }
        }

        else {
            Toast.makeText(NewMiniWordAdd.this,
                    "Өөрийн цээжлэх үг, эсвэл түүний орчуулгыг оруулна уу.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
