/*
 * Shows a grammar unit's text as a column of HTML-formatted labels and offers a return button and
 * a test button. When the starting intent has no "calledFromOnline" extra, the title and unit text
 * come from static fields of GrammarListActivity. Otherwise they come from the "curtitle" and
 * "curunit" extras. Both button handlers check the same extra to choose their path.
 */
package gana.nyamas.od00259.vocbuilder;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UnitHandler extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_handler);
        String[]sections;
        // Any non-null value of the extra selects the intent path; only its absence selects the
        // static fields.
        if(getIntent().getStringExtra("calledFromOnline") == null){
            this.setTitle(GrammarListActivity.curTitle);
            // Sections are separated by "]", and within a section the parts by "{". For example,
            // "A{B]C{D" gives the parts A, B, C and D.
            sections=GrammarListActivity.curUnit.split("\\]");
        }
        else{
            this.setTitle(getIntent().getStringExtra("curtitle"));
            sections=getIntent().getStringExtra("curunit").split("\\]");
        }
        LinearLayout unitLayout=(LinearLayout) findViewById(R.id.sect);
        // One params object is shared by every label: left margin 30, top 20, right 20, bottom 10.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
        params.setMargins(30,20,20,10);
        for(int j=0;j<sections.length;j++){
            // "{" is a regex metacharacter, so it is escaped to be matched literally.
            String[] parts=sections[j].split("\\{");
            for(int k=0;k<parts.length;k++){
                TextView tv=new TextView(this);
                tv.setText(Html.fromHtml(parts[k]));
                // The first part of each section gets a gray background, which sets it apart from
                // the plain parts after it.
                if(k==0){
                    tv.setBackgroundColor(Color.parseColor("#d3d3d3"));
                }
                tv.setLayoutParams(params);
                unitLayout.addView(tv);
            }

        }
    }

    public void returnButtonClickHandler(View view) {
        //switch to GrammarListActivity
        if(getIntent().getStringExtra("calledFromOnline")==null){
            Intent intent= new Intent(this, GrammarListActivity.class);
            startActivity(intent);
            finish();
        }
        else{
            // The intent path returns to the previous screen instead of starting a new
            // GrammarListActivity.
            onBackPressed();
        }
    }

    public void test1ButtonClickHandler(View view) {
        TextView tv;
        if(getIntent().getStringExtra("calledFromOnline")==null) {
            // For GRTYPE 2, a message dialog is shown instead of starting the test.
            if(MainActivity.GRTYPE!=2){
                // The selected unit's test is stored in a static field before the tester activity
                // starts, and this screen is then finished.
                GrammarListActivity.curTest = GrammarListActivity.grammarDatabaseHandler.getTest(GrammarListActivity.selectedUnitNum);
                Intent intent=new Intent(this, GrmmarTesterHandler.class);
                startActivity(intent);
                finish();
            }
            else{
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                tv=new TextView(UnitHandler.this);
                tv.setGravity(Gravity.NO_GRAVITY);
                tv.setTextSize(20);
                tv.setText("\u042d\u043d\u044d\u0445\u04af\u04af \u0430\u043f\u043f-\u043d \u0434\u0430\u0440\u0430\u0430\u0433\u0438\u0439\u043d \u0445\u0443\u0432\u0438\u043b\u0431\u0430\u0440\u0442 \u044d\u043d\u044d \u0444\u0443\u043d\u043a\u0446 \u043d\u044d\u043c\u044d\u0433\u0434\u044d\u0445 \u0431\u043e\u043b\u043d\u043e.");                builder1.setView(tv);
                // The dialog's only button cancels it and leaves this screen open.
                builder1.setPositiveButton(
                        "\u0425\u0410\u0410\u0425",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder1.show();
            }
        }
        else{
            // When the extra is present, this message dialog is always shown and no test is
            // started.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            tv=new TextView(UnitHandler.this);
            tv.setGravity(Gravity.NO_GRAVITY);
            tv.setTextSize(20);
            tv.setText("\u0414\u0443\u043d\u0434 \u0448\u0430\u0442\u043d\u044b \u0434\u04af\u0440\u043c\u0438\u0439\u043d \u0442\u0435\u0441\u0442\u04af\u04af\u0434\u0438\u0439\u0433 \u043e\u043d\u043b\u0430\u0439\u043d\u0430\u0430\u0440 \u0430\u0448\u0438\u0433\u043b\u0430\u043d\u0430 \u0443\u0443. \u0422\u041e\u0425\u0418\u0420\u0413\u041e\u041e-\u043e\u043e\u0441 \u0432\u0435\u0431-\u0438\u0439\u0433 \u0441\u043e\u043d\u0433\u043e\u043e\u0434 \u0434\u0430\u0440\u0430\u0430 \u043d\u044c \u0414\u04ae\u0420\u042d\u041c-\u0438\u0439\u0433 \u0441\u043e\u043d\u0433\u043e\u043d\u043e \u0443\u0443.");
            builder1.setView(tv);
            builder1.setPositiveButton(
                    "\u0425\u0410\u0410\u0425",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder1.show();
        }

    }
}
