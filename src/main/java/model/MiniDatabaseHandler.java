package model;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Same copy-from-assets scheme as MineDatabaseHelper, but for miniih.db. openDataBase() must run
 * before any query.
 */
public class MiniDatabaseHandler extends SQLiteOpenHelper {

	/**
	 * The path is static and reassigned by each constructor, so instances share the last one
	 * computed.
	 */
	private static String DB_PATH = "C:/temp/";

	private static String DB_NAME = "miniih.db";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	public MiniDatabaseHandler(Context context) {

		super(context, DB_NAME, null, 1);
		this.myContext = context;
		int api = Build.VERSION.SDK_INT;
		if (api >= 4.2) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
			Log.i("test", DB_PATH);
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// A file that fails to open read-only is treated as missing and overwritten.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
			Log.i("test", "Database already exists");
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.

			this.getReadableDatabase();

			Log.i("test", "Database does not exists.So creating.");

			// Close the helper's handle before its file is replaced.
			this.close();

			try {

				copyDataBase();

			} catch (IOException e) {

				// Copy errors surface as RuntimeException, not IOException.
				throw new RuntimeException(e);

			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {

			String myPath = DB_PATH + DB_NAME;

			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		// True only if the probe opened, and that handle is closed above.
		return checkDB == null ? false : true;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream

		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db

		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream

		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile

		byte[] buffer = new byte[1024];

		int length;

		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		// Close the streams

		myOutput.flush();

		myOutput.close();

		myInput.close();

	}

	public void openDataBase() throws SQLException {

		// Open the database

		String myPath = DB_PATH + DB_NAME;

		// Read-write so insertWord can write.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	public int getNumberofWords() {
		int s;

		Cursor cur = myDataBase
				.rawQuery("select count(*) from mini_words", null);
		cur.moveToFirst();
		if (cur.getString(0) != null) {
			s = Integer.parseInt(cur.getString(0));
		} else {
			s = 0;
		}

		cur.close();
		return s;
	}

	/**
	 * Without ORDER BY, the list follows whatever row order SQLite returns.
	 */
	public ArrayList<String> getWords() {
		ArrayList<String> lst = new ArrayList<String>();

		Cursor cursor = myDataBase.rawQuery("SELECT word FROM mini_words", null);

		while (cursor.moveToNext()) {
			lst.add(cursor.getString(0));
		}

		cursor.close();
		return lst;

	}

	public void insertWord(int id, String word, String mon) {
		SQLiteStatement stmt = myDataBase
				.compileStatement("INSERT INTO mini_words(id, word, mon) VALUES(?,?,?)");
		stmt.bindString(1, String.valueOf(id));
		stmt.bindString(2, word);
		stmt.bindString(3, mon);

		stmt.execute();
	}

	/**
	 * Returns false once any row has this word, and true when none does.
	 */
	public boolean notContained(String word) {
		boolean absent = true;

		String[] whereargs = { word };

		Cursor cursor = myDataBase.rawQuery(
				"SELECT mon FROM mini_words where word=?", whereargs);

		while (cursor.moveToNext()) {
			absent = false;

		}

		cursor.close();
		return absent;

	}

	public String getMon(int id) {
		String mon = "";

		String[] whereargs = { Integer.toString(id) };

		Cursor cursor = myDataBase.rawQuery(
				"SELECT mon FROM mini_words where id=?", whereargs);

		// "" when the id is missing, and the last match when there are duplicates.
		while (cursor.moveToNext()) {
			mon = cursor.getString(0);
		}

		cursor.close();
		return mon;

	}

	public String getEng(int id) {
		String word = "";

		String[] whereargs = { Integer.toString(id) };

		Cursor cursor = myDataBase.rawQuery(
				"SELECT word FROM mini_words where id=?", whereargs);

		while (cursor.moveToNext()) {
			word = cursor.getString(0);
		}

		cursor.close();
		return word;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
