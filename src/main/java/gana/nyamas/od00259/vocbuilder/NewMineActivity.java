/*
 * Lists the user's own flashcard sets from a local database in a RecyclerView, and lets a button
 * handler add new empty sets to both the database and the list. onCreate creates and opens the
 * database through MineDatabaseHelper, copies each stored set into a NewMineListItem, binds the
 * list to a NewMineAdapter and closes the database again. The helper, list and adapter are static,
 * so other screens such as NewMiniWordAdd reach the same objects. createFlashcardsets and those
 * screens reopen the helper themselves and expect onCreate to have run first.
 */
package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import model.MineDatabaseHelper;
import model.MineFlashcardsets;
import model.NewMineAdapter;
import model.NewMineListItem;

public class NewMineActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    private RecyclerView.LayoutManager mLayoutManager;

    public static RecyclerView.Adapter mAdapter;

    public static ArrayList<NewMineListItem> newMineListItems;
    public static MineDatabaseHelper mineDatabaseHelper;

    public static TextToSpeech t1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mine);
        this.setTitle("        "+"АНГЛИ БАГШ "+"     Хувилбар 2.1");

        // A fresh list on each onCreate replaces any list that an earlier instance left in the
        // static field.
        newMineListItems = new ArrayList<>();

        //FLASHCARD.LIST
        mineDatabaseHelper = new MineDatabaseHelper(this.getBaseContext());

        try {
            // createDataBase must run before openDataBase; an IOException is only printed, and
            // opening is still tried.
            mineDatabaseHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        mineDatabaseHelper.openDataBase();

        int flashcardsetsNumber=mineDatabaseHelper.getNumberofRowsFlashcard_sets();
        if (flashcardsetsNumber>0) {
            //Clearing the flashcard sets shown in the list
            newMineListItems.clear();

            java.util.List<MineFlashcardsets> allSets = mineDatabaseHelper.getFlashcardSets();
            for (MineFlashcardsets set : allSets) {
                NewMineListItem item=new NewMineListItem();
                item.setmImage(R.drawable.ic_grammarvec);
                item.setmName(set.getName());
                item.setId(set.getId());
                item.setSequence(set.getSequence());
                item.setmAquired(String.valueOf(set.getAcquired()));
                item.setmNumber(String.valueOf(set.getNumber()));
                newMineListItems.add(item);
            }
        }

        //FLASHCARD.RECYCLER
        mRecyclerView = findViewById(R.id.recyclerViewMine);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new NewMineAdapter(newMineListItems,this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The database is closed once the list is built; createFlashcardsets opens it again on
        // each click.
        mineDatabaseHelper.close();
    }

    public void createFlashcardsets(View view){
        mineDatabaseHelper.openDataBase();
        // The new set's id is the current highest id plus one. For example, a highest id of 3
        // gives id 4, while the name gets the suffix 3 because it is built from maxId.
        int maxId= mineDatabaseHelper.getMaxNumberofRowsFlashcard_sets();
        int flashcardsetsNumber=mineDatabaseHelper.getNumberofRowsFlashcard_sets();

        // A set is created only while the row count is below MainActivity.MAXFLASHCARDSETS;
        // otherwise a toast is shown and nothing is inserted.
        if(flashcardsetsNumber<MainActivity.MAXFLASHCARDSETS) {
            //Inserting a new flashcard set into SQL database
            mineDatabaseHelper.insertFlashcard_sets(maxId + 1, 0.0, "", 0, "МИНИЙ ҮГИЙН САН-" + String.valueOf(maxId));

            // The list item mirrors the inserted row (zero words, empty sequence, 0.0 acquired),
            // so the screen matches the database without querying it again.
            NewMineListItem item = new NewMineListItem();
            item.setId(maxId + 1);
            item.setmImage(R.drawable.ic_grammarvec);
            item.setmNumber(String.valueOf(0));
            item.setSequence("");
            item.setmAquired(String.valueOf(0.0));
            item.setmName("МИНИЙ ҮГИЙН САН-" + String.valueOf(maxId));
            newMineListItems.add(item);

            // The item was appended to the static list, so the adapter is told to redraw.
            mAdapter.notifyDataSetChanged();

        }

        else Toast.makeText(NewMineActivity.this,
                "Таны үүсгэж болох үгийн сангийн тоо хэтэрсэн байна. Сайн эзэмшсэн үгийн сангаа устгана уу.",
                Toast.LENGTH_SHORT).show();


        mineDatabaseHelper.close();
    }
}
