/*
 * Renders unit text passed as the "curunit" extra. The string is split into blocks at "]" and each
 * block into parts at "{". Each part becomes a TextView with its HTML markup applied, added in
 * order to the newmyunit layout. The first part of each block gets a grey background to set it
 * off, and all views share one LayoutParams with fixed margins.
 */
package gana.nyamas.od00259.vocbuilder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class NewUnitHandlerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_unit_handler);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        String curunit = getIntent().getStringExtra("curunit");

        String[] blocks = curunit.split("\\]");
        String[] parts;

        LinearLayout newmyunit = (LinearLayout) findViewById(R.id.newmyunit);

        LinearLayout.LayoutParams textP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textP.setMargins(30, 20 , 20, 10);

        TextView textView;

        for(int i = 0; i<blocks.length; i++){
            // E.g. "A{b]C{d" gives blocks "A{b" and "C{d", producing a grey A, then b, a grey C,
            // then d.
            parts = blocks[i].split("\\{");
            for(int j = 0; j < parts.length; j++){
                textView = new TextView(this);
                textView.setText(Html.fromHtml(parts[j]));
                if(j == 0){
                    textView.setBackgroundColor(Color.parseColor("#d3d3d3"));
                }
                textView.setLayoutParams(textP);
                newmyunit.addView(textView);
            }
        }
    }
}
