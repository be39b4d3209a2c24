package model;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import gana.nyamas.od00259.vocbuilder.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Opens a prebuilt SQLite file copied from the app assets and reads and writes it through a handle
 * opened by hand. Most queries pick their table from MainActivity.DBTYPE: 2 uses the basic_
 * tables, any value below 2 (0 and negatives too) uses the unprefixed flashcard_sets and
 * toefl_words tables, 3 uses sat_, and every other value uses gre_.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	 
    //The Android's default system path of your application database.
    private static String DB_PATH = "C:/temp/";
    /**
     * One name serves as the asset name, the file name under DB_PATH and the name passed to super,
     * so all three must stay in step.
     */
    private static String DB_NAME = "sample.jpg";
    /**
     * openDataBaseTablet appends this straight to the external storage directory string, so any
     * separator has to be part of the value. copyDataBaseTablet declares a local with the same
     * name and does not read this field.
     */
    private static String backupDBPath = "backup.db";
    
    /**
     * Stays null until openDataBase or openDataBaseTablet runs. Every query method dereferences
     * it, so one of those must be called first.
     */
    private SQLiteDatabase myDataBase; 
 
    private final Context myContext;
	
 
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseHelper(Context context) {
    	//When you call the super(...) constructor with version 1, it checks to see if the database file exists. 
    	//If not, it calls onCreate . When you need to upgrade your database, update the version number in this constructor. 
    	//The super constructor then calls onUpgrade.
    	
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // SDK_INT is an int, so this comparison holds from level 5 up. DB_PATH is static, so each
        // new helper resets it for all instances.
        if(Build.VERSION.SDK_INT >= 4.2){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
            Log.e("test", DB_PATH);
        }
        else{
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }	
  
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException{
    	
        // A file that is missing or cannot be opened as a database counts as absent and is copied
        // over again.
        boolean dbExist = checkDataBase();
        if(dbExist){
        	//do nothing - database already exist
        }else{
             //By calling this method and empty database will be created into the default system path
        	//of your application so we are going to be able to overwrite that database with our database.
        	this.getWritableDatabase();
        	// The call above makes the helper create the databases directory and an empty file, so
        	// FileOutputStream can open the path. Closing it first means the copied bytes replace
        	// that file while this helper holds no handle on it.
        	this.close();
        	Log.e("test", "Database does not exists.So creating.");
            try { 
            	copyDataBase();
            } catch (IOException e) {
                // Copy failures reach the caller as an unchecked RuntimeException, not as the
                // declared IOException.
                throw new RuntimeException(e);
            }
        }
    }  
    /**
 * Check if the database already exist to avoid re-copying the file each time you open the application.
 * @return true if it exists, false if it doesn't
 */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DB_NAME;
            // Opened read-only only to test for existence. SQLiteException here means the file is
            // missing or is not a database.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
        }catch(SQLiteException e){
            //database does't exist yet.
        }
 
        if(checkDB != null){
            checkDB.close();
        } 
        return checkDB != null ? true : false;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    private void copyDataBase() throws IOException{ 
    	// Counts 1024-byte chunks for the log. A 5000-byte asset logs 0 to 4, four full chunks
    	// plus 904 bytes.
    	int chunkIndex=0;
    	//Obtain the data base from the source folder (assets) as input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        
        //Path to the destination data base output file.
        String outFileName = DB_PATH + DB_NAME;
 		
        //Opening the output file. That is where we will write the data base.
        OutputStream myOutput = new FileOutputStream(outFileName);
 
        //transfer bytes from the input file to make the output file 
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
    	        Log.e("test", "inside while" +chunkIndex);
    	        chunkIndex++;
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    } 
    
    /**
     * Copies the live database file to external storage under a fixed name. It does nothing if
     * storage is not writable or the file is missing, and any exception is only logged, so the
     * caller cannot tell whether a copy was made.
     */
    public void copyDataBaseTablet(){
    	Log.i("info", "in copy data base at finally");
    	try {

    	    File sd = Environment.getExternalStorageDirectory();
    	    File data = Environment.getDataDirectory();

    	    
    	    if (sd.canWrite()) {
    	        String currentDBPath = DB_PATH + DB_NAME;
    	        String backupDBPath = "DB_29Apr.sqlite";
    	        File currentDB = new File(data, currentDBPath);
    	        File backupDB = new File(sd, backupDBPath);

    	        if (currentDB.exists()) {
    	            FileChannel src = new FileInputStream(currentDB).getChannel();
    	            FileChannel dst = new FileOutputStream(backupDB).getChannel();
    	            dst.transferFrom(src, 0, src.size());
    	            src.close();
    	            dst.close();
    	        }
    	    }
    	} catch (Exception e) {
    		Log.i("info", "in copy of bata base 10 ");
    	}
    }
    public void openDataBase() throws SQLException{ 
        //Open the database
        String myPath = DB_PATH + DB_NAME;
    	// Throws SQLException if createDataBase has not put the file in place.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
    
    public void openDataBaseTablet() throws SQLException{ 
    	
    	File path = new File(Environment.getExternalStorageDirectory() + backupDBPath); 
    	// Creates an empty database at this path if none exists.
    	myDataBase = SQLiteDatabase.openOrCreateDatabase(path, null);
    }
    
	/**
	 * Closes the handle opened by hand as well as the helper's own.
	 */
	@Override
	public synchronized void close() {
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    super.close();
	}
	
	// Adding new flashcard sets
		public void insertFlashcard_sets(int id, double acquired, String sequence, String lastDate){
			SQLiteStatement insertStmt=null;
	        if (MainActivity.DBTYPE==2){
	        	insertStmt = myDataBase.compileStatement("INSERT INTO basic_flashcard_sets(id, sequence, acquired, lastDate) VALUES(?,?,?,?)");
	        }else if(MainActivity.DBTYPE < 2){ //TOEFL
	        	insertStmt = myDataBase.compileStatement("INSERT INTO flashcard_sets(id, sequence, acquired, lastDate) VALUES(?,?,?,?)");
	        }else if(MainActivity.DBTYPE == 3){ //SAT
	        	insertStmt = myDataBase.compileStatement("INSERT INTO sat_flashcard_sets(id, sequence, acquired, lastDate) VALUES(?,?,?,?)");
	        }else{ //GRE
	        	insertStmt = myDataBase.compileStatement("INSERT INTO gre_flashcard_sets(id, sequence, acquired, lastDate) VALUES(?,?,?,?)");
			}

           insertStmt.bindString(1, String.valueOf(id));
           insertStmt.bindString(2, sequence);
           insertStmt.bindString(3, String.valueOf(acquired));
           insertStmt.bindString(4, lastDate);
           insertStmt.execute();
     	  
	    }
		
		// Updating single flashcard sets
	    public void updateFlashcard_sets(int id, double acquired) {
	    	SQLiteStatement updateStmt=null;
	        if (MainActivity.DBTYPE==2){
	        	updateStmt = myDataBase.compileStatement("update basic_flashcard_sets set acquired=? where id=?");
	        }else if(MainActivity.DBTYPE < 2){  //TOEFL
	        	updateStmt = myDataBase.compileStatement("update flashcard_sets set acquired=? where id=?");
	        }else if(MainActivity.DBTYPE == 3){ //SAT
	        	updateStmt = myDataBase.compileStatement("update sat_flashcard_sets set acquired=? where id=?");
	        }else{ //GRE
	        	updateStmt = myDataBase.compileStatement("update gre_flashcard_sets set acquired=? where id=?");
			}
	        updateStmt.bindString(1, String.valueOf(acquired));
	        updateStmt.bindString(2, String.valueOf(id)); 
	        updateStmt.execute();
	    }
	    
	    // Deleting single flashcard set
	    public void deleteFlashcard_sets(int id) {
	    	SQLiteStatement deleteStmt=null;
	        if (MainActivity.DBTYPE==2){
	        	deleteStmt = myDataBase.compileStatement("DELETE FROM basic_flashcard_sets WHERE id=?");
	        }else if(MainActivity.DBTYPE < 2){  //TOEFL
	        	deleteStmt = myDataBase.compileStatement("DELETE FROM flashcard_sets WHERE id=?");
	        }else if(MainActivity.DBTYPE == 3){ //SAT
	        	deleteStmt = myDataBase.compileStatement("DELETE FROM sat_flashcard_sets WHERE id=?");
	        }else{ //GRE
	        	deleteStmt = myDataBase.compileStatement("DELETE FROM gre_flashcard_sets WHERE id=?");
			}
	        deleteStmt.bindString(1, String.valueOf(id)); 
	        deleteStmt.execute();
	    }
	    
	    
	    // Getting All Flashcard Sets
	    public ArrayList<FlashcardSets> getFlashcardSets() {
	        String selectQuery="";
	        if (MainActivity.DBTYPE==2){
	        	selectQuery = "SELECT * FROM basic_flashcard_sets";
	        }else if(MainActivity.DBTYPE < 2){  //TOEFL
	        	selectQuery = "SELECT * FROM flashcard_sets";
	        }else if(MainActivity.DBTYPE == 3){ //SAT
	        	selectQuery = "SELECT * FROM sat_flashcard_sets";
	        }else{ //GRE
	        	selectQuery = "SELECT * FROM gre_flashcard_sets";
			}
	  
	        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
	 
	        ArrayList<FlashcardSets> flashcard_sets_list = new ArrayList<FlashcardSets>();
	        // looping through all rows and adding to list
	        while (cursor.moveToNext()) {
	            // The no-argument constructor also draws a random sequence and stamps today's
	            // date. This uses the MainActivity settings for every row before the fields below
	            // overwrite them.
	            FlashcardSets flashcard_sets = new FlashcardSets();
	            // Relies on the column order id, sequence, acquired, lastDate. A null id or
	            // acquired makes the parse throw.
	            flashcard_sets.setId(Integer.parseInt(cursor.getString(0)));
	            flashcard_sets.setSequence(cursor.getString(1));
	            // Parsing as float loses precision: "0.1" is stored as 0.10000000149011612.
	            flashcard_sets.setAcquired(Float.parseFloat(cursor.getString(2)));
	            flashcard_sets.setLastWorked(cursor.getString(3));
	            // Adding flashcard set to list
	            flashcard_sets_list.add(flashcard_sets);
	        }
	        cursor.close();
	        // return flashcard set list
	        return flashcard_sets_list;
	    }


    /**
     * Each row overwrites the two limits, so the last row wins. An empty table leaves them
     * unchanged.
     */
    public void getSetttingStorage() {
	   
	    String selectQuery = "SELECT * FROM setting_storage";
	    Cursor cursor = myDataBase.rawQuery(selectQuery, null);
	    // looping through all rows and adding to list
	        while (cursor.moveToNext()) {
	      	   MainActivity.MAXFLASHCARDSETS = Integer.parseInt(cursor.getString(0));
	      	   MainActivity.MAXWORDSINAFLASHCARD = Integer.parseInt(cursor.getString(1));
	        }
	        cursor.close();
    	}

    /**
     * Returns "" when no row matches.
     */
    public String getSequence(int id) {
    	String selectQuery="";   	
	   String[] selectionArgs = new String[1];
	   selectionArgs[0] = Integer.toString(id);
	if (MainActivity.DBTYPE==2){
	    selectQuery = "SELECT sequence FROM basic_flashcard_sets where id=? ";
	}else if(MainActivity.DBTYPE < 2){  //TOEFL
	    selectQuery = "SELECT sequence FROM flashcard_sets where id=? ";
	}else if(MainActivity.DBTYPE == 3){ //SAT
	    selectQuery = "SELECT sequence FROM sat_flashcard_sets where id=? ";
	}else{ //GRE
	    selectQuery = "SELECT sequence FROM gre_flashcard_sets where id=? ";
	}
        Cursor cursor = myDataBase.rawQuery(selectQuery, selectionArgs);
        String sequence="";
        
	    while (cursor.moveToNext()) {
		sequence= cursor.getString(0);
	    }
	
	return sequence;
    }
    /**
     * The table follows DBTYPE despite the method name. For DBTYPE 2 the first four characters are
     * stripped, so "abcdword" becomes "word" and a value shorter than four throws. The mon
     * description is also taken from column 2 in that case. With no matching row the result keeps
     * its default fields.
     */
    public Words getToeflWordRow(int rowNum) {
	Words row = new Words();
	String selectQuery = "";
	String[] selectionArgs = new String[1];
	selectionArgs[0] = Integer.toString(rowNum);
	
	if (MainActivity.DBTYPE==2){
	    selectQuery = "SELECT * FROM basic_words where id=? ";
	}else if(MainActivity.DBTYPE < 2){  //TOEFL
	    selectQuery = "SELECT * FROM toefl_words where id=? ";
	}else if(MainActivity.DBTYPE == 3){ //SAT
	    selectQuery = "SELECT * FROM sat_words where id=? ";
	}else{ //GRE
	    selectQuery = "SELECT * FROM gre_words where id=? ";
	}
	Cursor cursor = myDataBase.rawQuery(selectQuery, selectionArgs);

	while (cursor.moveToNext()) {
			
	    if (MainActivity.DBTYPE==2){
			 row.SetWord(cursor.getString(1).substring(4));
	    }else{
			 row.SetWord(cursor.getString(1));
	    }
	    if (MainActivity.DBTYPE==2){
			 row.SetDescription(cursor.getString(2).substring(4));
		}else{
				 row.SetDescription(cursor.getString(2));
			}
			if (MainActivity.DBTYPE==2){
			 row.SetMonDescription(cursor.getString(2).substring(4));
			}else{
				 row.SetMonDescription(cursor.getString(3));
			}
	}
	
	return row;
    }
/**
 * The table follows SONS, not DBTYPE, and both 2 and 30 map to basic_words. Returns null when no
 * row matches, and the word is returned without stripping any prefix.
 */
public String getWordRow(int rowNum) {
	
	String word = null;
	String selectQuery = "";
	String[] selectionArgs = new String[1];
	selectionArgs[0] = Integer.toString(rowNum);
	
	if (MainActivity.SONS==2 || MainActivity.SONS==30){
	    selectQuery = "SELECT * FROM basic_words where id=? ";
	}else if(MainActivity.SONS < 2){  //TOEFL
	    selectQuery = "SELECT * FROM toefl_words where id=? ";
	}else if(MainActivity.SONS == 3){ //SAT
	    selectQuery = "SELECT * FROM sat_words where id=? ";
	}else{ //GRE
	    selectQuery = "SELECT * FROM gre_words where id=? ";
	}
	Cursor cursor = myDataBase.rawQuery(selectQuery, selectionArgs);
	
	while (cursor.moveToNext()) {
		word= cursor.getString(1);
	}

	return word;
    }
	 // Getting flashcard_sets Count
    public int getNumberofRowsFlashcard_sets() {
       String countQuery="";
       if (MainActivity.DBTYPE==2){
       	countQuery = "select count (*) from basic_flashcard_sets";
       }else if(MainActivity.DBTYPE < 2){  //TOEFL
        countQuery = "select count (*) from flashcard_sets";
       }
       else if(MainActivity.DBTYPE == 3){  //SAT
        countQuery = "select count (*) from sat_flashcard_sets";
       }else{
        countQuery = "select count (*) from gre_flashcard_sets";
       }
       Cursor cursor = myDataBase.rawQuery(countQuery, null);
       cursor.moveToFirst();
	   int  countQueryNum= Integer.parseInt(cursor.getString(0));
       cursor.close();
 
       // return count
       return countQueryNum;
   }
    
    // Getting MAX number of flashcard_sets
    public int getMaxNumberofRowsFlashcard_sets() {
       String countQuery="";
       if (MainActivity.DBTYPE==2){
        countQuery = "select MAX(id) from basic_flashcard_sets";
       }else if(MainActivity.DBTYPE < 2){  //TOEFL
        countQuery = "select MAX(id) from flashcard_sets";
       }
       else if(MainActivity.DBTYPE == 3){  //SAT
        countQuery = "select MAX(id) from sat_flashcard_sets";
       }else{
        countQuery = "select MAX(id) from gre_flashcard_sets";
       }
       Cursor cursor = myDataBase.rawQuery(countQuery, null);
       cursor.moveToFirst();
       int  countQueryNum;
       if (cursor.getString(0) != null) {
       countQueryNum= Integer.parseInt(cursor.getString(0));
		}else{
			countQueryNum=0;
			}
       
       // return count
       return countQueryNum;
   }
    
    // Create or update tblSettings
	public void createUpdateSetting(int grammar, int SONS, int LANG, int DBTYPE) {

			
		SQLiteStatement insertStmt; 
		insertStmt = myDataBase.compileStatement("INSERT INTO setting_storage(maxWordsNum, wordsNumFlashcard, description,typeDatabase) VALUES(?,?,?,?)");
		
		insertStmt.bindString(1, String.valueOf(grammar));
		insertStmt.bindString(2, String.valueOf(SONS));
		insertStmt.bindString(3, String.valueOf(LANG));
		insertStmt.bindString(4, String.valueOf(DBTYPE));
		
		insertStmt.execute();
	}
	
	// Deleting tblSettings
	public void deleteSetting_storage() {	
	        myDataBase.compileStatement("DELETE FROM setting_storage").execute();			
	}
	
	// Loading settings from setting_storage into MainActivity
		
	public void setSettings(){
		try {
		Cursor c = myDataBase.rawQuery("select * from setting_storage", null);
		// On an empty table moveToFirst returns false and the getString calls throw
		// CursorIndexOutOfBoundsException, which the SQLException catch does not cover.
		c.moveToFirst();
	
		if (c != null) {
			MainActivity.GRTYPE=Integer.parseInt(c.getString(0));
			MainActivity.SONS=Integer.parseInt(c.getString(1));
			MainActivity.LANG=Integer.parseInt(c.getString(2));
			// A stored 0 is mapped to 1 for LANG and DBTYPE, so 0 never reaches the rest of the
			// app.
			if (MainActivity.LANG==0){
				MainActivity.LANG=1;
			}
			MainActivity.DBTYPE=Integer.parseInt(c.getString(3));
			if (MainActivity.DBTYPE==0){//default database type
				MainActivity.DBTYPE=1;
			}
			
		}
			c.close();	
		} catch (SQLException e) {
			e.printStackTrace();
		}
			}
	
	/**
	 * Left empty because the schema comes only from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	

 }
