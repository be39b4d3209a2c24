/*
 * Builds the scrollable list of grammar lessons for the level passed in the "grammarLevel" intent
 * extra. The level goes into the static MainActivity.GRTYPE, which picks the heading text and the
 * title source. Level 3 uses the hardcoded tempList, and every other level reads titles from a
 * GrammarDatabaseHandler that is opened here and kept in a static field. Each title becomes a
 * NewTestListItem with the same icon, and the items are handed to NewGrammarAdapter inside a
 * vertical LinearLayoutManager.
 */
package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import model.GrammarDatabaseHandler;
import model.NewGrammarAdapter;
import model.NewTestListItem;

public class NewGrammarListActivity extends AppCompatActivity{
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Public and static, so it is reachable without a reference to this activity; each onCreate
     * replaces it with a newly opened handler.
     */
    public static GrammarDatabaseHandler grammarDatabaseHandler;
    /**
     * Lesson titles shown when the level is 3, used in place of the database; its size is the row
     * count for that level.
     */
    ArrayList<String> tempList = new ArrayList<>(Arrays.asList(new String[]{"All (of), whole, every, each",
            "Few, little, less, fewer",
            "Хамаатуулах төлөөний нэрүүд / Relative pronouns",
            "Бусад хамаатуулах үгс: whose, when, whereby, гэх мэт.",
            "Хамаатуулах гишүүн өгүүлбэрүүд дэхь угтвар үгүүд",
            "Нэр үгэн хэллэг", "Угтвар үгэн хэллэг",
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
			"If -1",
			"If -2",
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
			"Үгсийн урвуу дараалал -2"
    }));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_grammar_list);
        setTitle("        " + "АНГЛИ БАГШ" + "      Хувилбар 2.1");

        // Filled only when numberOfRows is positive, so the adapter may receive an empty list.
        ArrayList<NewTestListItem> newTestListItemArrayList = new ArrayList<>(); //Contains title and vector id

        // 1: beginner, 2: intermediate, 3: advanced
        int grammLevel = Integer.parseInt(getIntent().getStringExtra("grammarLevel"));
        // Stored in a shared static so the switch and both later level-3 checks read the same
        // value.
        MainActivity.GRTYPE = grammLevel;
        TextView textView = findViewById(R.id.grammarlevel);
        switch (MainActivity.GRTYPE) {
            case 1:
                textView.setText("АНХАН ШАТНЫ ТҮВШНИЙ ДҮРМИЙН ХИЧЭЭЛҮҮД");
                break;
            case 2:
                textView.setText("ДУНД ШАТНЫ ТҮВШНИЙ ДҮРМИЙН ХИЧЭЭЛҮҮД");
                break;
            case 3:
                textView.setText("ДЭЭД ШАТНЫ ТҮВШНИЙ ДҮРМИЙН ХИЧЭЭЛҮҮД");
                break;
            // Any other value leaves the heading as the layout defines it, and the list is still
            // loaded from the database.
            default:
                break;
        }
        grammarDatabaseHandler = new GrammarDatabaseHandler(getBaseContext());
        // A failure in createDataBase is only printed; openDataBase and the queries below still
        // run.
        try {
            grammarDatabaseHandler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        grammarDatabaseHandler.openDataBase();
        int numberOfRows;
        // Level 3 counts tempList and other levels ask the database. For other levels this count
        // must not exceed the size of getTitle's list, or get(i) below throws
        // IndexOutOfBoundsException.
        if (MainActivity.GRTYPE == 3) {
            numberOfRows = tempList.size();
        } else {
            numberOfRows = grammarDatabaseHandler.getNumberofGrammarUnits();
        }

        if (numberOfRows > 0) {
            ArrayList<String> grammarList;
            if (MainActivity.GRTYPE == 3) {
                // Aliases tempList rather than copying it.
                grammarList = tempList;
            } else {
                grammarList = grammarDatabaseHandler.getTitle();
            }
            // Builds one item per row in order, so position i in the list shows title i.
            for (int i = 0; i < numberOfRows; i++) {
                NewTestListItem newTestListItem = new NewTestListItem(R.drawable.ic_grammarvec,
                        grammarList.get(i)
                );
                newTestListItemArrayList.add(newTestListItem);
            }
        }
        mRecyclerView = findViewById(R.id.recyclerViewGrammar);
        // The RecyclerView's own size does not depend on how many items the adapter holds.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new NewGrammarAdapter(newTestListItemArrayList, this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Empty body: calling it has no effect.
     */
    public void createFlashCardSetsHandler(View view) {
    }
}
