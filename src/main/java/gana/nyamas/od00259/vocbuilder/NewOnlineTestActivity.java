/*
 * Lists online grammar test units by title. The titles come from a JSON document that is
 * downloaded when a network is available and cached in shared preferences. With a connection,
 * onCreate starts LocationReceiver2: its background step fetches the text and stores it under
 * "test" in NewMyTestPref, and its result step calls addItems and refreshes the adapter. Without a
 * connection, addItems runs at once on whatever was cached last. addItems reads only from the
 * cache through readerTitles, so a failed download shows the earlier cached list.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import model.NewOnlineListItemAdapter;
import model.NewTestListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOnlineTestActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    /**
     * Filled by addItems and not cleared in this class; the adapter created in onCreate displays
     * it.
     */
    public ArrayList<NewTestListItem> testList = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    /**
     * Name of the preference file that holds the cached units JSON.
     */
    public final static String NewMyTestPreference="NewMyTestPref";
    public final static String NewMyUnitPreference="NewMyUnitPref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_online_test);
        this.setTitle("        " + "АНГЛИ БАГШ " + "     Хувилбар 2.1");

        //CALLING READER
        if (internetConnection()) {
            try {
                // The base address can be overridden with the vocbuilder.testrepo system property.
                // Because "units" is appended directly, the base must end with a slash.
                new LocationReceiver2().execute(System.getProperty("vocbuilder.testrepo", "https://vocbuilder-tests.example/testrepo/") + "units",null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //ADD ITEM: the list of the last download
            addItems();
        }

        //Loading dialog while the online tests are downloaded
        final ProgressDialog dialog = ProgressDialog.show(NewOnlineTestActivity.this, "Loading",
                "Онлайн тестүүдийг татаж байна. Жаахан хүлээнэ үү.");
        //wait 5 Seconds
        final Handler handle = new Handler();
        // The loading dialog is dismissed after a fixed 5000 ms, independent of when the AsyncTask
        // finishes.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 5000);

        mRecyclerView = findViewById(R.id.recyclerViewOnline);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        // testList is filled by addItems either before this line (offline) or later in
        // onPostExecute, which then calls notifyDataSetChanged.
        mAdapter = new NewOnlineListItemAdapter(testList, this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    public void addItems(){

        //---------------Extracting titles from JSON--------------------
        JSONArray jsonarray = readerTitles();
        if (jsonarray!=null) {
            // An entry that is not an object or has no unitName is printed and skipped; the
            // remaining entries still load.
            for (int i = 0; i < jsonarray.length(); i++) {
                try {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String title = jsonobject.getString("unitName");
                    System.out.println(title);
                    testList.add(new NewTestListItem(R.drawable.ic_grammarvec, title));
                }

                catch (Exception e) {
                    System.out.println("Problem json reading:" + e);
                }
            }
        }

        else {
            // A null array means there is no usable cache, for example nothing downloaded yet or
            // an empty units array.
            Toast.makeText(NewOnlineTestActivity.this,
                    "Интернет ажиллахгүй байна. Дахиж оролдоно уу",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Checks for an active network connection
    private boolean internetConnection(){
        //Check for network connections
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        // Got internet connection
        if (isConnected)return true;
        return false;
    }

    private class LocationReceiver2 extends AsyncTask<String, Void, String> {

        /**
         * Reads one char at a time until read returns -1 at the end of the stream.
         */
        private String readAll(Reader rd) throws IOException {

            StringBuilder sb = new StringBuilder();
            int cp;
            while ((cp = rd.read()) != -1) {
                sb.append((char) cp);
            }

            return sb.toString();

        }

        public String readJsonFromUrl(String url) throws IOException, JSONException {
            // The stream is closed in finally, whether reading succeeds or throws.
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
            String jsonText ="";

            try {
                jsonText = readJsonFromUrl(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty result, from a failed read or an empty response, leaves the cached
            // preferences untouched.
            if (jsonText.isEmpty())return jsonText;
            SharedPreferences pref = getSharedPreferences(
                    NewMyTestPreference, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Clearing first removes any other key in this file before the new text is saved;
            // commit writes synchronously on this background thread.
            editor.clear();
            editor.putString("test", jsonText);
            editor.commit();
            System.out.println("Successful read"+jsonText);
            return jsonText;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // result is never null here, because doInBackground returns an empty string on
            // failure.
            Log.e("TAG", result);
            //ADD ITEM: the list just downloaded
            addItems();
            mAdapter.notifyDataSetChanged();

        }
    }

    private JSONArray readerTitles(){
        //-----Reading test Json from local memory--------
        SharedPreferences prefs = getSharedPreferences(
                NewMyTestPreference, Context.MODE_PRIVATE);
        prefs.edit().clear();
        // The default "0" is not a JSON object, so when nothing is cached the parse below throws
        // and the method returns null.
        String testListJson = prefs.getString("test","0");
        JSONArray jsonarray=null;
        if (testListJson != null) {
            try {
                JSONObject jsonobject = new JSONObject(testListJson);
                // The expected shape is an object whose "units" array holds objects with a
                // "unitName" string.
                jsonarray = jsonobject.getJSONArray("units");

                // Fails when the list is empty or the first unit has no name
                jsonarray.getJSONObject(0).getString("unitName");
            }
            catch (Exception e) {
                System.out.println("Problem json reading:" + e);
                jsonarray = null;
            }
        }

        else{
            Toast.makeText(NewOnlineTestActivity.this,
                    "Уншиж чадсангүй.",
                    Toast.LENGTH_LONG).show();
            return null;
        }
        return jsonarray;
    }

}
