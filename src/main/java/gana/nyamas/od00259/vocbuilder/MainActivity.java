/*
 * Sets up the start screen: it creates the static DatabaseHelper that other screens reach through
 * MainActivity.databaseHelper, prepares and opens the database to call setSettings, then closes
 * it, and wires four cards to the English, dictionary and settings screens and an external video.
 * It also builds a device code by Base64-encoding the platform ANDROID_ID. createVoucher can post
 * a request in a background task whose reply is cut down to one value and stored under "voucher"
 * in the MyPref2 preferences. Its public static fields act as app-wide values; Main2Activity reads
 * databaseHelper, DBTYPE and MAXFLASHCARDSETS.
 */
package gana.nyamas.od00259.vocbuilder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import model.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    public static final String MyPreference = "MyPref";
    public static final String MyPreference2 = "MyPref2";
    public static final String MyPreference3 = "MyPref3";
    /**
     * Chooses the heading in Main2Activity: 2 basic, below 2 TOEFL, 3 SAT, other values GRE.
     */
    public static int DBTYPE = 1;
    public static int MAXWORDS = 50; // these are the maximum words choices for toefl
    public static int MAXWORDS_BASIC = 56;
    public static int MAXWORDS_SAT = 50;
    public static int MAXWORDS_GRE = 56;
    /**
     * Main2Activity refuses to create a new set once this many are stored.
     */
    public static int MAXFLASHCARDSETS = 10;
    public static int MAXWORDSINAFLASHCARD = 30;
    public static int SONS = 1;
    public static int LANG = 1;
    public static int PRON = 1;
    public static int GRTYPE = 1;
    /**
     * Static so every screen shares one helper; each screen opens it before use.
     */
    public static DatabaseHelper databaseHelper;
    Button genbutton;
    public static boolean paid = false;
    /**
     * Filled by createVoucherOver each time this screen is created.
     */
    public static String voucherCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MainActivity.databaseHelper = new DatabaseHelper(this.getBaseContext());
        try {
            // A failure here is only logged, and the code still goes on to open the database.
            databaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        databaseHelper.openDataBase();

        databaseHelper.setSettings();

        // Closed once settings are read; Main2Activity reopens it in its onCreate.
        databaseHelper.close();

        this.setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        final MainActivity context = this;

        CardView englishCardview = (CardView) findViewById(R.id.englishCardview);
        englishCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewEnglishActivity.class);
                startActivity(intent);
            }
        });
        CardView dictcardView = (CardView) findViewById(R.id.dictCardView);
        dictcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewDictActivity.class);
                startActivity(intent);
            }
        });
        CardView settingCardView = (CardView) findViewById(R.id.settingCardview);
        settingCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewSettingActivity.class);
                startActivity(intent);
            }
        });
        CardView zaavarcardView = (CardView) findViewById(R.id.zaavarCardview);
        zaavarcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToURL = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=g2qzeEkZu2I"));
                startActivity(goToURL);
            }
        });

        // Recomputed on every creation, so voucherCode is set before any other screen can read it.
        createVoucherOver();

    }

    public void createVoucherOver(){
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Uses the platform default charset; NO_WRAP keeps the Base64 text on one line.
        byte[] data = android_id.getBytes();
        byte[] base64 = Base64.encode(data,Base64.NO_WRAP);
        voucherCode = new String(base64);
    }
    public void createVoucher() {

        SharedPreferences settings = getSharedPreferences(MyPreference2, 0);
        SharedPreferences.Editor editor2= settings.edit();

        Boolean containsKey = settings.contains("voucher");
        editor2.clear();
        // The request is sent only when no "voucher" key is stored yet.
        if(containsKey != Boolean.TRUE) {
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("Lat", "test");
                jsonObject.put("Long", "test");

                // Runs off the main thread; params[0] is the endpoint and params[1] the JSON body,
                // and onPostExecute stores the result.
                new SendDeviceDetails2().execute("https://vouchers.example/authors", jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Posts a JSON body and returns the raw reply text; on the main thread it extracts the voucher
     * and saves it.
     */
    private  class SendDeviceDetails2 extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params) {


            String data = "";

            HttpURLConnection httpURLConnection = null;
            try {

                httpURLConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                httpURLConnection.setRequestProperty("Content-Type", "application/json");

                // Output must be enabled before connect() so the body can be written.
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.connect();

                DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
                wr.writeBytes(params[1]);
                wr.flush();
                wr.close();

                InputStream inputStream = httpURLConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                // Reads one character at a time until the stream ends (-1), appending each to
                // data.
                int inputStreamData = inputStreamReader.read();
                while (inputStreamData != -1) {
                    char current = (char) inputStreamData;
                    inputStreamData = inputStreamReader.read();
                    data += current;
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }

            // Returns "" when the request fails before any reply is read, and whatever was read so
            // far when a read fails.
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // the voucher is the value of the second field of the response
            String[] split = s.split(",");
            // At least three comma-separated parts are needed; a shorter or empty reply stores
            // nothing.
            if (split.length > 2) {
                String splited123 = split[0];
                String splited444 = split[1];
                String splited555 = split[2];
                String[] split333 = splited444.split(":");
                String splited3333 = split333[0];
                String splited4444 = split333[1];
                String splited0000 = split333[1];
                String[] initValue = splited555.split(":");
                String vocabularySet = initValue[0];
                String vocabularySetID = initValue[1];
                String dictionary = initValue[1];
                SharedPreferences settings = getSharedPreferences(MyPreference2, 0);
                SharedPreferences.Editor editor = settings.edit();
                // clear() drops every other key in MyPref2, so only "voucher" remains after
                // apply().
                editor.clear();

                // Example: a reply {"id":5,"voucher":"AB12","x":1} gives a second part
                // "voucher":"AB12", whose text after the colon becomes AB12 once spaces, braces
                // and quotes are removed.
                String currencyPuck = splited0000.replaceAll("\\s", "");
                String currencyPuck2 = currencyPuck.replaceAll("\\}", "");
                String currencyPuck3 = currencyPuck2.replaceAll("\"", "");
                editor.putString("voucher", currencyPuck3);

                editor.apply();

            }
        }
    }

}
