/*
 * Shows the grammar lessons for the level held in MainActivity.GRTYPE and lets the user open a
 * lesson or its test. Levels 1 and 2 load titles from GrammarDatabaseHandler, while level 3 uses
 * the built-in title list. Tapping a row only records the choice in static fields; the study and
 * test buttons then check for a "paid" key in the "MyPref" preferences. If the key is there, they
 * publish curUnit or curTest and start the next activity; if not, they show a voucher notice with
 * an e-mail option. A background POST can also store a returned "id" and "rev_id" back into
 * "MyPref".
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import model.GrammarDatabaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GrammarListActivity extends ListActivity {

    /**
     * 100 is the "nothing selected" value that both button handlers check. Because the field is
     * static and onCreate does not reset it, a row chosen in an earlier visit still counts as
     * selected.
     */
    public static int selectedUnitNum = 100;
    /**
     * Set just before UnitHandler or GrmmarTesterHandler is started, so the chosen unit, test and
     * title travel to the next screen through these static fields.
     */
    public static String curUnit, curTest, curTitle;
    /**
     * Parsed with the pattern dd/MM/yyyy in idGenerationHandler. Any other format makes that parse
     * throw ParseException to the caller.
     */
    public static String threshdate = "20/05/2018";
    /**
     * Assigned only when GRTYPE is not 3. Every use of it below sits in a branch reached only for
     * levels 1 and 2.
     */
    public static GrammarDatabaseHandler grammarDatabaseHandler;
    ArrayAdapter<String> adapter;
    /**
     * Fixed lesson titles for level 3, shown in this order by tempAddItems.
     */
    ArrayList<String> tempList = new ArrayList<String>(Arrays.asList("All (of), whole, every, each",
            "Few, little, less, fewer",
            "Хамаатуулах төлөөний нэрүүд / Relative pronouns",
            "Бусад хамаатуулах үгс: whose, when, whereby, гэх мэт.",
            "Хамаатуулах гишүүн өгүүлбэрүүд дэхь угтвар үгүүд",
            "Нэр үгэн хэллэг",
            "Угтвар үгэн хэллэг",
            "Дайвар үгийн утгаар ашиглагдаж байгаа үйлт нэрэн гишүүн өгүүлбэрүүд -1",
            "Дайвар үгийн утгаар ашиглагдлаж байгаа үйлт нэрэн гишүүн өгүүлбэрүүд -2",
            "Эгэх төлөөний үгүүд: herself, himself, themselves, гэх мэт.",
            "One болон ones",
            "So, not as, гэх мэтийг гишүүн өгүүлбэрийн оронд ашиглах",
            "Do so; such",
            "Туслах үйл үгсийн дараа орсон үгүүдийг орхиж бичих",
            "Хэзээ to-г хаяж бичих вэ - infinitive/үйл үгийн тодорхойгүй төлөв",
            "Тэмдэг нэрүүдийн байршил",
            "Gradable, non gradable тэмдэг нэрүүд -1",
            "Gradable, non gradable тэмдэг нэрүүд -2",
            "Үйлт нэрэн тэмдэг нэрүүд болон нийлмэл тэмдэг нэрүүд",
            "Тэмдэг нэрүүд + to-infinive, -ing, that-гишүүн өгүүлбэр, wh-гишүүн өгүүлбэр",
            "Тэмдэг нэрүүд болон дайвар үгүүд",
            "Тэмдэг нэрүүд болон дайвар үгүүд: харьцуулсан болон төгс хэлбэрүүд",
            "Харьцуулсан хэллэг, гишүүн өгүүлбэрүүд",
            "Дайвар үгийн байршил -1",
            "Дайвар үгийн байршил -2",
            "Байршил, чиглэл, тодорхойгүй давтамж, цаг хугацаа илэрхийлэхэд ашиглагддаг дайвар үгүүд",
            "Degree, focus дайвар үгүүд",
            "Тайлбар, үзэл бодол илэрхийлэхэд ашиглагддаг дайвар үгүүд",
            "Цаг хугацаа илэрхийлсэн дайвар үгэн гишүүн өгүүлбэрүүд",
            "Шалтаг, шалтгаан илэрхийлэх: as, because, etc.; for болон with",
            "Зорилго болон үр дүн: in order to, so as to, etc.",
            "Жишилтүүд: altough болон though; even though/if; while, whilst болон whereas",
            "If -1", "If -2",
            "If I were you...; imagine he were to win",
            "If...not болон unless; if болон whether; гэх мэт",
            "Өгүүлбэр дотор болон өгүүлбэрүүд хоорондын уялдаа авцалдааг хэрхэн бий болгох",
            "Байршил болон хөдөлгөөн заасан угтвар үгүүд",
            "Between болон among",
            "Цаг хугацааны угтвар үгүүд",
            "Хэвийн бус зүйл, явдлын талаар ярих",
            "Үйл үгийн дараахь угтвар үгүүд",
            "Нэр үгийн дараахь угтвар үгүүд",
            "Хоёр, эсвэл гурван үгээс тогтсон үйл үг; үгсийн дараалал",
            "There is, there was, гэх мэт",
            "It... -1",
            "It... -2",
            "it-гишүүн өгүүлбэрүүд болон what-гишүүн өгүүлбэрүүд",
            "Үгсийн урвуу дараалал -1",
            "Үгсийн урвуу дараалал -2"));
    /**
     * Backing list of the adapter: the add methods append here directly and then call
     * notifyDataSetChanged.
     */
    ArrayList<String> listItems = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_list);
        setTitle("ДҮРМИЙН ХИЧЭЭЛҮҮД");
        TextView levelHeading = findViewById(R.id.grDBType);
        // Out-of-range levels fall back to 1, so the heading and every later GRTYPE branch see
        // only 1, 2 or 3.
        if ((MainActivity.GRTYPE < 1) || (MainActivity.GRTYPE > 3)) {
            MainActivity.GRTYPE = 1;
        }
        if (MainActivity.GRTYPE == 2) {
            levelHeading.setText("  ДҮРМИЙН ХИЧЭЭЛҮҮД - ДУНД ШАТ");
        } else if (MainActivity.GRTYPE == 1) {
            levelHeading.setText("  ДҮРМИЙН ХИЧЭЭЛҮҮД - АНХАН ШАТ");
        } else {
            levelHeading.setText("  ДҮРМИЙН ХИЧЭЭЛҮҮД - ДЭЭД ШАТ");
        }
        if (MainActivity.GRTYPE != 3) {
            // The database is copied and opened only for levels 1 and 2. An IOException from
            // createDataBase is only printed, and openDataBase is still attempted.
            grammarDatabaseHandler = new GrammarDatabaseHandler(getBaseContext());
            try {
                grammarDatabaseHandler.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //now opening the database for use inside the application
            grammarDatabaseHandler.openDataBase();
        }

        // ArrayAdapter keeps the given list as its own storage, so adapter.clear() also empties
        // listItems.
        this.adapter = new
                ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems);
        setListAdapter(adapter);

        final ListView lv = (ListView) findViewById(android.R.id.list);

        // A tap only records the position and title; nothing opens until the study or test button
        // is pressed.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                final String item = (String) parent.getItemAtPosition(position);
                selectedUnitNum = position;
                curTitle = item;
            }
        });
        if (MainActivity.GRTYPE != 3) {
            addItems();
        } else {
            tempAddItems();
        }
    }

    /**
     * Fills the list from tempList; used instead of addItems for level 3.
     */
    public void tempAddItems() {
        // Clearing first keeps repeated calls from showing each title twice.
        adapter.clear();
        adapter.notifyDataSetChanged();
        int unitNum = this.tempList.size();
        if (unitNum > 0) {

            //here i create the list that should be shown in the listview
            for (int k = 0; k < unitNum; k++) {
                listItems.add(tempList.get(k));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the unit count from the database, then copies that many titles. getTitle() must return
     * at least unitNum entries, or titles.get(k) throws IndexOutOfBoundsException.
     */
    public void addItems() {
        adapter.clear();
        adapter.notifyDataSetChanged();


        int unitNum = grammarDatabaseHandler.getNumberofGrammarUnits();
        if (unitNum > 0) {

            ArrayList<String> titles = grammarDatabaseHandler.getTitle();

            //here i create the list that should be shown in the listview
            for (int k = 0; k < unitNum; k++) {
                listItems.add(titles.get(k));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Button handler: restarts MainActivity and finishes this screen, so Back from there does not
     * return here.
     */
    public void returnToPrevHandler(View button) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens a lesson only after a row has been chosen; otherwise it asks the user to pick one
     * first.
     */
    public void studyHandler(View button) {
        if (selectedUnitNum == 100) {
            messageDisplayer("Судлах хичээлээ эхэлж сонгоно уу.");
        } else {
            messageHandlerGrammar();
        }
    }

    /**
     * Gates the test path the same way, with its own prompt, before calling messageHandlerTest.
     */
    public void studyButtonClickHandler(View button) {
        if (selectedUnitNum == 100) {
            messageDisplayer("Тест ажиллах хичээлээ эхэлж сонгоно уу.");
        } else {
            messageHandlerTest();
        }
    }

    /**
     * Shows a message in a 20-size TextView, with a single button that just dismisses the dialog.
     */
    void messageDisplayer(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                GrammarListActivity.this);
        TextView messageView = new TextView(GrammarListActivity.this);

        messageView.setGravity(Gravity.NO_GRAVITY);
        messageView.setTextSize(20);

        messageView.setText(message);

        builder.setView(messageView);

        // Setting OK Button
        builder.setPositiveButton("ХААХ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        builder.show();
    }

    /**
     * The message argument is ignored and a fixed text is always shown, which is why passing null
     * from idGenerationHandler works.
     */
    void blockMessageDisplayer(String message) {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                GrammarListActivity.this);
        TextView myMsg2 = new TextView(GrammarListActivity.this);

        myMsg2.setGravity(Gravity.NO_GRAVITY);
        myMsg2.setTextSize(20);

        myMsg2.setText("Уучлаарай. Англи хэлний дүрмийн багц хичээлүүд болон тестүүдийг энэхүү апп дээр одоогоор ашиглаж боломжгүй байгаа ба та Google store-ээс АНГЛИ ХЭЛ апп-г татан суулгаж энэхүү чанарын өндөр түвшинд бэлтгэгдсэн дүрмийн багц хичээлүүдийг судлан улмаар мэдлэгээ бататгах тестүүд ажиллаж болно. Мөн АНГЛИ ХЭЛ апп нь анхан шат, ТОЕФЛ, SAT, GRE-н түвшний 4850 англи үгийг зохиогчийн өвөрмөц алгоритмын дагуу таньд цээжлүүлэх болно.");

        alertDialog2.setView(myMsg2);

        // Setting OK Button
        alertDialog2.setPositiveButton("ХААХ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog2.show();
    }

    /**
     * Any value under "paid" unlocks lessons. Level 3 gets a notice instead of a lesson; levels 1
     * and 2 look up the unit for the selected position, start UnitHandler and finish this screen.
     */
    public void messageHandlerGrammar() {
        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The cleared editor is never committed, so the stored preferences stay unchanged here.
        editor.clear();
        if (sp.contains("paid") == Boolean.TRUE) {
            if (MainActivity.GRTYPE == 3) {
                messageDisplayer("Энэхүү функц энэ апп-н дараагийн хувилбарт нэмэгдэнэ.");
            } else {
                curUnit = grammarDatabaseHandler.getUnit(selectedUnitNum);
                Intent intent = new Intent(this, UnitHandler.class);
                startActivity(intent);
                finish();
            }
        } else {
            idGenerationHandlerOver();
        }
    }

    /**
     * Tests open only for level 1; levels 2 and 3 get a notice. For level 1, the test for the
     * selected position goes into curTest before GrmmarTesterHandler starts.
     */
    public void messageHandlerTest() {
        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        if (sp.contains("paid") == Boolean.TRUE) {
            if ((MainActivity.GRTYPE == 2) || (MainActivity.GRTYPE == 3)) {
                messageDisplayer("Энэхүү функц энэ апп-н дараагийн хувилбарт нэмэгдэнэ.");
            } else {
                curTest = grammarDatabaseHandler.getTest(selectedUnitNum);
                Intent intent = new Intent(this, GrmmarTesterHandler.class);
                startActivity(intent);
                finish();
            }
        } else {
            idGenerationHandlerOver();
        }
    }

    /**
     * Takes the code shown in the voucher notice from MainActivity.voucherCode instead of from the
     * preferences.
     */
    public void idGenerationHandlerOver() {
        String kod = MainActivity.voucherCode;
        newNotcieDisplayerOver(kod);
    }

    /**
     * The close button just dismisses the dialog. The e-mail button passes the same code to
     * sendEmail, so the typed and the mailed code always match.
     */
    public void newNotcieDisplayerOver(String kod) {
        String message = "Манай апп-ыг ашиглаж байгаад баярлалаа. voucher@mail.example цахим хаяг руу дараахь " + kod + " гэсэн нууц үгийг явуулаад ваучер авна уу.Эсвэл И-МАЙЛ-г дарж өөрийн цахим шуудангаараа дамжуулан автоматаар ваучер авах хүсэлтээ явуулна уу. Тэгээд Тохиргоо дээр хүлээн авсан ваучераа оруулж дүрмийн хичээлүүд болон тестүүдийг ашиглах боломжтой болно. Таны англи хэлний боловсролд өндөр амжилт хүсье.";

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                GrammarListActivity.this);
        TextView myMsg2 = new TextView(GrammarListActivity.this);

        myMsg2.setGravity(Gravity.NO_GRAVITY);
        myMsg2.setTextSize(20);

        myMsg2.setText(message);

        alertDialog2.setView(myMsg2);

        // Setting OK Button
        alertDialog2.setPositiveButton("ХААХ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog2.setNegativeButton("И-МАЙЛ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendEmail(kod);
                    }
                });

        // Showing Alert Message
        alertDialog2.show();
    }

    /**
     * Shows the payment notice only when an "id" exists in MyPref, a "voucher" exists in MyPref2
     * and today is before threshdate. Otherwise it shows the fixed block message and posts details
     * through createId.
     */
    public void idGenerationHandler() throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date sysCurDate = null;
        try {
            // Formatting and reparsing drops the time of day, so 15:30 today becomes 00:00 today
            // and the check works by whole days.
            sysCurDate = dateFormat.parse(getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date threshDate = dateFormat.parse(threshdate);
        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();

        // Because && short-circuits, the date test runs only when both preference keys are
        // present.
        if ((sp.contains("id") == Boolean.TRUE) && (voucherGenerationChecker() == Boolean.TRUE) && (sysCurDate.before(threshDate))) {
            String kod = sp.getString("id", "0");
            newNoticeDisplayer(kod);
        } else {
            blockMessageDisplayer(null);
            createId();
        }

    }

    /**
     * Reports only whether a "voucher" key exists in MyPref2; the stored value is not read.
     */
    boolean voucherGenerationChecker() {
        SharedPreferences sp = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();

        if (sp.contains("voucher") == Boolean.TRUE) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Builds payment instructions that embed the given id and shows them with a single close
     * button.
     */
    public void newNoticeDisplayer(String id) {
        String message = "Голомт банкны Б.Бат 0000000000 дансанд 1 доллар тушаагаад ваучер код авч дүрмийн хичээлүүд болон тестүүдийг судална уу. Мөнгөө тушаасны дараа voucher@mail.example руу" + id + " гэсэн кодыг явуулаад ваучер кодоо авна. Тэгээд Тохиргоо дээр ваучер кодоо оруулж дүрмийн хичээлүүд болон тестүүдийг ашиглах боломжтой болно.Гүйлгээний утга дээр дээрхи кодоо бичихээ мартуузай. Хэрвээ гүйлгээний утга дээр цахим шуудангийн хаягаа бичвэл тэр хаягаар ваучер код илгээгдэх болно.";

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                GrammarListActivity.this);
        TextView myMsg2 = new TextView(GrammarListActivity.this);

        myMsg2.setGravity(Gravity.NO_GRAVITY);
        myMsg2.setTextSize(20);

        myMsg2.setText(message);

        alertDialog2.setView(myMsg2);

        // Setting OK Button
        alertDialog2.setPositiveButton("ХААХ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog2.show();
    }

    /**
     * Sends the stored voucher from MyPref2, or "test" when none is stored, as both fields. With
     * no voucher the body is {"Lat":"test","Long":"test"}.
     */
    public void createId() {
        SharedPreferences sp2 = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp2.edit();
        editor2.clear();

        String latitude;
        if (sp2.contains("voucher") == Boolean.TRUE) {
            latitude = sp2.getString("voucher", "0");
        } else {
            latitude = "test";
        }
        JSONObject deviceDetails = new JSONObject();
        try {
            deviceDetails.put("Lat", latitude);
            deviceDetails.put("Long", latitude);

            SendDeviceDetails1 sendDeviceDetails = new SendDeviceDetails1();
            // params[0] is the endpoint and params[1] the JSON body, which is the order
            // doInBackground reads them in.
            sendDeviceDetails.execute("https://db.example/authors", deviceDetails.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns today in dd/MM/yyyy, the same pattern idGenerationHandler parses with.
     */
    String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String date = simpleDateFormat.format(new Date());
        return date;
    }

    protected void sendEmail(String code) {
        Log.i("Send email", "");
        String[] TO = {"voucher@mail.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // Intent.setType clears any data set before it, so the intent goes out as plain-text
        // ACTION_SEND with recipients taken from the extras.
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ВАУЧЕР АВАХ ХҮСЭЛТ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Сайн байна уу. Англи хэлний дүрмийн хичээл судалж тест ажиллах хүсэлтэй байгаа тул ваучер явуулна уу. Миний нууц үг: " + code + " Баярлалаа.");

        try {
            // The screen finishes only once the chooser has started. With no handler the toast
            // shows and the screen stays open.
            startActivity(Intent.createChooser(emailIntent, "Email-ийг (эсвэл Gmail) дарж хүсэлтээ явуулна уу."));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(GrammarListActivity.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the POST off the main thread and hands the response body to onPostExecute on the UI
     * thread.
     */
    private class SendDeviceDetails1 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String data = "";

            HttpURLConnection httpUrlConnection = null;
            try {

                httpUrlConnection = (HttpURLConnection) new URL(params[0])
                        .openConnection();

                httpUrlConnection.setRequestProperty("Content-Type", "application/json");
                httpUrlConnection.setDoOutput(true);

                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.connect();

                // DataOutputStream.writeBytes writes only the low eight bits of each char. The
                // body arrives unchanged only while it holds single-byte characters.
                DataOutputStream wr = new DataOutputStream( httpUrlConnection.getOutputStream());
                wr.writeBytes(params[1]);
                wr.flush();
                wr.close();

                InputStream in = httpUrlConnection.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);

                // Reads one character ahead and stops at -1. Any exception leaves data as whatever
                // was read so far, which is at least an empty string.
                int current = reader.read();
                while (current != -1) {
                    int next = reader.read();
                    data += (char) current;
                    current = next;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                // Disconnects in every case, including after a failed connect or read.
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }

            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("TAG", s);

            String rev_id = "";
            String id = "";
            // Expects at least three comma-separated pieces, the second and third being key:value
            // pairs. Each must contain a colon, or index 1 throws. For a response like
            // {"ok":true,"id":"a1","rev":"2-b"}, id becomes "a1" with its quotes kept, and rev_id
            // becomes 2-b after removing spaces, braces and quotes.
            String[] parts = s.split(",");

            if (parts.length > 2) {

                String partA = parts[0];
                String partB = parts[1];
                String partC = parts[2];

                String[] parts1 = partB.split(":");
                String partA1 = parts1[0];
                String partB1 = parts1[1];
                id = parts1[1];

                String[] parts2 = partC.split(":");
                String partA2 = parts2[0];
                String partB2 = parts2[1];
                rev_id = parts2[1];

                SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // On commit, clear() takes effect before the puts, so every other key in MyPref,
                // including "paid", is removed and only id and rev_id remain.
                editor.clear();

                editor.putString("id", id);
                editor.putString("rev_id", rev_id.replaceAll("\\s","").replaceAll("\\}","").replaceAll("\"",""));
                editor.commit();
            }
        }
    }

}
