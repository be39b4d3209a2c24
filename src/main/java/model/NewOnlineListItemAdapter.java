/*
 * Lists online test units in a RecyclerView. From each row's option menu it either asks for a
 * voucher or downloads that unit's test and opens it. Rows past the first two are gated by a
 * "paid" key in the MyPref preferences; without that key, a notice dialog shows the voucher code
 * from MainActivity and can start an email request. Otherwise the test item reads the unit list
 * JSON stored under "test" in NewMyTestPref, picks the unit at the row's position and starts
 * LocationReceiver1 to fetch it. The task stores the fetched JSON under "unit" in NewMyUnitPref.
 * loadOnlineTest then reads it back, maps its test object with Jackson and starts NewTestHandler.
 */
package model;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.fasterxml.jackson.databind.ObjectMapper;

import gana.nyamas.od00259.vocbuilder.MainActivity;
import gana.nyamas.od00259.vocbuilder.NewTestHandler;
import gana.nyamas.od00259.vocbuilder.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOnlineListItemAdapter extends RecyclerView.Adapter<NewOnlineListItemAdapter.NewOnlineListItemViewHolder> {
    /**
     * Rows shown. A row's position also indexes the units array in the stored test list, so both
     * must list the units in the same order.
     */
    private ArrayList<NewTestListItem> mNewTestListItem;
    /**
     * Also used by the inner task to reach preferences and show toasts.
     */
    public Context mContext;

    public static class NewOnlineListItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView mImageView;
        public TextView mTextView;
        public TextView mTxtOptionDigit;

        public NewOnlineListItemViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageicon);
            mTextView = itemView.findViewById(R.id.testname);
            mTxtOptionDigit = itemView.findViewById(R.id.txtOptionDigit);
        }
    }

    public NewOnlineListItemAdapter(ArrayList<NewTestListItem> newTestListItem, Context context){
        mNewTestListItem = newTestListItem;
        mContext = context;
    }

    @Override
    public NewOnlineListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newtestlistitem,parent,false);
        NewOnlineListItemViewHolder ovh = new NewOnlineListItemViewHolder(v);

        return  ovh;
    }


    @Override
    public void onBindViewHolder(NewOnlineListItemViewHolder holder, final int position) {
        // The position is final so the nested listeners can use it. It is the value from bind
        // time.
        final NewTestListItem currentItem = mNewTestListItem.get(position);
        holder.mImageView.setImageResource(currentItem.getmImageResource());
        holder.mTextView.setText(currentItem.getmText1());

        holder.mTxtOptionDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(mContext, holder.mTxtOptionDigit);
                menu.inflate(R.menu.option_menu);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        SharedPreferences mSharedpref = mContext.getSharedPreferences("MyPref", 0); //0 - for private mode
                        mSharedpref.edit().clear();
                        // Items past the first two need a paid voucher
                        if (position >= 2 && mSharedpref.contains("paid")!=true){
                            // Example: at position 2, the third row, with no "paid" key, the
                            // voucher notice opens whichever menu item was picked.
                            idGenerationHandlerOver();
                        } else {
                            // With access, the unit item only shows a toast, and the test item
                            // does the download.
                            switch (item.getItemId()) {
                                case R.id.mnu_item_unit:
                                    Toast.makeText(mContext, "Unit is clicked", Toast.LENGTH_LONG).show();
                                    break;
                                case R.id.mnu_item_test:
                                    SharedPreferences mSharedpref1 = mContext.getSharedPreferences("NewMyTestPref", Context.MODE_PRIVATE);
                                    mSharedpref1.edit().clear();
                                    // A missing key yields "0". That text fails to parse as a JSON
                                    // object, so control lands in the catch below and a message is
                                    // printed.
                                    String testListJson = mSharedpref1.getString("test", "0"); //0 is the default value.
                                    if (testListJson == null) {
                                        System.out.println("Уншиж чадсангүй.");
                                    } else {
                                        try {
                                            JSONObject testList = new JSONObject(testListJson);
                                            JSONArray jArrayUnits = testList.getJSONArray("units");
                                            // Both the name and the id come from the unit at the
                                            // row's position. A position past the end of the array
                                            // throws, and the catch below handles it.
                                            String testName = jArrayUnits.getJSONObject(position).getString("unitName");

                                            // A new task is made on each click because an
                                            // AsyncTask instance can run only once.
                                            LocationReceiver1 download = new LocationReceiver1();
                                            download.testName = testName;
                                            try {
                                                // The base URL comes from the system property
                                                // vocbuilder.testrepo, with a default otherwise. The
                                                // unit id is appended with no separator, so the base
                                                // must end in a slash.
                                                download.execute(System.getProperty("vocbuilder.testrepo", "https://testrepo-db.example/testrepo/") + jArrayUnits.getJSONObject(position).getString("unitId"), null);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Assigned after execute, yet onPostExecute can rely
                                            // on it: both this handler and onPostExecute run on
                                            // the main thread, so onPostExecute cannot run until
                                            // this click handler has returned.
                                            download.dialog = ProgressDialog.show(mContext, "Loading" , "Онлайн тестүүдийг татаж байна. Жаахан хүлээнэ үү.");

                                        } catch (Exception e) {
                                            System.out.println("Problem json reading:" + e);
                                        }

                                    }
                                    break;
                            }
                        }
                        // Returns false for every item, which reports the click as not handled.
                        return false;
                    }
                });
                menu.show();
            }
        });

    }

    /**
     * Reads the unit JSON that the task stored and maps its "test" object to Test. It then opens
     * NewTestHandler with the test and the title as extras. Any parse or mapping failure shows a
     * toast instead, and no screen opens.
     */
    void loadOnlineTest(String testName) {
        SharedPreferences mSharedpref = mContext.getSharedPreferences("NewMyUnitPref", Context.MODE_PRIVATE);
        mSharedpref.edit().clear();
        // Defaults to "0" when nothing is stored. That value fails to parse and goes to the catch.
        String unitJson = mSharedpref.getString("unit", "0"); //0 is the default value.
        JSONObject unit = null;
        try {
            unit = new JSONObject(unitJson);
            JSONObject testJson = unit.getJSONObject("test");
            // Goes through a string so that Jackson can map the org.json object onto Test. Test
            // must be Serializable or Parcelable for putExtra below to accept it.
            Test test = new ObjectMapper().readValue(testJson.toString(), Test.class);

            Intent i = new Intent(mContext, NewTestHandler.class);
            i.putExtra("TEST", test);
            i.putExtra("TITLE", testName);
            mContext.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Уншиж чадсангүй.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor.
        return mNewTestListItem.size();
    }

    /**
     * Downloads one unit's JSON off the main thread and stores it before the test opens on the
     * main thread.
     */
    public class LocationReceiver1 extends AsyncTask<String, Void, String> {
        // The unit's name, and the dialog shown until its download ends and the test opens
        String testName;
        ProgressDialog dialog;

        /**
         * Reads one char at a time until read returns -1 at end of stream. Buffering comes from
         * the BufferedReader passed in.
         */
        private String readAll(Reader rd) throws IOException {
            StringBuilder sb = new StringBuilder();
            int cp;
            while ((cp = rd.read()) != -1) {
                sb.append((char) cp);
            }
            return sb.toString();
        }

        /**
         * Decodes the response as UTF-8 and closes the underlying stream in finally, whether
         * reading succeeds or throws.
         */
        public String readJsonFromUrl(String url) throws IOException, JSONException {
            InputStream is = new URL(url).openStream();
            try {
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                String jsonText = readAll(rd);
                return jsonText;
            } finally {
                is.close();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Any I/O failure leaves the result empty. An empty result is returned at once,
            // without touching the stored preferences.
            String result = "";
            try {
                result = readJsonFromUrl(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result.isEmpty()) return result;

            SharedPreferences mSharedpref = mContext.getSharedPreferences("NewMyUnitPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor mPrefsEditor = mSharedpref.edit();
            // On commit, clear drops every key in NewMyUnitPref, so the file ends up holding only
            // the new unit. commit writes synchronously, which this background thread can wait
            // for.
            mPrefsEditor.clear();
            if (mSharedpref.contains("unit")) {
                mPrefsEditor.remove("unit");
            }
            mPrefsEditor.putString("unit", result);
            mPrefsEditor.commit();
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("TAG", result);
            // A failed download opens no test: the unit stored is an earlier one
            if (result.isEmpty()) {
                Toast.makeText(mContext, "Интернет ажиллахгүй байна. Дахиж оролдоно уу", Toast.LENGTH_SHORT).show();
            } else {
                loadOnlineTest(testName);
            }
            // Reached on both paths, after loadOnlineTest has started the test screen or the toast
            // has been shown.
            dialog.dismiss();
        }
    }

    /**
     * Shows the voucher notice with the code held in MainActivity.voucherCode.
     */
    public void idGenerationHandlerOver(){
        newNotcieDisplayerOver(MainActivity.voucherCode);
    }

    /**
     * Builds a dialog that shows the notice, including the code, in a plain TextView at text size
     * 20. The positive button only closes it, and the negative button starts an email request
     * carrying the same code.
     */
    public void newNotcieDisplayerOver(String kod){
        String notice = "Манай апп-ыг ашиглаж байгаад баярлалаа. " +
                "voucher@vocapp.example цахим хаяг руу дараахь " + kod+" гэсэн нууц үгийг явуулаад ваучер авна уу." +
                "Эсвэл И-МАЙЛ-г дарж өөрийн цахим шуудангаараа дамжуулан автоматаар ваучер авах хүсэлтээ явуулна уу. " +
                "Тэгээд Тохиргоо дээр хүлээн авсан ваучераа оруулж дүрмийн хичээлүүд болон тестүүдийг ашиглах боломжтой болно. " +
                "Таны англи хэлний боловсролд өндөр амжилт хүсье.";

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        TextView view = new TextView(mContext);
        view.setGravity(Gravity.NO_GRAVITY);
        view.setTextSize(20);
        view.setText(notice);
        builder.setView(view);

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
     * Opens a chooser for an ACTION_SEND email prefilled with recipient, subject and a body that
     * carries the code. If no app can handle it, a toast is shown.
     */
    protected void sendEmail(String kod) {
        Log.i("Send email", "");
        String[] TO = {"voucher@vocapp.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the mailto data set just above, so apps are matched by the text/plain
        // type alone.
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ВАУЧЕР АВАХ ХҮСЭЛТ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Сайн байна уу. Англи хэлний дүрмийн хичээл судалж тест ажиллах хүсэлтэй байгаа тул ваучер явуулна уу. " + "" +
                "Миний нууц үг: "+ kod + " Баярлалаа.");

        try {
            mContext.startActivity(Intent.createChooser(emailIntent, "Email-ийг (эсвэл Gmail) дарж хүсэлтээ явуулна уу."));
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }
}
