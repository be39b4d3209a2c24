package gana.nyamas.od00259.vocbuilder;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import model.DatabaseHelper;

/** Jobs 4 to 6: the system word sets, their flashcards, test and memorize list. */
public class VocabularyTest extends AppTestBase {

    private NewVocabListActivity toeflList() {
        NewEnglishActivity hub = tap(launch(), R.id.englishCardview);
        NewVocabTypeActivity type = tap(hub, R.id.vocabCardView);
        NewVocabLevelActivity level = tap(type, R.id.systemCardView);
        return tap(level, R.id.toeflCardview);
    }

    @Test
    public void aSetDeletedRightAfterItsCreationIsGoneFromTheDatabase() {
        NewVocabListActivity list = toeflList();
        press(list, "ҮҮСГЭХ");
        RecyclerView rows = list.findViewById(R.id.recyclerViewVocab);
        assertEquals(1, rows.getAdapter().getItemCount());

        pick(row(rows, 0).findViewById(R.id.mOptionDigit), R.id.mnu_item_del);

        DatabaseHelper db = MainActivity.databaseHelper;
        db.openDataBase();
        assertEquals(0, db.getNumberofRowsFlashcard_sets());
        db.close();
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
