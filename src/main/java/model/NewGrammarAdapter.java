/*
 * Shows grammar lessons as a RecyclerView list, each row an icon, a title and an options view that
 * opens a popup menu. A menu choice is carried out only for the first two rows when
 * MainActivity.GRTYPE is 1 or 2, or for any row once the "MyPref" preferences hold a "paid" key;
 * otherwise a voucher dialog appears, and its email button builds a send intent. An allowed choice
 * reads the lesson at the row's position from NewGrammarListActivity.grammarDatabaseHandler. It
 * then either starts NewUnitHandlerActivity with the unit text or parses the stored test string
 * into a one-section Test and starts NewTestHandler.
 */
package model;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import gana.nyamas.od00259.vocbuilder.MainActivity;
import gana.nyamas.od00259.vocbuilder.NewGrammarListActivity;
import gana.nyamas.od00259.vocbuilder.NewTestHandler;
import gana.nyamas.od00259.vocbuilder.NewUnitHandlerActivity;
import gana.nyamas.od00259.vocbuilder.R;

import java.util.ArrayList;

public class NewGrammarAdapter extends RecyclerView.Adapter<NewGrammarAdapter.NewGrammarViewHolder> {
    /**
     * Rows to show, held by reference; a row's position in this list is also the index passed to
     * the grammar database handler.
     */
    private ArrayList<NewTestListItem> mNewTestListItem;
    /**
     * Used for popups, the "MyPref" preferences, dialogs, toasts and starting activities.
     */
    private Context mContext;

    /**
     * Holds the three views of an R.layout.newtestlistitem row so that binding does not have to
     * look them up again.
     */
    public static class NewGrammarViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageView;
        public TextView mTextView;
        public TextView mTxtOptionDigit;

