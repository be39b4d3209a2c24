/*
 * Two-card menu: systemCardView opens NewVocabLevelActivity to choose among the built-in levels,
 * and mineCardView opens NewMineActivity. Neither card passes extras or changes DBTYPE.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class NewVocabTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vocab_type);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        // Captured for the anonymous listeners, where "this" would be the listener rather than the
        // activity.
        final Context context = this;

        CardView systemCardview = (CardView) findViewById(R.id.systemCardView);
        systemCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewVocabLevelActivity.class);
                startActivity(intent);
            }
        });

        CardView mineCardview = (CardView) findViewById(R.id.mineCardView);
        mineCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewMineActivity.class);
                startActivity(intent);
            }
        });
    }
}
