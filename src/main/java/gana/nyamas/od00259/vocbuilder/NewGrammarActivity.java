/*
 * Shows three grammar-level cards, each opening NewGrammarListActivity with the "grammarLevel"
 * extra: "1" for basicGrammar, "2" for intermGrammar and "3" for advanGrammar.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class NewGrammarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_grammar);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        CardView card = findViewById(R.id.basicGrammar);

        // Captured by the listeners, because inside an anonymous listener this refers to the
        // listener, not the activity.
        NewGrammarActivity context = this;

        // Set a click listener on card
        card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, NewGrammarListActivity.class);
                // The level is passed as a string, not an int.
                intent.putExtra("grammarLevel", "1");
                startActivity(intent);
            }
        });

        // card can be reassigned safely because each listener is already attached to the view card
        // held when it was registered.
        card = findViewById(R.id.intermGrammar);

        // Set a click listener on card
        card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, NewGrammarListActivity.class);
                intent.putExtra("grammarLevel", "2");
                startActivity(intent);
            }
        });

        card = findViewById(R.id.advanGrammar);

        // Set a click listener on card
        card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, NewGrammarListActivity.class);
                intent.putExtra("grammarLevel", "3");
                startActivity(intent);
            }
        });
    }
}
