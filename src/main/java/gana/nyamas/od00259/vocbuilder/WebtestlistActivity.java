/*
 * Starts a background download of the unit list, turns the "units" array into one row per unit
 * name, and on a tap stores the chosen unit and opens OnlineTesterHandler. The units field is
 * shared between the download callback and the click listener. The order is fixed by the list
 * itself: rows exist only after onPostExecute has filled units, so a tap always finds the array
 * that produced the row.
 */
package gana.nyamas.od00259.vocbuilder;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the online units of the test repository. A tap hands the unit to OnlineTesterHandler
 * through the statics below and through "unit" in the "MyUnitPref" preferences.
 */
public class WebtestlistActivity extends ListActivity {

    /**
     * These are written together on each tap, before OnlineTesterHandler starts, and they keep the
     * last tapped unit until the next tap.
     */
    public static JSONObject currentUnit;
    public static int selectedUnitNum;
    public static String curTitle;
    /**
     * Screen width in pixels; OnlineTesterHandler wraps its rows at it.
     */
    public static float updatedMaxWidth;
    /**
     * Null until a download parses; index i matches row i, because onPostExecute adds the names in
     * array order.
     */
    JSONArray units;
    ArrayAdapter<String> adapter;
    /**
     * The adapter is built on this list, so adding names here and then calling
     * notifyDataSetChanged is what makes the rows appear.
     */
    ArrayList<String> listItems = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webtestlist);
        setTitle("ОНЛАЙН ТЕСТҮҮД");

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems);
        setListAdapter(adapter);

        final ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row position is used directly as the array index; for example, the third
                    // row reads units[2].
                    currentUnit = units.getJSONObject(position);
                    selectedUnitNum = position;
                    curTitle = currentUnit.getString("unitName");
                    // The width is read at tap time, so OnlineTesterHandler gets the width for the
                    // current orientation.
                    updatedMaxWidth = getResources().getDisplayMetrics().widthPixels;
                    SharedPreferences.Editor editor = getSharedPreferences("MyUnitPref", MODE_PRIVATE).edit();
                    editor.putString("unit", currentUnit.toString());
                    // commit writes synchronously, so "unit" is stored before the next screen
                    // starts.
                    editor.commit();
                    startActivity(new Intent(WebtestlistActivity.this, OnlineTesterHandler.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The base comes from the "vocbuilder.testrepo" system property, with a built-in default,
        // and "units" is appended directly, so the base must end with "/".
        new UnitsReceiver().execute(System.getProperty("vocbuilder.testrepo", "https://vocbuilder-tests.example/testrepo/") + "units");
    }

    private class UnitsReceiver extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try (InputStream is = new URL(params[0]).openStream()) {
                // The whole response body is read and decoded as UTF-8, and try-with-resources
                // closes the stream.
                return new String(is.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure yields "", which new JSONObject cannot parse, so onPostExecute ends
                // in the toast below.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The expected shape is {"units":[{"unitName":...},...]}.
                units = new JSONObject(result).getJSONArray("units");
                for (int i = 0; i < units.length(); i++) {
                    listItems.add(units.getJSONObject(i).getString("unitName"));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // The same toast covers both a failed download and malformed JSON.
                Toast.makeText(WebtestlistActivity.this, "Интернет ажиллахгүй байна. Дахиж оролдоно уу", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
