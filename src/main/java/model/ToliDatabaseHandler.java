package model;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves a prebuilt SQLite file copied from assets into the app's databases directory.
 */
public class ToliDatabaseHandler extends SQLiteOpenHelper
{
    // placeholder path, replaced in the constructor
    private static String DB_PATH = "C:/temp/";

    /**
     * Used both as the asset name and as the target file name.
     */
    private static String DB_NAME = "toli3.db";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public ToliDatabaseHandler(Context context) {

        // Version 1 with empty onCreate and onUpgrade, so the schema comes only from the copied
        // asset.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // SDK_INT is an integer API level, so this branch holds from level 5 up.
        if(Build.VERSION.SDK_INT >= 4.2){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
            Log.i("test",DB_PATH);
        }
        else{
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.i("test","Database already exists");
        } else {
            // Creates the databases directory and an empty file. Closing it lets the copy
            // overwrite that file.
            this.getReadableDatabase();
            Log.i("test","Database does not exists.So creating.");
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // Rethrown unchecked, not as the declared IOException.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            //database does't exist yet.
        }

        if (checkDB != null) {
            checkDB.close();
        }

        // Any SQLiteException, including a missing or unreadable file, counts as absent and
        // triggers a copy.
        return checkDB != null ? true : false;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream. Bytes are copied in chunks of up to 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // Must run before the query methods, which use myDataBase.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public int getNumberofWords()
    {
        Cursor cursor = myDataBase.rawQuery("select count(*) from words", null);
        cursor.moveToFirst();
        // A null count is read as 0.
        int count = Integer.parseInt((cursor.getString(0) == null ? "0" : cursor.getString(0)));
        cursor.close();
        return count;
    }

    public ArrayList <String> getWords(){
        ArrayList <String> words = new ArrayList<>();
        Cursor cursor = myDataBase.rawQuery("SELECT word FROM toli_words",null);
        while (cursor.moveToNext()){
            // Each word is trimmed before it is added.
            words.add(cursor.getString(0).trim());
        }
        cursor.close();
        return words;
    }

    public String getMon(int wid){
        String mon = "";
        String[] args = {Integer.toString(wid)};
        Cursor cursor = myDataBase.rawQuery("SELECT mon FROM toli_words where id=?",args);
        while (cursor.moveToNext()){
            // Keeps the last matching row's value. Returns "" when no row has this id.
            mon = cursor.getString(0);
        }
        cursor.close();
        return mon;
    }

}
