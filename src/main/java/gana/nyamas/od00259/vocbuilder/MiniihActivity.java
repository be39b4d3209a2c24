/*
 * Lists the user's own word sets, read from MiniDatabaseHandler and cut into chunks of
 * MainActivity.MAXWORDSINAFLASHCARD words, and launches study screens for the chosen set. Tapping
 * a row parses its set number into selectedSetNum and enables three buttons. The handlers then
 * build a FlashcardSets for that set and pass it on through static fields (selectedSet,
 * currentFlashcardSets, miniDatabaseHandler) before finishing. onResume refreshes the list once
 * testActivityDone is set. A background thread rotates five notices every two seconds until
 * onDestroy interrupts it, and a separate dialog chain offers to request a voucher by e-mail.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.FlashcardSets;
import model.MiniDatabaseHandler;

/**
 * Static fields carry the chosen set, its flashcards and the test result across activities, so
 * they outlive each finished instance of this screen.
 */
public class MiniihActivity extends ListActivity {

    public static MiniDatabaseHandler miniDatabaseHandler;
    public static FlashcardSets currentFlashcardSets;
    /**
     * Compared with exactly 100 in onResume to decide whether to show the congratulation dialog.
     */
    public static double acquired;
    public static boolean testActivityDone = false;
    public static TextToSpeech t1;
    // Variables used to show texts displayed on notice board
    int counterNotice = 0;
    // Variables used to display all initialized items in a list
    public static int selectedSet;
    ArrayAdapter<String> adapter;
    ArrayList<String> listItems = new ArrayList<String>();
    /**
     * 0 means no row has been tapped yet, since real set numbers start at 1.
     */
    int selectedSetNum = 0;
    int deleted = 0;
    /**
     * Indexed by set number, holding each set's word count; filled by addItems.
     */
    int[] wordsInSet;
    /**
     * Runs the notice rotation loop; kept as a field so onDestroy can interrupt it.
     */
    Thread background;
    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_miniih);
        setTitle("МИНИЙ ҮГИЙН САНГИЙН ЦУГЛУУЛГА");
        // Language is set only when initialisation did not report ERROR; otherwise the engine
        // keeps its default locale.
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });

        miniDatabaseHandler = new MiniDatabaseHandler(getBaseContext());

        // An IOException is only printed, and openDataBase still runs afterwards.
        try {
            miniDatabaseHandler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        miniDatabaseHandler.openDataBase();

        // The adapter is backed by listItems, so rows that addItems appends to that list appear
        // after notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems);
        setListAdapter(adapter);

        final TextView titleText = (TextView) findViewById(R.id.databaseType);
        titleText.setText("            МИНИЙ ҮГИЙН САНГУУД");
        final ListView listView = (ListView) findViewById(android.R.id.list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String item = (String) listView.getItemAtPosition(position);
                // addItems puts the set number at the start of the row, followed by spaces, so the
                // first space-split token is that number.
                item = item.split(" ")[0];
                selectedSetNum = Integer.parseInt(item);
                Button btnButton4 = (Button) findViewById(R.id.btnButton4);
                Button btnButton3 = (Button) findViewById(R.id.btnButton3);
                Button btnButton2 = (Button) findViewById(R.id.btnButton2);

                // The buttons start disabled and grayed out in onCreate; they are enabled and
                // their filter removed only once a set is picked.
                btnButton4.setEnabled(true);
                btnButton3.setEnabled(true);
                btnButton2.setEnabled(true);

                btnButton4.getBackground().setColorFilter(null);
                btnButton3.getBackground().setColorFilter(null);
                btnButton2.getBackground().setColorFilter(null);
            }
        });

        // Builds the rows before the buttons are configured, so the list is filled on first
        // display.
        addItems();

        Button btnButton4 = (Button) findViewById(R.id.btnButton4);
        Button btnButton3 = (Button) findViewById(R.id.btnButton3);
        Button btnButton2 = (Button) findViewById(R.id.btnButton2);

        btnButton4.setEnabled(false);
        btnButton3.setEnabled(false);
        btnButton2.setEnabled(false);

        btnButton4.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        btnButton3.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        btnButton2.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        // Five entries, matching the wrap value 5 used by counterNotice below.
        final List<String> notice = new ArrayList<String>();
        notice.add("НЭМЭХ - Өгөгдлийн санд өөрийн цээжлэх үгийг нэмнэ");
        notice.add("ШАЛГАХ - Сонгосон үгийн сан дахь үгнүүдийг флаш карт эргүүлж цээжилнэ.");
        notice.add("ЦЭЭЖЛЭХ - Сонгосон үгийн сан дахь үгнүүдийг цээжлэх дасгал хийнэ");
        notice.add("ТЕСТ - Сонгосон үгийн сан дахь үгнүүдийг тест ажиллаж цээжилнэ.");
        notice.add("И-МАЙЛ - Өөрийн бий болгосон өгөгдлийн сангаа бусдад түгээнэ.");

        background = new Thread() {
            public void run() {

                try {
                    // Rotates the notice text every 2 seconds
                    while (!isInterrupted()) {
                        // The first notice appears only after the first two-second sleep.
                        Thread.sleep(2000);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // TextView updates must run on the UI thread, hence runOnUiThread;
                                // counterNotice cycles 0 to 4 and back to 0.
                                final TextView noticeText = (TextView) findViewById(R.id.notice);
                                noticeText.setText(notice.get(counterNotice));
                                counterNotice++;
                                if (counterNotice == 5)
                                    counterNotice = 0;
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }

            }
        };

        background.start();


        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Splits the word count into sets of MAXWORDSINAFLASHCARD words, with the remainder as the
     * last set. For example, if MAXWORDSINAFLASHCARD were 20 and there were 45 words, the loop
     * makes sets 1 and 2 of 20 words and leaves 5 for set 3, in an array of length 45/20+2 = 4.
     * With 40 words, the loop makes one set and the final step adds set 2 with 20 words.
     */
    public void addItems() {

        final int MAXWORDSINAFLASHCARD = MainActivity.MAXWORDSINAFLASHCARD;
        int remaining = miniDatabaseHandler.getNumberofWords();
        // One slot for each set these words make, and slot 0.
        wordsInSet = new int[remaining / MAXWORDSINAFLASHCARD + 2];

        // Clearing the adapter empties listItems too, so calling this again from onResume rebuilds
        // the rows rather than appending duplicates.
        adapter.clear();
        adapter.notifyDataSetChanged();
        int count = 1;
        // Strictly greater, so a remainder equal to a full set is left for the final step rather
        // than added here.
        while (remaining > MAXWORDSINAFLASHCARD) {
            remaining = remaining - MAXWORDSINAFLASHCARD;
            // Spaces pad the row: inserting the set number at 0 shifts them right, then the count
            // goes in at index 45, lining the counts up in a column.
            StringBuilder row = new StringBuilder("                                                                   ");
            String setnum = String.valueOf(count);
            String words = String.valueOf(MAXWORDSINAFLASHCARD);
            row.insert(0, setnum);
            row.insert(45, words);
            listItems.add(row.toString());
            // Set numbers index wordsInSet directly, starting at 1, so slot 0 stays unused.
            // testerButtonClickHandler reads these counts back.
            wordsInSet[count] = MAXWORDSINAFLASHCARD;
            count++;
            adapter.notifyDataSetChanged();
        }
        // This condition always holds once the loop exits, so a last row is always added. With 0
        // words this gives set 1 with a count of 0.
        if (remaining <= MAXWORDSINAFLASHCARD) {
            StringBuilder row = new StringBuilder("                                                                   ");
            String setnum = String.valueOf(count);
            String words = String.valueOf(remaining);
            row.insert(0, setnum);
            row.insert(45, words);
            wordsInSet[count] = remaining;
            listItems.add(row.toString());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finishes this screen, so coming back from the word adder creates a fresh instance and
     * reloads the list.
     */
    public void createButtonClickHandler(View v) {
        startActivity(new Intent(MiniihActivity.this, MiniWordAdder.class));
        finish();
    }

    public void deleteButtonClickHandler(View v) {

        // Returns when no set has been tapped; otherwise it only shows a text dialog with a close
        // button.
        if (selectedSetNum == 0)
            return;


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        TextView showText = new TextView(this);

        showText.setGravity(Gravity.NO_GRAVITY);
        showText.setTextSize(20);
        showText.setText("Та өөрийн бий болгосон өгөгдлийн сангаа бусдад өгөх боломж олгох энэ функц апп-н дараагийн хувилбарт нэмэгдэнэ..");

        alert.setView(showText);
        alert.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    public void testButtonClickHandler(View v) {
        // An empty database shows a notice asking the user to add words first, and does not launch
        // anything.
        if (miniDatabaseHandler.getNumberofWords() == 0) {
            messageDisplayer("Таны өөрийн үгийн өгөгдлийн сан хоосон байна. НЭМЭХ-г дарж цээжлэх үгээ орчуулгатай нь хамт нэмнэ үү.");
            return;
        }

        // With deleted at 0, this returns when no row has been tapped.
        if (selectedSetNum == deleted)
            return; // no word set selected

        selectedSet = selectedSetNum;
        // The target activity reads currentFlashcardSets from this static field after this screen
        // finishes.
        currentFlashcardSets = new FlashcardSets(selectedSet);
        currentFlashcardSets.PopulateUnknownWordsMine(miniDatabaseHandler);
        startActivity(new Intent(MiniihActivity.this, Test2Activity.class));
        finish();
    }

    public void returnToPrev(View v) {
        startActivity(new Intent(MiniihActivity.this, MainActivity.class));
        finish();
        // MainActivity's databaseHelper is closed after MainActivity has been asked to start.
        MainActivity.databaseHelper.close();
    }

    public void memorizeButtonHandler(View v) {
        if (miniDatabaseHandler.getNumberofWords() == 0) {
            messageDisplayer("Таны өөрийн үгийн өгөгдлийн сан хоосон байна. НЭМЭХ-г дарж цээжлэх үгээ орчуулгатай нь хамт нэмнэ үү.");
            return;
        }


        if (selectedSetNum == deleted)
            return; // no word set selected
        selectedSet = selectedSetNum;

        currentFlashcardSets = new FlashcardSets(selectedSet);
        currentFlashcardSets.PopulateUnknownWordsMine(miniDatabaseHandler);
        startActivity(new Intent(MiniihActivity.this, MemorizeActivity.class));
        finish();
    }

    public void testerButtonClickHandler(View v) {

        // Only full sets pass. With 20 per set and 45 words, sets 1 and 2 open TesterHandler while
        // set 3 (5 words) gets the dialog. When nothing is selected, the left test short-circuits,
        // so wordsInSet is not read.
        if (selectedSetNum == deleted || wordsInSet[selectedSetNum] != MainActivity.MAXWORDSINAFLASHCARD) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            TextView showText = new TextView(this);

            showText.setGravity(Gravity.NO_GRAVITY);
            showText.setTextSize(20);
            showText.setText("Зөвхөн үгийн санд байх үгсийн тоо нь гүйцсэн үгийн санг тест ашиглан цээжилнэ.");

            alert.setView(showText);
            alert.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            alert.show();
            return;

        }
        selectedSet = selectedSetNum;
        currentFlashcardSets = new FlashcardSets(selectedSetNum);
        currentFlashcardSets.PopulateUnknownWordsMine(miniDatabaseHandler);
        startActivity(new Intent(MiniihActivity.this, TesterHandler.class));
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        // The same view action is started here and ended in onStop; the client must be connected
        // first.
        Action viewAction = Action.newAction(Action.TYPE_VIEW,
                "Main2 Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://gana.nyamas.od00259.vocbuilder/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(Action.TYPE_VIEW,
                "Main2 Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://gana.nyamas.od00259.vocbuilder/http/host/path")
        );
        // The action is ended before the client disconnects.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The notice thread would otherwise rotate the notices of a finished screen forever.
        background.interrupt();
    }

    /**
     * Shared helper for one-button dialogs that show a given message with a close button.
     */
    public void messageDisplayer(String printMessage) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        TextView showText = new TextView(this);

        showText.setGravity(Gravity.NO_GRAVITY);
        showText.setTextSize(20);
        showText.setText(printMessage);

        alert.setView(showText);
        alert.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so a new instance of this screen sees the result recorded while the
        // previous one was finished.
        if (testActivityDone == true) {
            // Progress is saved for the static selectedSet, which is the set picked before
            // leaving, except when MainActivity.DBTYPE is 5.
            if (MainActivity.DBTYPE != 5)
                MainActivity.databaseHelper.updateFlashcard_sets(selectedSet, acquired);
            addItems();
            if (acquired == 100) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                TextView showText = new TextView(this);

                showText.setGravity(Gravity.NO_GRAVITY);
                showText.setTextSize(20);
                showText.setText("Баяр хүргэе. Та энэ үгийн сан дахь үгнүүдийг бүрэн эзэмшлээ.");
                alert.setView(showText);
                alert.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
            }
            // Reset so the update and dialog run once per finished session rather than on every
            // resume.
            testActivityDone = false;
        }
    }

    /**
     * Returns true when the "paid" key exists in MyPref. Only the key's presence is checked, not
     * its value. Otherwise it shows the voucher dialog and returns false.
     */
    public boolean messageHandlerTest() {
        final SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        if (prefs.contains("paid") != Boolean.TRUE) {
            idGenerationHandlerOver();
            return false;
        } else
            return true;
    }

    public void idGenerationHandlerOver() {
        // The shown voucher code comes from MainActivity's static voucherCode.
        String newcheckID = MainActivity.voucherCode;
        newNotcieDisplayerOver(newcheckID);
    }

    /**
     * Offers two buttons: close, or e-mail, which hands the same code to sendEmail.
     */
    public void newNotcieDisplayerOver(final String kod) {
        String string = "Манай апп-ыг ашиглаж байгаад баярлалаа. support@voucher-desk.example цахим хаяг руу дараахь " + kod + " гэсэн нууц үгийг явуулаад ваучер авна уу.Эсвэл И-МАЙЛ-г дарж өөрийн цахим шуудангаараа дамжуулан автоматаар ваучер авах хүсэлтээ явуулна уу. Тэгээд Тохиргоо дээр хүлээн авсан ваучераа оруулж өөрийн үүсгэсэн өгөгдлийн сангаас үгсийг цээжлэх боломжтой болно. Таны англи хэлний боловсролд өндөр амжилт хүсье.";

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        TextView showText = new TextView(this);

        showText.setGravity(Gravity.NO_GRAVITY);
        showText.setTextSize(20);
        showText.setText(string);

        alert.setView(showText);
        alert.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.setNegativeButton("И-МАЙЛ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sendEmail(kod);
            }
        });

        alert.show();
    }

    /**
     * Builds a plain-text send intent with the code embedded in the body and lets the user pick an
     * app through a chooser.
     */
    protected void sendEmail(String kod) {
        Log.i("Send email", "");
        String[] TO = {"support@voucher-desk.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, CC);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ВАУЧЕР АВАХ ХҮСЭЛТ");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Сайн байна уу. Англи хэлний дүрмийн хичээл судалж тест ажиллах хүсэлтэй байгаа тул ваучер явуулна уу."
                + "Мөн өөрөө цээжлэх үгийн сангаа бий болгож бусдад түүнийгээ дамжуулах хүсэлтэй байна. Миний нууц үг: " + kod + " Баярлалаа.");

        try {
            startActivity(Intent.createChooser(emailIntent,
                    "Email-ийг (эсвэл Gmail) дарж хүсэлтээ явуулна уу"));
            // Runs only if startActivity did not throw, so this screen closes once the chooser is
            // launched.
            finish();
        } catch (ActivityNotFoundException ex) {
            // Shown when no app can handle the send intent; the screen stays open.
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }
}
