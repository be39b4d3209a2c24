/*
 * Lists the flashcard sets stored in the database and lets the user add one. onCreate clears the
 * static list and sets the heading from DBTYPE. It then prepares and opens the database, turns
 * each FlashcardSets row into a NewVocabListItem for NewVocabAdapter, and closes the database.
 * createFlashCardSetsHandler reopens the static databaseHelper, so it depends on onCreate having
 * created it. It either shows a limit dialog or inserts a new row and appends the matching item.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import model.DatabaseHelper;
import model.FlashcardSets;
import model.NewVocabAdapter;
import model.NewVocabListItem;

public class NewVocabListActivity extends AppCompatActivity {

    /**
     * Static, so it outlives the activity; onCreate clears it first so a new visit does not add
     * the same sets twice.
     */
    public static ArrayList <NewVocabListItem> newVocabListArray = new ArrayList<NewVocabListItem>();

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    public static ArrayList<FlashcardSets> list;
    public static DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vocab_list);
        setTitle("        АНГЛИ БАГШ      Хувилбар 2.1");

        newVocabListArray.clear();

        TextView vocabListTitle = (TextView) findViewById(R.id.vocabListTitle);
        // DBTYPE values 1 to 4 each choose a heading; any other value leaves the layout's own
        // text.
        switch(MainActivity.DBTYPE){
            case 1:
                vocabListTitle.setText("ТОЕФЛ ШАЛГАЛТЫН ТҮВШНИЙ ҮГИЙН САНГУУД");
                break;
            case 2:
                vocabListTitle.setText("АНХАН ШАТНЫ ТҮВШНИЙ ҮГИЙН САНГУУД");
                break;
            case 3:
                vocabListTitle.setText("SAT ШАЛГАЛТЫН ТҮВШНИЙ ҮГИЙН САНГУУД");
                break;
            case 4:
                vocabListTitle.setText("GRE ШАЛГАЛТЫН ТҮВШНИЙ ҮГИЙН САНГУУД");
                break;
        }


        // Starts empty so the loop below adds nothing when the table has no rows.
        list = new ArrayList<FlashcardSets>();

        databaseHelper = new DatabaseHelper(getBaseContext());
        try {
            // createDataBase runs before openDataBase; an IOException is only printed and opening
            // still goes ahead.
            databaseHelper.createDataBase();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        databaseHelper.openDataBase();

        if(databaseHelper.getNumberofRowsFlashcard_sets()>0){
            list = databaseHelper.getFlashcardSets();
        }

        if (list.size() > 0){
            for (FlashcardSets fc: list){
                NewVocabListItem vocabitem = new NewVocabListItem();
                vocabitem.setmImageResource(R.drawable.ic_grammarvec);
                vocabitem.setSequence(fc.getSequence());
                // The label is a fixed prefix plus the set id, e.g. id 3 ends in "- 3".
                vocabitem.setmDate("ҮГИЙН САН - "+String.valueOf(fc.getId()));
                vocabitem.setId(fc.getId());
                vocabitem.setmAcquired(String.valueOf(fc.getAcquired()));
                newVocabListArray.add(vocabitem);
            }
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewVocab);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new NewVocabAdapter(newVocabListArray, NewVocabListActivity.this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Closed once loading is done; the handler below opens it again for its own queries.
        databaseHelper.close();

    }

    public void createFlashCardSetsHandler(View view) {

        databaseHelper.openDataBase();
        // At or above MainActivity.MAXFLASHCARDSETS rows a dialog is shown and nothing is
        // inserted.
        if(databaseHelper.getNumberofRowsFlashcard_sets() >= MainActivity.MAXFLASHCARDSETS){

            AlertDialog.Builder maxflashcardsetsDialog = new AlertDialog.Builder(this);

            TextView messageTextView = new TextView(this);
            messageTextView.setGravity(Gravity.NO_GRAVITY);
            messageTextView.setTextSize(20);
            messageTextView.setText("Үүсгэж болох үгийн сангийн тооны хязгаар хэтэрсэн байна. Сайн эзэмшсэн үгийн сангаа устгаж болно");
            maxflashcardsetsDialog.setView(messageTextView);

            maxflashcardsetsDialog.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            maxflashcardsetsDialog.show();
            // This path closes the database itself, since it never reaches the close in the else
            // branch.
            databaseHelper.close();

        }else{
            FlashcardSets newflashcardset = new FlashcardSets();

            int maxId = databaseHelper.getMaxNumberofRowsFlashcard_sets();
            // The new row gets this value plus one as its id, e.g. 4 gives 5, and 0 as its second
            // value. The sequence and last-worked values come from a fresh FlashcardSets, and the
            // list item below repeats the same id and sequence.
            databaseHelper.insertFlashcard_sets(maxId+1, 0, newflashcardset.getSequence(), newflashcardset.getLastWorked());
            databaseHelper.close();


            NewVocabListItem vocabitem = new NewVocabListItem();
            vocabitem.setId(maxId+1);
            vocabitem.setSequence(newflashcardset.getSequence());
            vocabitem.setmImageResource(R.drawable.ic_grammarvec);
            vocabitem.setmDate("ҮГИЙН САН - "+String.valueOf(maxId+1));
            vocabitem.setmAcquired(String.valueOf(0.0));

            // Appending to the shared list and notifying the adapter shows the new set without
            // reloading from the database.
            newVocabListArray.add(vocabitem);
            mAdapter.notifyDataSetChanged();
        }
    }
}
