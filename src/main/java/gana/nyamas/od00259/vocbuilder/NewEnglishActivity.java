package gana.nyamas.od00259.vocbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

/**
 * The English hub opened by MainActivity's English card: one card for each screen of the app's
 * English part.
 */
public class NewEnglishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_english);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        cardOpens(R.id.vocabCardView, NewVocabTypeActivity.class);
        cardOpens(R.id.grammarCardView, NewGrammarActivity.class);
        cardOpens(R.id.testCardView, NewTestActivity.class);
        cardOpens(R.id.sonsgolCardView, SonsgolActivity.class);
        cardOpens(R.id.grammarListCardView, GrammarListActivity.class);
        cardOpens(R.id.toliCardView, ToliActivity.class);
        cardOpens(R.id.webtestCardView, WebtestlistActivity.class);
        cardOpens(R.id.menuCardView, Menu_Activity.class);

        final Context context = this;

        CardView main2CardView = (CardView) findViewById(R.id.main2CardView);
        main2CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The system word sets are read only when DBTYPE is not 5, so the stored level
                // comes back after the user's own words were open.
                if (MainActivity.DBTYPE == 5) {
                    MainActivity.databaseHelper.openDataBase();
                    MainActivity.databaseHelper.setSettings();
                    MainActivity.databaseHelper.close();
                }
                startActivity(new Intent(context, Main2Activity.class));
            }
        });

        CardView miniihCardView = (CardView) findViewById(R.id.miniihCardView);
        miniihCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MiniihActivity and the screens it opens read the user's own words only when
                // DBTYPE is 5.
                MainActivity.DBTYPE = 5;
                startActivity(new Intent(context, MiniihActivity.class));
            }
        });
    }

    private void cardOpens(int cardId, final Class<?> screen) {
        final Context context = this;
        CardView cardView = (CardView) findViewById(cardId);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, screen));
            }
        });
    }
}
