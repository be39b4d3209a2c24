/*
 * Shows the words of one flashcard set as a list of word text paired with the text from
 * GetMonDescription. The static MainActivity.DBTYPE picks the source: 5 reads through
 * NewMineActivity.mineDatabaseHelper, and any other value reads through
 * MainActivity.databaseHelper. Both loaders parse the "curSequence" extra of slash-separated ids
 * and append one row per id to unKnown. onCreate then maps those rows to NewMemorizeListItem
 * objects for NewMemListItemAdapter.
 */
package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.NewMemListItemAdapter;
import model.NewMemorizeListItem;
import model.Words;

public class NewMemorizeActivity extends AppCompatActivity{
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Must be filled by one of the loaders before the loop in onCreate, which reads it.
     */
    private ArrayList<Words> unKnown = new ArrayList<>();
    private ArrayList<NewMemorizeListItem> newMemorizeListItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_memorize);
        setTitle("        " + "АНГЛИ БАГШ" + "      Хувилбар 2.1");

        if (MainActivity.DBTYPE == 5) {
            createInitialWordArrayMine();
        } else {
            createInitialWordArray();
        }

        for(Words word: unKnown) {
            NewMemorizeListItem item = new NewMemorizeListItem();
            item.setmImageResource(R.drawable.ic_grammarvec);
            item.setmTextview1(word.GetWord());
            item.setmTextview2(word.GetMonDescription());
            newMemorizeListItems.add(item);
        }

        mRecyclerView = findViewById(R.id.memRecyclerview);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new NewMemListItemAdapter(newMemorizeListItems, this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void createInitialWordArray() {
        // Opened before the lookups and closed after them; an exception in the loop leaves it
        // open.
        MainActivity.databaseHelper.openDataBase();

        // The sequence holds word ids separated by "/"
        String sequence = getIntent().getStringExtra("curSequence");
        String[] parts = sequence.split("/");

        // Reads exactly MAXWORDSINAFLASHCARD ids whatever the sequence holds. With a limit of 3,
        // "12/7/30/5" loads ids 12, 7 and 30; a sequence with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        for(int i = 0; i < MainActivity.MAXWORDSINAFLASHCARD; i++) {
            unKnown.add(
                    MainActivity.databaseHelper.getToeflWordRow(
                            Integer.parseInt(parts[i])));
        }

        MainActivity.databaseHelper.close();
    }

    private void createInitialWordArrayMine() {
        NewMineActivity.mineDatabaseHelper.openDataBase();

        // The sequence holds word ids separated by "/"
        String sequence = getIntent().getStringExtra("curSequence");
        String[] parts = sequence.split("/");

        // Uses every id in the sequence. String.split drops trailing empty strings, so "4/9/"
        // loads ids 4 and 9, while an empty sequence gives one empty part and parseInt throws.
        for(int i = 0; i < parts.length; i++) {
            unKnown.add(
                    NewMineActivity.mineDatabaseHelper.getToeflWordRow(
                            Integer.parseInt(parts[i])));
        }

        NewMineActivity.mineDatabaseHelper.close();
    }
}
