/*
 * Lists the user's flashcard sets from the shared database and lets the user create, delete or
 * open a set for testing, memorizing or the tester screen. Each row is a padded string whose first
 * token is the set id; tapping a row parses that id into selectedSetNum and enables the three
 * action buttons, which stay grayed and disabled until then. Opening a set loads it into the
 * static currentFlashcardSets, starts the next screen and finishes this one. When an instance
 * resumes with testActivityDone set, the static acquired score is saved for selectedSet. A
 * background thread rotates help notices every two seconds until onDestroy interrupts it.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.FlashcardSets;

public class Main2Activity extends ListActivity {
    /**
     * Static so a newly created instance can shut down the engine left by the previous one before
     * making its own.
     */
    public  static TextToSpeech t1;
    /**
     * Read and cleared in onResume; while true, the next resume saves acquired for selectedSet and
     * refreshes the list.
     */
    public static boolean testActivityDone = false;
    ArrayList<String> listItems = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Index of the next notice to show; it cycles 0 to 4 on the UI thread.
     */
    int counterNotice=0;
    /**
     * Id of the tapped row, parsed from its text; 0 means no row has been chosen in this instance.
     */
    int selectedSetNum=0;
    /**
     * Static, so the opened set's id outlives finish() and a fresh instance's onResume can still
     * write its score.
     */
    public static int selectedSet;
    /**
     * Score percent saved by onResume; exactly 100 also shows the congratulation dialog.
     */
    public static double acquired;
    /**
     * Id of the last deleted set, 0 when none; the open handlers refuse a selectedSetNum equal to
     * it, so a row deleted while still selected cannot be opened.
     */
    int deleted=0;
    /**
     * Static so the next screen can read the set loaded by the open handlers.
     */
    public static FlashcardSets currentFlashcardSets;
    private GoogleApiClient client;
    Thread noticeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView( R.layout.flashcardsetlist);

        this.setTitle("ҮГИЙН САНГИЙН ЦУГЛУУЛГА");

        // Releases the previous engine so each creation leaves a single live instance.
        if(t1 != null) t1.shutdown();
        t1=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The UK English voice is set only when initialization did not report an error.
                if(status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });

        // Opened here for the list and handlers; returnToPrev closes it again.
        MainActivity.databaseHelper.openDataBase();
        adapter = new ArrayAdapter<String>(this,  android.R.layout.simple_list_item_1, listItems);
        setListAdapter(adapter);


        TextView tvTitle = (TextView) findViewById(R.id.databaseType);
        // Heading by database type: 2 is basic, any value below 2 (including the default 1) is
        // TOEFL, 3 is SAT, and anything else is GRE.
        if( MainActivity.DBTYPE == 2) { //basic
            tvTitle.setText("  АНХАН ШАТНЫ ҮГИЙН САНГУУД");

        }else if( MainActivity.DBTYPE < 2){ //toefl
            tvTitle.setText("  ТОЕФЛ-н ТҮВШНИЙ ҮГИЙН САНГУУД");
        } else if( MainActivity.DBTYPE == 3){ //sat
            tvTitle.setText("    SAT-н ТҮВШНИЙ ҮГИЙН САНГУУД");
        }else {
            tvTitle.setText("    GRE-н ТҮВШНИЙ ҮГИЙН САНГУУД");
        }
        final ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) listView.getItemAtPosition(position);
                // addItems puts the id first and follows it with spaces, so a row like "3" plus
                // padding plus "7" yields parts[0] = "3".
                String[] parts = item.split(" ");
                String setnumber = parts[0];
                selectedSetNum = Integer.parseInt(setnumber);
                Button btn4 = (Button) findViewById(R.id.btnButton4);
                Button btn3 = (Button) findViewById(R.id.btnButton3);
                Button btn2 = (Button) findViewById(R.id.btnButton2);

                btn4.setEnabled(true);
                btn3.setEnabled(true);
                btn2.setEnabled(true);

                // Removing the gray filter applied in onCreate shows the buttons as active once a
                // row is chosen.
                btn4.getBackground().setColorFilter(null);
                btn3.getBackground().setColorFilter(null);
                btn2.getBackground().setColorFilter(null);



            }

        });

        addItems();
        Button btnButton4 =(Button) findViewById(R.id.btnButton4);
        Button btnButton3 =(Button) findViewById(R.id.btnButton3);
        Button btnButton2 =(Button) findViewById(R.id.btnButton2);

        // Disabled until a row is tapped, so the open handlers never run before a set is chosen.
        btnButton4.setEnabled(false);
        btnButton3.setEnabled(false);
        btnButton2.setEnabled(false);

        btnButton4.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        btnButton3.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        btnButton2.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        List<String> notice = new ArrayList<String>();
        notice.add("ҮҮСГЭХ - Өгөгдлийн сангаас цээжлэх үгийн санг үүсгэнэ");
        notice.add("ШАЛГАХ - Сонгосон үгийн сан дахь үгнүүдийг флаш карт эргүүлж цээжилнэ.");
        notice.add("ЦЭЭЖЛЭХ - Сонгосон үгийн сан дахь үгнүүдийг цээжлэх дасгал хийнэ");
        notice.add("ТЕСТ - Сонгосон үгийн сан дахь үгнүүдийг тест ажиллаж цээжилнэ.");
        notice.add("УСТГАХ - Хангалттай эзэмшсэн гэж үзсэн үгийн сангаа устгана");
        // cycles the help notices every two seconds
        noticeThread = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(2000);
                        // Views may be changed only on the main thread, so each update is posted
                        // there from the background loop.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TextView noticetxt = (TextView) findViewById(R.id.notice);
                                noticetxt.setText(notice.get(counterNotice));

                                counterNotice++;
                                // Wraps after the fifth notice; the 5 must match the size of the
                                // notice list.
                                if (counterNotice == 5) {
                                    counterNotice = 0;
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        noticeThread.start();

        // Built here because onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Clears the adapter and rebuilds one padded row per stored set, in the order getFlashcardSets
     * returns them; with no stored sets the list stays empty.
     */
    public void addItems() {

        adapter.clear();
        adapter.notifyDataSetChanged();
        DecimalFormat precision = new DecimalFormat("##.#");
        if(MainActivity.databaseHelper.getNumberofRowsFlashcard_sets() > 0) {

            ArrayList<FlashcardSets> tempFlashcardSetList = MainActivity.databaseHelper.getFlashcardSets();
            for (int i = 0; i < tempFlashcardSetList.size(); i++) {
                // The cast truncates the score, so 66.7 shows as 66.
                int percent = (int) tempFlashcardSetList.get(i).getAcquired();
                String datum = "                                                                   ";
                StringBuilder datumBuilder = new StringBuilder(datum);

                // shifts the columns so that percentages of different widths line up
                int modifier = 0;
                // Worked case: id 3 and percent 7 give modifier 2, so "7" goes in at 15 - 1 + 2 =
                // 16 and the last-worked text at 45 - 1 + 2 = 46; a two-digit percent starts one
                // column earlier and 100 two columns earlier, so their last digits line up.
                if (percent == 0 || percent < 10) {
                    modifier = 2;
                }
                if (percent >= 10 && percent <= 99) {
                    modifier = 1;
                }
                datumBuilder.insert(0, String.valueOf(tempFlashcardSetList.get(i).getId()));
                datumBuilder.insert((15 - String.valueOf(tempFlashcardSetList.get(i).getId()).length()) + modifier, String.valueOf(percent));
                datumBuilder.insert(45 - String.valueOf(tempFlashcardSetList.get(i).getId()).length() + modifier, tempFlashcardSetList.get(i).getLastWorked());

                listItems.add(datumBuilder.toString());
                adapter.notifyDataSetChanged();

            }
        }
    }

    public void createButtonClickHandler(View v){
        // Creation is refused once the stored count reaches the cap, 10 by default.
        if(MainActivity.databaseHelper.getNumberofRowsFlashcard_sets() >= MainActivity.MAXFLASHCARDSETS ){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Main2Activity.this);
            TextView message = new TextView(this);
            message.setGravity(Gravity.NO_GRAVITY);
            message.setTextSize(20);
            message.setText("Үүсгэж болох үгийн сангийн тооны хязгаар хэтэрсэн байна. Сайн эзэмшсэн үгийн сангаа устгаж болно");
            alertDialogBuilder.setView(message);
            alertDialogBuilder.setPositiveButton("ХААХ",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.cancel();
                }
            });

            alertDialogBuilder.show();

        }else{
            FlashcardSets tempFlashcardSet = new FlashcardSets();
            // The new id is the current highest id plus one, so after a deletion leaves a gap the
            // next set still gets a fresh id, e.g. highest 4 gives 5.
            int maxNumberofRowsFlashcard_sets = MainActivity.databaseHelper.getMaxNumberofRowsFlashcard_sets();
            MainActivity.databaseHelper.insertFlashcard_sets(maxNumberofRowsFlashcard_sets+1, 0.0,  tempFlashcardSet.getSequence(), tempFlashcardSet.getLastWorked() );
            addItems();
            // The new set reuses the deleted set's id only when that set was the newest one.
            if(deleted == maxNumberofRowsFlashcard_sets+1) {
                // Otherwise the open handlers would refuse the new set, whose id now equals
                // deleted.
                deleted = 0;
            }
        }

    }

    public void deleteButtonClickHandler(View v){
        // 0 means no row was chosen, so nothing is deleted but the list is still refreshed.
        if(selectedSetNum != 0) {
            MainActivity.databaseHelper.deleteFlashcard_sets(selectedSetNum);
            // selectedSetNum keeps the removed id, so recording it here is what stops the open
            // handlers from using it.
            deleted = selectedSetNum;
        }

        addItems();
    }

    public void testButtonClickHandler(View v){
        // Skips a selection that names the set just deleted.
        if(selectedSetNum != deleted) {
            selectedSet = selectedSetNum;
            currentFlashcardSets = new FlashcardSets(selectedSetNum);
            currentFlashcardSets.setSequence(MainActivity.databaseHelper.getSequence(selectedSetNum));

            currentFlashcardSets.PopulateUnknownWords(MainActivity.databaseHelper);

            Intent intent = new Intent(this, Test2Activity.class);
            startActivity(intent);

            // This instance ends, losing selectedSetNum; the static selectedSet keeps the id for
            // the score update on a later resume.
            finish();
        }
    }

    public void returnToPrev(View v){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
        // Closed after leaving; this screen's onCreate opens the shared database again next time.
        MainActivity.databaseHelper.close();

    }

    public void memorizeButtonHandler(View v){
        if(selectedSetNum != deleted) {
            selectedSet = selectedSetNum;
            currentFlashcardSets = new FlashcardSets(selectedSetNum);
            currentFlashcardSets.setSequence(MainActivity.databaseHelper.getSequence(selectedSetNum));

            currentFlashcardSets.PopulateUnknownWords(MainActivity.databaseHelper);

            Intent intent = new Intent(this, MemorizeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void testerButtonClickHandler(View v){
        if(selectedSetNum != deleted) {
            selectedSet = selectedSetNum;
            currentFlashcardSets = new FlashcardSets(selectedSetNum);
            currentFlashcardSets.setSequence(MainActivity.databaseHelper.getSequence(selectedSetNum));

            currentFlashcardSets.PopulateUnknownWords(MainActivity.databaseHelper);

            Intent intent = new Intent(this, TesterHandler.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client must be connected before the view action is started.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main2 Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://gana.nyamas.od00259.vocbuilder/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main2 Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://gana.nyamas.od00259.vocbuilder/http/host/path")
        );
        // The view is ended before the client disconnects.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        // The interrupt breaks the two-second sleep with InterruptedException, which ends the
        // loop; without it the thread would keep posting updates for a destroyed activity.
        noticeThread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(testActivityDone == true){
            MainActivity.databaseHelper.updateFlashcard_sets(selectedSet, acquired);
            addItems();

            // Only a score of exactly 100 shows the congratulation dialog.
            if(acquired == 100) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Main2Activity.this);
                TextView message = new TextView(this);
                message.setGravity(Gravity.NO_GRAVITY);
                message.setTextSize(20);
                message.setText("Баяр хүргэе. Та энэ үгийн сан дахь үгнүүдийг бүрэн эзэмшлээ.");
                alertDialogBuilder.setView(message);
                alertDialogBuilder.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.cancel();
                    }
                });

                alertDialogBuilder.show();
            }
            // Cleared so later resumes do not save the score again or repeat the dialog.
            testActivityDone=false;
        }
    }
}
