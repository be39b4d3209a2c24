/*
 * Ships a prebuilt SQLite file from the app's assets and serves word and flashcard-set queries
 * from it. The constructor fixes the shared static DB_PATH, and createDataBase copies the asset
 * there only if opening it read-only fails. openDataBase must run before any query or update
 * method, because each of those methods uses myDataBase, which is null until then. Words live in
 * mini_words, and flashcard sets live in flashcardsets.
 */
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

public class MineDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Static and reassigned by every constructor call, so all instances share the last computed
	 * directory.
	 */
	private static String DB_PATH = "C:/temp/";

	private static String DB_NAME = "mine.db";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	public MineDatabaseHelper(Context context) {

		super(context, DB_NAME, null, 1);
		this.myContext = context;
		int api = Build.VERSION.SDK_INT;
		// SDK_INT is an int compared with 4.2, so API level 5 and above take the application data
		// directory and only lower levels build the /data/data path by hand.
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

		// If the file opens, it is kept as is; user changes written to it survive restarts because
		// the asset is never copied again.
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

			// getReadableDatabase above makes the helper create an empty file at its default path,
			// so the databases directory exists before copyDataBase writes into it.
			Log.i("test", "Database does not exists.So creating.");

			// Closes that empty database before its file is overwritten with the asset bytes.
			this.close();

			try {

				copyDataBase();

			} catch (IOException e) {

				// Any copy failure surfaces as an unchecked exception rather than through the
				// declared IOException.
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

			// Any SQLiteException, such as a missing or unreadable file, leaves checkDB null and
			// yields false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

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

		// read returns -1 at the end of the asset, which stops the loop. A 2500-byte asset is
		// written as chunks of 1024, 1024 and 452 bytes.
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

		// Keeps this handle in myDataBase for every later query; it is separate from the one
		// getReadableDatabase manages.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	public Words getToeflWordRow(int id) {

		Words words = new Words();

		String[] whereargs = { Integer.toString(id) };

		// Reads columns by position, taking word at index 1 and description at index 2. If several
		// rows share the id, the last one wins. If none match, an empty Words is returned.
		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM mini_words where id=? ", whereargs);

		while (cursor.moveToNext()) {
			words.SetWord(cursor.getString(1));
			words.SetMonDescription(cursor.getString(2));
		}

		cursor.close();
		return words;
	}

	public int getNumberofWords() {
		int s;

		// count(*) always yields exactly one row, so moveToFirst is safe even on an empty table.
		Cursor cur = myDataBase.rawQuery("select count(*) from mini_words", null);
		cur.moveToFirst();
		if (cur.getString(0) != null) {
			s = Integer.parseInt(cur.getString(0));
		} else {
			s = 0;
		}

		cur.close();
		return s;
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
	 * Returns true when no row has exactly this word, and false when at least one does.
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
		// Returns an empty string when the id has no row; the same holds for getEng.
		String mon = "";

		String[] whereargs = { Integer.toString(id) };

		Cursor cursor = myDataBase.rawQuery(
				"SELECT mon FROM mini_words where id=?", whereargs);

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

	/*
	 * flashcard_sets
	 */
	public ArrayList<MineFlashcardsets> getFlashcardSets() {
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM flashcardsets", null);

		ArrayList<MineFlashcardsets> sets = new ArrayList<MineFlashcardsets>();
		while (cursor.moveToNext()) {
			MineFlashcardsets set = new MineFlashcardsets();

			// Columns are read by position: id, sequence, acquired, number and name. A null id or
			// acquired makes the parse throw.
			set.setId(Integer.parseInt(cursor.getString(0)));
			set.setSequence(cursor.getString(1));
			set.setAcquired(Float.parseFloat(cursor.getString(2)));
			set.setNumber(cursor.getInt(3));
			set.setName(cursor.getString(4));
			sets.add(set);
		}

		cursor.close();
		return sets;
	}

	public void deleteFlashcard_sets(int id) {
		SQLiteStatement stmt = myDataBase
				.compileStatement("DELETE FROM flashcardsets WHERE id=?");

		stmt.bindString(1, String.valueOf(id));
		stmt.execute();

	}

	public void updateSequence(int id, String seq) {
		SQLiteStatement stmt = myDataBase
				.compileStatement("update flashcardsets set sequence=? where id=?");

		stmt.bindString(1, seq);
		stmt.bindString(2, String.valueOf(id));
		stmt.execute();
	}

	public void updateNumberword(int id, int numberword) {
		SQLiteStatement stmt = myDataBase
				.compileStatement("update flashcardsets set numberword=? where id=?");

		stmt.bindString(1, String.valueOf(numberword));
		stmt.bindString(2, String.valueOf(id));
		stmt.execute();
	}

	public void updateName(int id, String name) {
		SQLiteStatement stmt = myDataBase
				.compileStatement("update flashcardsets set name=? where id=?");
		stmt.bindString(1, name);
		stmt.bindString(2, String.valueOf(id));
		stmt.execute();
	}

	public String getSequence(int id) {
		String sequence = "";

		String[] whereargs = { Integer.toString(id) };

		Cursor cursor = myDataBase.rawQuery(
				"SELECT sequence FROM flashcardsets where id=? ", whereargs);

		while (cursor.moveToNext()) {
			sequence = cursor.getString(0);
		}

		cursor.close();
		return sequence;
	}

	public int getNumberword(int id) {
		// Returns 0 when the id has no row.
		int numberword = 0;

		String[] whereargs = { Integer.toString(id) };

		Cursor cursor = myDataBase.rawQuery(
				"SELECT numberword FROM flashcardsets where id=? ", whereargs);

		while (cursor.moveToNext()) {
			numberword = cursor.getInt(0);
		}

		cursor.close();
		return numberword;
	}

	/**
	 * acquired is bound as the string form of the double, for example 0.5 becomes "0.5", which
	 * getFlashcardSets later reads back with Float.parseFloat.
	 */
	public void insertFlashcard_sets(int id, double acquired, String seq, int numberword,
			String name) {
		SQLiteStatement stmt = myDataBase
				.compileStatement("INSERT INTO flashcardsets(id, sequence, acquired, numberword, name) VALUES(?,?,?,?,?)");
		stmt.bindString(1, String.valueOf(id));
		stmt.bindString(2, seq);
		stmt.bindString(3, String.valueOf(acquired));
		stmt.bindString(4, String.valueOf(numberword));
		stmt.bindString(5, name);

		stmt.execute();
	}

	public int getNumberofRowsFlashcard_sets() {
		int s;

		Cursor cur = myDataBase.rawQuery("select count (*) from flashcardsets",
				null);
		cur.moveToFirst();
		s = Integer.parseInt(cur.getString(0));
		cur.close();
		return s;
	}

	public int getMaxNumberofRowsFlashcard_sets() {
		int s;

		// Returns the highest id, not a row count: ids 1, 3 and 7 give 7. On an empty table MAX
		// yields NULL, so the result is 0.
		Cursor cur = myDataBase.rawQuery("select MAX(id) from flashcardsets",
				null);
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
	 * Left empty because the schema and data come from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
