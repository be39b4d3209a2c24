/*
 * Level picker for the built-in word sets. Each of the four cards sets the shared
 * MainActivity.DBTYPE and opens NewVocabListActivity, which reads that value to choose its
 * heading. For that reason the assignment has to happen before startActivity. basicvocCardview
 * sets 2, toeflCardview 1, satCardview 3 and greCardview 4.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class NewVocabLevelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vocab_level);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        // Captured so the anonymous listeners can build intents, since "this" inside them refers
        // to the listener.
        final Context context = this;

        CardView basicvocCardview = (CardView) findViewById(R.id.basicvocCardview);
        basicvocCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static and shared across activities, so the value stays until another screen
                // assigns DBTYPE again.
                MainActivity.DBTYPE = 2;
                Intent intent = new Intent(context, NewVocabListActivity.class);
                startActivity(intent);
            }
        });

        CardView toeflCardview = (CardView) findViewById(R.id.toeflCardview);
        toeflCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.DBTYPE = 1;
                Intent intent = new Intent(context, NewVocabListActivity.class);
                startActivity(intent);
            }
        });

        CardView satCardview = (CardView) findViewById(R.id.satCardview);
        satCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.DBTYPE = 3;
                Intent intent = new Intent(context, NewVocabListActivity.class);
                startActivity(intent);
            }
        });

        CardView greCardview = (CardView) findViewById(R.id.greCardview);
        greCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.DBTYPE = 4;
                Intent intent = new Intent(context, NewVocabListActivity.class);
                startActivity(intent);
            }
        });
    }
}
