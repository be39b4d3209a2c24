package model;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import gana.nyamas.od00259.vocbuilder.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies grammar.db from the assets on first use. GRTYPE 2 selects advan_grammar, and any other
 * value selects beginner_grammar.
 */
public class GrammarDatabaseHandler extends SQLiteOpenHelper {

	// The Android's default system path of the application database.
	private static String DB_PATH = "C:/temp/";
	private static String DB_NAME = "grammar.db";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public GrammarDatabaseHandler(Context context) {

		super(context, DB_NAME, null, 1);
		this.myContext = context;

		// SDK_INT is an int, so this holds from level 5 up. DB_PATH is static and shared by all
		// instances.
		if (Build.VERSION.SDK_INT >= 4.2) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			// The call above creates the databases directory and an empty file. Closing it before
			// the copy lets the copied bytes replace that file.
			this.close();

			try {

				copyDataBase();

			} catch (IOException e) {

				// Copy failures reach the caller unchecked.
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
			// A file that is missing or unreadable is treated as absent.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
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

		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	// Getting number of rows of grammar units
	public int getNumberofGrammarUnits() {

		String countQuery = "";

		if (MainActivity.GRTYPE != 2) {

			countQuery = "select count(*) from beginner_grammar";

		} else {

			countQuery = "select count(*) from advan_grammar";

		}

		Cursor cursor = myDataBase.rawQuery(countQuery, null);

		cursor.moveToFirst();

		int countQueryNum = 0;

		if (cursor.getString(0) != null) {

			countQueryNum = Integer.parseInt(cursor.getString(0));

		} else {

			countQueryNum = 0;

		}

		return countQueryNum;

	}

	public ArrayList<String> getTitle() {

		ArrayList<String> grammarList = new ArrayList<String>();

		String selectQuery = "";

		if (MainActivity.GRTYPE != 2) {

			selectQuery = "SELECT title FROM beginner_grammar";

		} else {

			selectQuery = "SELECT title FROM advan_grammar";

		}

		Cursor cursor = myDataBase.rawQuery(selectQuery, null);

		while (cursor.moveToNext()) {

			grammarList.add(cursor.getString(0));

		}

		return grammarList;

	}

	/**
	 * index is a 0-based index into the title list, not the table's id column. Every call reads all
	 * titles, and an index out of range throws IndexOutOfBoundsException.
	 */
	public String getTitle(int index) {

		ArrayList<String> grammarList = new ArrayList<String>();

		String selectQuery = "";

		if (MainActivity.GRTYPE != 2) {

			selectQuery = "SELECT title FROM beginner_grammar";

		} else {

			selectQuery = "SELECT title FROM advan_grammar";

		}

		Cursor cursor = myDataBase.rawQuery(selectQuery, null);

		while (cursor.moveToNext()) {

			grammarList.add(cursor.getString(0));

		}

		return grammarList.get(index);

	}

	/**
	 * Returns "" when no row matches.
	 */
	public String getUnit(int rownum) {

		String selectQuery = "";

		String unit = "";

		String[] selectionArgs = new String[1];

		selectionArgs[0] = Integer.toString(rownum);

		if (MainActivity.GRTYPE != 2) {

			selectQuery = "SELECT unit FROM beginner_grammar where id=?";

		} else {

			selectQuery = "SELECT unit FROM advan_grammar where id=?";

		}

		Cursor cursor = myDataBase.rawQuery(selectQuery, selectionArgs);

		while (cursor.moveToNext()) {

			unit = (cursor.getString(0));

		}

		return unit;

	}

	/**
	 * Always reads advan_grammar, whatever GRTYPE holds.
	 */
	public String getAdvanUnit(int rownum) {

		String selectQuery = "";

		String unit = "";

		String[] selectionArgs = new String[1];

		selectionArgs[0] = Integer.toString(rownum);

		selectQuery = "SELECT unit FROM advan_grammar where id=?";

		Cursor cursor = myDataBase.rawQuery(selectQuery, selectionArgs);

		while (cursor.moveToNext()) {

			unit = (cursor.getString(0));

		}

		return unit;

	}

	/**
	 * Always reads beginner_grammar, whatever GRTYPE holds.
	 */
	public String getTest(int rownum) {

		String selectQuery = "";

		String test = "";

		String[] selectionArgs = new String[1];

		selectionArgs[0] = Integer.toString(rownum);

		selectQuery = "SELECT test FROM beginner_grammar where id=?";

		Cursor cursor = myDataBase.rawQuery(selectQuery, selectionArgs);

		while (cursor.moveToNext()) {

			test = (cursor.getString(0));

		}

		return test;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