        public NewGrammarViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageicon);
            mTextView = itemView.findViewById(R.id.testname);
            mTxtOptionDigit = itemView.findViewById(R.id.txtOptionDigit);
        }
    }

    @Override
    public NewGrammarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newtestlistitem, parent, false);
        return new NewGrammarViewHolder(v);
    }

    public NewGrammarAdapter(ArrayList<NewTestListItem> newtestListItem, Context context) {
        mNewTestListItem = newtestListItem;
        mContext = context;
    }

    @Override

    public void onBindViewHolder(final NewGrammarViewHolder holder, final int position) {
        // Fills the row, then sets a click listener on the options view; the listener captures
        // position, so the menu acts on the index the row had when it was bound.
        NewTestListItem currentItem = mNewTestListItem.get(position);

        holder.mImageView.setImageResource(currentItem.getmImageResource());
        holder.mTextView.setText(currentItem.getmText1());
        holder.mTxtOptionDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(mContext, holder.mTxtOptionDigit);
                popup.inflate(R.menu.option_grammar_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPref", 0);
                        sharedPreferences.edit().clear();

                        // The first two rows (position 0 or 1) are open when GRTYPE is 1 or 2, and
                        // every row is open when a "paid" key exists, whatever its value. For
                        // example, position 3 with no "paid" key goes to the voucher dialog.
                        if ((position < 2) && ((MainActivity.GRTYPE == 1) || (MainActivity.GRTYPE == 2))
                        ||
                        (sharedPreferences.contains("paid") == true)
                        ) {
                            switch (item.getItemId()) {
                                case R.id.mnu_item_test_g:
                                    // A GRTYPE of 2 or higher shows a toast instead, so an offline
                                    // test is built only when GRTYPE is below 2, for example
                                    // GRTYPE 1 on position 0.
                                    if (MainActivity.GRTYPE >= 2) {
                                        Toast.makeText(mContext, "Энэ хичээлийн тестийг АНГЛИ ХЭЛ->ТЕСТ->ONLINE сонголт хийн ажиллана уу.", Toast.LENGTH_LONG).show();
                                        break;
                                    } else {
                                        String grammarTest = NewGrammarListActivity.grammarDatabaseHandler.getTest(position);
                                        String title = NewGrammarListActivity.grammarDatabaseHandler.getTitle(position);
                                        // Each question ends at "]" and must hold a "(...)" group
                                        // of at least four comma-separated options, with "$"
                                        // marking the correct one; a missing parenthesis or fewer
                                        // than four options makes the substring call or the array
                                        // access throw.
                                        String[] testLines = grammarTest.split("]");
                                        ArrayList<Question1> questions = new ArrayList<Question1>();
                                        // the correct answer index carries over to questions without a "$" mark
                                        int correctIndex = 0;
                                        for (int i = 0; i < testLines.length; i++) {
                                            Question1 question = new Question1();

                                            String options = testLines[i].substring(testLines[i].indexOf("(") + 1, testLines[i].indexOf(")"));
                                            // Replaces everything from the first "(" to the last
                                            // ")" with a blank. For example, "I (am$,is,are,be)
                                            // here" gives input "I .........  here", options
                                            // "am$,is,are,be", results " am,is,are,be" and correct
                                            // answer "am".
                                            String input = testLines[i].replace(testLines[i].substring(testLines[i].indexOf("("), testLines[i].lastIndexOf(")") + 1), "......... ");
                                            // Turns literal backslash-n pairs stored in the text
                                            // into real line breaks.
                                            input=input.replace("\\n", "\n");
                                            testLines[i] = input;
                                            question.setInput(input);
                                            String[] strAnswers = options.split(",");
                                            String results = "";
                                            // Only the first four options are read; any further
                                            // options are ignored.
                                            for (int j = 0; j < 4; j++) {

                                                if (strAnswers[j].indexOf("$") != -1) {
                                                    strAnswers[j] = strAnswers[j].replace("$", "");
                                                    correctIndex = j;
                                                }
                                                // The first option gets a leading space, and later
                                                // options are joined with commas and no space.
                                                if (results.equals("")) {
                                                    results = " " + strAnswers[j];
                                                } else {
                                                    results = results + "," + strAnswers[j];
                                                }
                                            }
                                            question.setResults(results);
                                            question.setCorrectResult(strAnswers[correctIndex]);
                                            questions.add(question);
                                        }
                                        // All questions go into one section of type "1" with a
                                        // fixed instruction, which is passed to NewTestHandler
                                        // under the "TEST" extra, with the lesson title under
                                        // "TITLE".
                                        ArrayList<Section> sections = new ArrayList<Section>();
                                        Section section = new Section();
                                        section.setQuestions(questions);
                                        section.setType("1");
                                        section.setInst("Зөв хариултыг сонгоно уу.");
                                        sections.add(section);
                                        Test test = new Test();
                                        test.setSections(sections);
                                        Intent intent = new Intent(mContext, NewTestHandler.class);
                                        intent.putExtra("TEST", test);
                                        intent.putExtra("TITLE", title);
                                        mContext.startActivity(intent);
                                        break;
                                    }
                                case R.id.mnu_item_unit_g:
                                    // A GRTYPE of 3 shows a toast instead of a unit; any other
                                    // value sends the raw unit text from the database as the
                                    // "curunit" extra.
                                    if (MainActivity.GRTYPE == 3) {
                                        Toast.makeText(mContext, "Дүрмийн дээд шатны хичээлүүд энэ апп-н дараагийн хувилбарт нэмэгдэх болно.", Toast.LENGTH_LONG).show();
                                        break;
                                    } else {
                                        String unitStr = NewGrammarListActivity.grammarDatabaseHandler.getUnit(position);
                                        Intent i = new Intent(mContext, NewUnitHandlerActivity.class);
                                        i.putExtra("curunit", unitStr);
                                        mContext.startActivity(i);
                                        break;
                                    }

                            }
                        } else {
                            //id generation handling
                            idGenerationHandlerOver();
                        }
                        // Returns false after every choice, which reports the click as not
                        // consumed.
                        return false;
                    }
                });
                //displaying the popup
                popup.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mNewTestListItem.size();
    }

    /**
     * Reads the code held in MainActivity.voucherCode and shows the voucher dialog with it.
     */
    public void idGenerationHandlerOver() {
        String kod = MainActivity.voucherCode;
        newNotcieDisplayerOver(kod);
    }

    /**
     * Builds the dialog around a plain TextView that holds the message with the code inserted; the
     * positive button only cancels, and the negative button passes the same code to sendEmail.
     */
    public void newNotcieDisplayerOver(final String kod) {
        String message = "Манай апп-ыг ашиглаж байгаад баярлалаа. vouchers@mail.example цахим хаяг руу дараахь " + kod + " гэсэн нууц үгийг явуулаад ваучер авна уу." +
                "Эсвэл И-МАЙЛ-г дарж өөрийн цахим шуудангаар дамжуулан автоматаар ваучер авах хүсэлтээ явуулна уу. Тэгээд Тохиргоо дээр хүлээн авсан ваучераа оруулж дүрмийн хичээлүүд болон тестүүдийг ашиглах боломжтой болно. Таны англи хэлний боловсролд өндөр амжилт хүсье.";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final TextView view = new TextView(mContext);
        view.setGravity(Gravity.NO_GRAVITY);
        view.setTextSize(20);
        view.setText(message);
        builder.setView(view);

        builder.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });

        builder.setNegativeButton("И-МАЙЛ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                sendEmail(kod);
            }
        });

        builder.show();
    }

    /**
     * Builds an ACTION_SEND plain-text intent with a fixed recipient, subject and a body that
     * contains the code, and shows it through a system chooser.
     */
    protected void sendEmail(String kod) {
        Log.i("Send email", "");

        String[] TO = {"vouchers@mail.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ВАУЧЕР АВАХ ХҮСЭЛТ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Сайн байна уу. Англи хэлний дүрмийн хичээл судалж тест ажиллах хүсэлтэй байгаа тул ваучер явуулна уу. Миний нууц үг: " + kod + " Баярлалаа."
        );


        // If no activity can handle the chooser, ActivityNotFoundException is caught and a short
        // toast is shown instead.
        try {
            mContext.startActivity(Intent.createChooser(emailIntent, "Email-ийг (эсвэл Gmail) дарж хүсэлтээ явуулна уу."));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }

}
