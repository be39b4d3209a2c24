/*
 * Unlocks the paid features when the user enters a voucher that matches a code derived from the
 * device's ANDROID_ID. settingSaveHandler computes the expected code and shows one of two dialogs.
 * congratDisplayer also records the paid state in the MyPref preferences; wrongDisplayer asks the
 * user to try again.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class NewSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);

        this.setTitle("        "+"АНГЛИ БАГШ "+"     Хувилбар 2.1");
    }


    public void settingSaveHandler(View view){
        EditText vaucherET=(EditText) findViewById(R.id.settingVaucher);
        // All whitespace, including spaces inside the text, is removed before the comparison.
        String userVaucher=new String(vaucherET.getText().toString()).replaceAll("\\s","");

        //------Generating ID for vaucher comparison------
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        byte[] part1 = Base64.encode(androidId.getBytes(), Base64.NO_WRAP);
        //We encode part 1 2 times and we get part 2
        byte[] realVaucher = Base64.encode(part1, Base64.NO_WRAP);
        String realVaucherString= new String(realVaucher).replaceAll("\\s","");
        //------Generating ID for vaucher comparison ends------
        if(userVaucher.equals(realVaucherString.subSequence(0,10))){
            congratDisplayer();
        }
        else {
            wrongDisplayer(realVaucherString);
        }
    }

    public void wrongDisplayer(String vaucher){
        AlertDialog.Builder alert = new AlertDialog.Builder(NewSettingActivity.this);
        TextView showText = new TextView(NewSettingActivity.this);
        showText.setGravity(Gravity.NO_GRAVITY);
        showText.setTextSize(20);
        showText.setText("Ваучер буруу байна. Дахиж оруулна уу.");

        alert.setView(showText);
        alert.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog, leaving the voucher field as it was so the
                // user can edit and resubmit.
                dialog.cancel();
            }
        });
        alert.show();
    }

    public void congratDisplayer(){

        //Saving the paid version of the application to a local machine
        SharedPreferences pref = getSharedPreferences(
                "MyPref", 0);
        SharedPreferences.Editor editor = pref.edit();
        // clear wipes every other key in MyPref before "paid" is set to "1"; commit writes the
        // change synchronously.
        editor.clear();
        editor.putString("paid","1");
        editor.commit();

        AlertDialog.Builder alert = new AlertDialog.Builder(NewSettingActivity.this);
        TextView showText = new TextView(NewSettingActivity.this);
        showText.setGravity(Gravity.NO_GRAVITY);
        showText.setTextSize(20);
        showText.setText("Баяр хүргэе. Та одоо дүрмийн хичээлүүд болон тестүүдийг ашиглаж болно.Мөн өөрийн үүсгэсэн өгөгдлийн сангаас үг цээжлэх боломжтой боллоо.");

        alert.setView(showText);
        alert.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
