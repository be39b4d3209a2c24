/*
 * Feeds a RecyclerView of test rows and opens a popup menu from each row's option view. Choosing
 * the test item loads that row's raw test text and title by position from NewOfflineTestActivity's
 * static grammarDatabaseHandler. It parses the text into Question1 objects, wraps them in one
 * Section inside a Test, and starts NewTestHandler with the Test and title as extras. Rows from
 * position 2 onward need a "paid" key in the "MyPref" preferences; without it, a dialog shows
 * MainActivity.voucherCode and can pass an email request to a chooser.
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
import gana.nyamas.od00259.vocbuilder.NewOfflineTestActivity;
import gana.nyamas.od00259.vocbuilder.NewTestHandler;
import gana.nyamas.od00259.vocbuilder.R;

import java.util.ArrayList;

public class NewListItemAdapter extends RecyclerView.Adapter<NewListItemAdapter.NewListItemViewHolder> {
    /**
     * Read by position in onBindViewHolder and sized in getItemCount; this is the caller's own
     * list reference, not a copy.
     */
    private ArrayList<NewTestListItem> mNewTestListItem;
    /**
     * Stays null with the one-argument constructor, yet the popup, preferences, dialog and intents
     * all read it, so tapping a row's option view needs the two-argument constructor.
     */
    private Context mContext;

    /**
     * Holds the three row views, looked up once per inflated row so that binding does no view
     * lookups.
     */
    public static class NewListItemViewHolder extends RecyclerView.ViewHolder  {
        public ImageView mImageView;
        public TextView mTextView;
        public TextView mTxtOptionDigit;

        public NewListItemViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageicon);
            mTextView = itemView.findViewById(R.id.testname);
            mTxtOptionDigit = itemView.findViewById(R.id.txtOptionDigit);
        }

    }

    public NewListItemAdapter(ArrayList<NewTestListItem> testListItem) {
        mNewTestListItem = testListItem;
    }
    public NewListItemAdapter(ArrayList<NewTestListItem> testListItem, Context context) {
        mNewTestListItem = testListItem;
        mContext = context;
    }

    /**
     * Inflates newtestlistitem with attachToRoot false, because the RecyclerView attaches the row
     * itself.
     */
    @Override
    public NewListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.newtestlistitem, parent, false);
        NewListItemViewHolder evh = new NewListItemViewHolder(v);
        return evh;
    }

    /**
     * Binds the icon and title, then sets a click listener that captures position; that bind-time
     * position picks both the free-or-gated rule and the test fetched from the database.
     */
    @Override
    public void onBindViewHolder(final NewListItemViewHolder holder, final int position) {
        final NewTestListItem currentItem = mNewTestListItem.get(position);
        holder.mImageView.setImageResource(currentItem.getmImageResource());
        holder.mTextView.setText(currentItem.getmText1());

        holder.mTxtOptionDigit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(mContext, holder.mTxtOptionDigit);
                //inflating menu from xml resource
                popup.inflate(R.menu.option_menu);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                                    // Mode 0 is MODE_PRIVATE. The check below looks only at
                                    // whether the "paid" key exists, not at its value. Positions 0
                                    // and 1 always go ahead. For any later position, a missing key
                                    // shows the voucher dialog instead of handling the chosen
                                    // item.
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPref", 0);
                                    sharedPreferences.edit().clear();

                                    // only the first two tests are free
                                    if (position >= 2 && sharedPreferences.contains("paid") != Boolean.TRUE) idGenerationHandlerOver();
                                    else {
                                    // Only these two menu ids are handled; any other id does
                                    // nothing.
                                    switch (item.getItemId()) {
                                        case R.id.mnu_item_test:
                                            //handle menu1 click
                                            String justQuestions = NewOfflineTestActivity.grammarDatabaseHandler.getTest(position);
                                            String title = NewOfflineTestActivity.grammarDatabaseHandler.getTitle(position);

                                            // Entries are separated by ']'. A trailing ']' adds no
                                            // empty entry, because String.split drops trailing
                                            // empty strings.
                                            String[] qa = justQuestions.split("]");

                                            ArrayList<Question1> questions = new ArrayList<>();

                                            // Declared outside the loop, so its value carries from
                                            // one entry to the next and changes only when an
                                            // option carries '$'.
                                            int correctIndex = 0;
                                            for (int i = 0; i < qa.length; i++) {
                                                Question1 question = new Question1();
                                                // Example: for the entry "She (go,$goes,went,gone)
                                                // home", optionsText is "go,$goes,went,gone". Each
                                                // entry must contain '(' and ')', or indexOf returns
                                                // -1 and substring throws
                                                // StringIndexOutOfBoundsException.
                                                String optionsText = qa[i].substring(qa[i].indexOf("(") + 1, qa[i].indexOf(")"));
                                                // The span from the first '(' to the last ')'
                                                // becomes a dotted blank, so the example's question
                                                // text reads "She ......... " followed by " home".
                                                qa[i] = qa[i].replace(qa[i].substring(qa[i].indexOf("("), qa[i].lastIndexOf(")") + 1), "......... ");
                                                // Turns each stored two-character backslash-n
                                                // sequence into a real line break.
                                                qa[i] = qa[i].replace("\\n", "\n");
                                                question.setInput(qa[i]);

                                                String[] results = optionsText.split(",");
                                                String combo = "";
                                                // Only the first four options are read and any
                                                // further parts are ignored; an entry with fewer
                                                // than four comma-separated parts throws
                                                // ArrayIndexOutOfBoundsException.
                                                for (int j = 0; j < 4; j++) {

                                                    // the correct answer is marked with '$'
                                                    if (results[j].indexOf("$") != -1) {
                                                        // In the example, j=1 holds "$goes", so the marker
                                                        // is stripped to "goes" and correctIndex becomes 1.
                                                        results[j] = results[j].replace("$", "");
                                                        correctIndex = j;
                                                    }

                                                    // The first option gets a leading space and the rest
                                                    // are joined with commas, so the example yields "
                                                    // go,goes,went,gone".
                                                    if (combo.equals(""))
                                                        combo = " " + results[j];
                                                    else combo = combo + "," + results[j];
                                                }

                                                question.setResults(combo);
                                                // Stores the option text rather than its index; for
                                                // the example this is "goes".
                                                question.setCorrectResult(results[correctIndex]);

                                                questions.add(question);
                                            }

                                            ArrayList<Section> sections = new ArrayList<>();

                                            // Every parsed question goes into this single Section
                                            // of type "1", which has a fixed instruction text.
                                            Section section = new Section();
                                            section.setQuestions(questions);
                                            section.setType("1");
                                            section.setInst("Зөв хариултыг сонгоно уу.");

                                            sections.add(section);

                                            Test test = new Test();
                                            test.setSections(sections);

                                            Intent intent = new Intent(mContext, NewTestHandler.class);
                                            // putExtra with a Test compiles only if Test is
                                            // Serializable or Parcelable; the receiver gets it
                                            // under the key "TEST" and the title under "TITLE".
                                            intent.putExtra("TEST", test);
                                            intent.putExtra("TITLE", title);
                                            mContext.startActivity(intent);

                                            break;
                                        case R.id.mnu_item_unit:
                                            //handle menu2 click
                                            Toast.makeText(mContext, "Unit is clicked",
                                                    Toast.LENGTH_LONG).show();
                                            break;

                                    }
                                }
                                // Returning false reports the menu click as not consumed.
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
     * Shows the voucher notice for the static MainActivity.voucherCode; the menu listener calls it
     * for gated rows.
     */
    public void idGenerationHandlerOver() {
        newNotcieDisplayerOver(MainActivity.voucherCode);
    }

    /**
     * The dialog body is a plain TextView at text size 20 holding the message with kod inserted.
     * The positive button only cancels the dialog, and the negative button passes the same kod to
     * sendEmail.
     */
    public void newNotcieDisplayerOver(final String kod) {
        String massa = "Манай апп-ыг ашиглаж байгаад баярлалаа. contact@mail.example цахим хаяг руу дараахь " + kod + " гэсэн нууц үгийг явуулаад ваучер авна уу.Эсвэл И-МАЙЛ-г дарж өөрийн цахим шуудангаараа дамжуулан автоматаар ваучер авах хүсэлтээ явуулна уу. Тэгээд Тохиргоо дээр хүлээн авсан ваучераа оруулж дүрмийн хичээлүүд болон тестүүдийг ашиглах боломжтой болно. Таны англи хэлний боловсролд өндөр амжилт хүсье.";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final TextView input = new TextView(mContext);
        input.setGravity(Gravity.NO_GRAVITY);
        input.setTextSize(20);
        input.setText(massa);
        builder.setView(input);
        builder.setPositiveButton("ХААХ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("И-МАЙЛ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEmail(kod);
            }
        });
        builder.show();
    }

    /**
     * Builds an ACTION_SEND intent to the fixed recipient, with the code in the body, and shows a
     * chooser. If no activity can handle it, ActivityNotFoundException is caught and a short toast
     * is shown instead.
     */
    protected void sendEmail(String code) {
        Log.i("Send email", "");
        String[] TO = {"contact@mail.example"};
        // Holds one empty string as the CC entry.
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // setType clears data set earlier by setData, so the intent ends up with only the
        // text/plain type and the extras.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ВАУЧЕР АВАХ ХҮСЭЛТ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Сайн байна уу. Англи хэлний дүрмийн хичээл судалж тест ажиллах хүсэлтэй байгаа тул ваучер явуулна уу. Миний нууц үг: " + code + " Баярлалаа.");

        try {
            mContext.startActivity(Intent.createChooser(emailIntent, "Email-ийг (эсвэл Gmail) дарж хүсэлтээ явуулна уу."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
