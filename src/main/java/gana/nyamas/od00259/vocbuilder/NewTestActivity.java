/*
 * Menu screen with two cards: one opens the offline grammar test list in NewOfflineTestActivity,
 * the other opens the online list in NewOnlineTestActivity. Each card gets a click listener that
 * starts its activity with an explicit Intent.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class NewTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_test);
        this.setTitle("        "+"АНГЛИ БАГШ "+"     Хувилбар 2.1");

        // Captured as a final local because this inside the anonymous listeners refers to the
        // listener, not the activity.
        final NewTestActivity context = this;

        final CardView offlineTestCV = (CardView) findViewById(R.id.offlineCardView);
        offlineTestCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start the offline test list
                Intent intent = new Intent(context, NewOfflineTestActivity.class);
                startActivity(intent);
            }
        });

        final CardView onlineTestCV = (CardView) findViewById(R.id.onlineCardView);
        onlineTestCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start the online test list
                Intent intent = new Intent(context, NewOnlineTestActivity.class);
                startActivity(intent);
            }
        });
    }
}
