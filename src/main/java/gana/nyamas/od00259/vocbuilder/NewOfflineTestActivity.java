/*
 * Shows the grammar units stored in a local database as a RecyclerView list rendered by
 * NewListItemAdapter. onCreate sets MainActivity.GRTYPE to 1, creates and opens the database
 * through GrammarDatabaseHandler, and turns each unit title into a NewTestListItem with the same
 * icon. The handler is kept in a static field and stays open after onCreate.
 */
package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import model.GrammarDatabaseHandler;
import model.NewListItemAdapter;
import model.NewTestListItem;

public class NewOfflineTestActivity extends AppCompatActivity {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    public static GrammarDatabaseHandler grammarDatabaseHandler;
    public static String curTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_offline_test);
        this.setTitle("        "+"АНГЛИ БАГШ "+"     Хувилбар 2.1");

        ArrayList<NewTestListItem> list = new ArrayList<>();

        MainActivity.GRTYPE=1;

        //GRAMMAR UNITS
        grammarDatabaseHandler= new GrammarDatabaseHandler(this.getBaseContext());

        try {
            // A failed createDataBase is only printed; openDataBase still runs.
            grammarDatabaseHandler.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        grammarDatabaseHandler.openDataBase();

        int unitCount=grammarDatabaseHandler.getNumberofGrammarUnits();
        if (unitCount>0) {
            //Titles of the grammar units
            ArrayList<String> titleSet = grammarDatabaseHandler.getTitle();

            // Titles are read by index up to unitCount, so getTitle must return at least that many
            // entries or get throws.
            for (int i = 0; i < unitCount; ++i) {
                list.add(new NewTestListItem(R.drawable.ic_grammarvec, titleSet.get(i)));
            }
        }

        //*************RECYCLER
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new NewListItemAdapter(list,this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }
}
