/*
 * Copies a prebuilt SQLite file from the app assets into the app's database directory and reads
 * rows from its two tables into Books objects. createDataBase copies the asset only when the
 * target file cannot be opened read-only, so it should run before any query. It also resets the
 * static DB_PATH that checkDataBase, copyDataBase and openDataBase use to build their paths. The
 * read methods all query through the helper's getWritableDatabase, not through myDataBase, and map
 * the same nine columns by position; rows from the listening table have link_mp3 and text passed
 * through giai_ma first. set_thich writes the thich column of one row in a table the caller names.
 */
package tallevia.com.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import tallevia.com.dailyenglishconversations.MCrypt;

public class DatabaseHandler_Mix extends SQLiteOpenHelper{

	// the Android's default system path of your application database.
    private static String DB_PATH = "/data/data/tallevia.com.dailyenglishconversations/databases/";
 
    /**
     * The asset and the file in the database directory share this one name, so copyDataBase reads
     * and writes under the same name.
     */
    private static final String DATABASE_NAME = "nghe_nang_cao.sqlite";
    /**
     * TABLE_MIX backs get_books, get_book_list_thich and get_book_list_all; TABLE_LISTENING backs
     * the two listening readers, whose link_mp3 and text columns go through giai_ma.
     */
    private static final String TABLE_MIX = "nghe_nang_cao";
    private static final String TABLE_LISTENING = "listening";
    /**
     * Passed to SQLiteOpenHelper; since onCreate and onUpgrade do nothing, no schema change
     * follows from this number alone.
     */
    private static final int DATABASE_VERSION = 1;
    
    /**
     * Set only by openDataBase and closed in close(); the query methods never use it.
     */
    private SQLiteDatabase myDataBase; 
    private final Context myContext;
    
    /**
     * One MCrypt per handler, shared by both listening readers for every row they map.
     */
    private MCrypt giai_ma = new MCrypt();
    
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseHandler_Mix(Context context) {
 
    	// Only records the name and version; no file is opened or copied until createDataBase or a
    	// get...Database call runs.
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }	
 
  /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException{
        // Replaces the hard-coded default with the directory the platform reports for this app;
        // the field is static, so every instance sees the new value, and openDataBase called
        // before this uses the default.
        DB_PATH = myContext.getDatabasePath(DATABASE_NAME).getParent() + "/";
 
        // If the file already opens, nothing is copied, so a changed asset does not replace an
        // existing copy.
        boolean dbExist = checkDataBase();
 
        if(dbExist){
            //do nothing - database already exist
        }else{
 
            //By calling this method and empty database will be created into the default system path
               //of your application so we are gonna be able to overwrite that database with our database.
        	this.getReadableDatabase();
        	// getReadableDatabase makes the helper create an empty file at the target path, and
        	// closing it releases that file before copyDataBase overwrites its bytes.
        	this.close();
 
    		// The copy must follow the close above so the helper holds no open connection to the
    		// file being rewritten.
    		copyDataBase();
        }
 
    }
 
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
 
    	SQLiteDatabase checkDB = null;
 
    	try{
    		String myPath = DB_PATH + DATABASE_NAME;
    		// Opening read-only throws SQLiteException when the file is absent or not a readable
    		// database; either way the result is false and the asset is copied over it.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
    	}catch(SQLiteException e){
 
    		//database does't exist yet.
 
    	}
 
    	if(checkDB != null){
 
    		checkDB.close();
 
    	}
 
    	// The connection is only a probe and is closed above, so a true result leaves nothing
    	// open.
    	return checkDB != null ? true : false;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase() throws IOException{
 
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
 
    	// Path to the just created empty db
    	String outFileName = DB_PATH + DATABASE_NAME;
 
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	// Holds the byte count of the current read; read returns -1 at the end of the stream,
    	// which stops the loop.
    	int length;
    	// A 2500-byte asset is written as chunks of 1024, 1024 and 452 bytes, since only the bytes
    	// actually read are written each pass.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myOutput.flush();
    	// Closing the output stream completes the database file before any later open.
    	myOutput.close();
    	myInput.close();
 
    }
 
    public void openDataBase() throws SQLException{
 
    	//Open the database
        String myPath = DB_PATH + DATABASE_NAME;
    	// The two flags are distinct bits, so adding them equals OR-ing them; the connection uses
    	// plain collators and creates the file if it is absent.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS + SQLiteDatabase.CREATE_IF_NECESSARY);
 
    }
 
    @Override
    public synchronized void close() {
 
    	    // myDataBase is null unless openDataBase ran; super.close then closes the connection
    	    // opened by getReadableDatabase or getWritableDatabase.
    	    if(myDataBase != null)
    		    myDataBase.close();
 
    	    super.close();
 
    }

	/**
	 * Both lifecycle hooks are empty, so every table must already exist in the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

		// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
	}

	// lay ve Books theo row_id
 	public Books get_books(String id){
 		// Returned even when nothing matches, in which case all nine fields stay null.
 		Books list = new Books();
 		
        String selectQuery ="select row_id, " +
        		     "     id_story, " +
        		     "     title, " +
        		     "     loai, " +
        		     "     link_img, " +
        		     "     link_mp3, " +
        		     "     text, " +
        		     "     thich, " +
        		     "     them" +
        		     " from "+TABLE_MIX 
        		     +" where row_id = ?";
        
        SQLiteDatabase db = this.getWritableDatabase();
        // row_id is bound as a parameter instead of being spliced into the SQL; String.valueOf
        // turns a null id into the text null.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        if (cursor.moveToFirst()) {
            // Each matching row overwrites the same Books, so if several rows share the id, the
            // last one returned wins.
            do {
            	// Indices 0 to 8 follow the select list order, so reordering that list means
            	// changing these indices as well.
            	list.setRow_id(cursor.getString(0));
            	list.setId_story(cursor.getString(1));
            	list.setTitle(cursor.getString(2));
            	list.setLoai(cursor.getString(3));
            	list.setLink_img(cursor.getString(4));
            	list.setLink_mp3(cursor.getString(5));
            	list.setText(cursor.getString(6));
            	list.setThich(cursor.getString(7));
            	list.setThem(cursor.getString(8));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
 	}
	
// lay list yeu thich da luu ve
 	public ArrayList<Books> get_book_list_thich(){
 		// Only rows whose thich equals the text '1' are included; with no match the method returns
 		// an empty list, never null.
 		ArrayList<Books> list=new ArrayList<Books>();
 		
        String selectQuery ="select row_id, " +
        		     "     id_story, " +
        		     "     title, " +
        		     "     loai, " +
        		     "     link_img, " +
        		     "     link_mp3, " +
        		     "     text, " +
        		     "     thich, " +
        		     "     them" +
        		     " from "+TABLE_MIX
        		     +" where thich = '1'";
        
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
            	Books info = new Books();
            	info.setRow_id(cursor.getString(0));
            	info.setId_story(cursor.getString(1));
            	info.setTitle(cursor.getString(2));
            	info.setLoai(cursor.getString(3));
            	info.setLink_img(cursor.getString(4));
            	info.setLink_mp3(cursor.getString(5));
            	info.setText(cursor.getString(6));
            	info.setThich(cursor.getString(7));
            	info.setThem(cursor.getString(8));
                list.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
 	}
 	
// lay list yeu thich da luu ve
 	public ArrayList<Books> get_book_list_thich_listening(){
 		// Same filter as get_book_list_thich but on TABLE_LISTENING, with link_mp3 and text
 		// transformed before storing.
 		ArrayList<Books> list=new ArrayList<Books>();
 		
        String selectQuery ="select row_id, " +
        		     "     id_story, " +
        		     "     title, " +
        		     "     loai, " +
        		     "     link_img, " +
        		     "     link_mp3, " +
        		     "     text, " +
        		     "     thich, " +
        		     "     them" +
        		     " from "+TABLE_LISTENING
        		     +" where thich = '1'";
        
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
            	Books info = new Books();
            	info.setRow_id(cursor.getString(0));
            	info.setId_story(cursor.getString(1));
            	info.setTitle(cursor.getString(2));
            	info.setLoai(cursor.getString(3));
            	info.setLink_img(cursor.getString(4));
            	
            	String mp3 = cursor.getString(5);
            	// The giai_ma result is trimmed and then suffixed, so a result of " abc " becomes
            	// "abc.mp3"; a null result would throw at trim.
            	String dem = giai_ma.giai_ma(mp3).trim()+".mp3";
            	info.setLink_mp3(dem);
            	
            	String key_text = cursor.getString(6);
            	// Unlike link_mp3, text is stored exactly as giai_ma returns it, without trimming
            	// or suffix.
            	String key_text_giai_ma = giai_ma.giai_ma(key_text);
            	info.setText(key_text_giai_ma);
            	
            	info.setThich(cursor.getString(7));
            	info.setThem(cursor.getString(8));
                list.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
 	}
    
//    lay ve mang list
  	public ArrayList<Books> get_book_list_all(){
  		// The query has no order by, so the list follows whatever order SQLite returns the rows
  		// in.
  		ArrayList<Books> list=new ArrayList<Books>();
  		
        String selectQuery ="select row_id, " +
        		     "     id_story, " +
        		     "     title, " +
        		     "     loai, " +
        		     "     link_img, " +
        		     "     link_mp3, " +
        		     "     text, " +
        		     "     thich, " +
        		     "     them" +
        		     " from "+TABLE_MIX;
        
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
            	Books info = new Books();
            	info.setRow_id(cursor.getString(0));
            	info.setId_story(cursor.getString(1));
            	info.setTitle(cursor.getString(2));
            	info.setLoai(cursor.getString(3));
            	info.setLink_img(cursor.getString(4));
            	info.setLink_mp3(cursor.getString(5));
            	info.setText(cursor.getString(6));
            	info.setThich(cursor.getString(7));
            	info.setThem(cursor.getString(8));
                list.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
	}
  	
//    lay ve mang list
  	public ArrayList<Books> get_book_list_all_listening(){
  		// Builds one list from six queries for id_story 1 to 6, run in that order, so all story 1
  		// rows come first, then story 2, and so on.
  		ArrayList<Books> list=new ArrayList<Books>();
  		
        SQLiteDatabase db = this.getWritableDatabase();		
        
        // row_id*1 forces a numeric sort: for row_id values '9' and '10', text order would put
        // '10' first, while numeric order puts 9 first.
        String select_id ="select row_id, " +
     		     "     id_story, " +
     		     "     title, " +
     		     "     loai, " +
     		     "     link_img, " +
     		     "     link_mp3, " +
     		     "     text, " +
     		     "     thich, " +
     		     "     them" +
     		     " from "+TABLE_LISTENING
     		     + " where id_story = "+"1"
     		     +" order by row_id*1 asc";
     
     // All six cursors come from the one db handle obtained above, and each is closed before the
     // next query runs.
     Cursor cursor_id = db.rawQuery(select_id, null);
     if (cursor_id.moveToFirst()) {
         do {
         	Books info = new Books();
        	info.setRow_id(cursor_id.getString(0));
        	info.setId_story(cursor_id.getString(1));
        	info.setTitle(cursor_id.getString(2));
        	info.setLoai(cursor_id.getString(3));
        	info.setLink_img(cursor_id.getString(4));
        	
        	String mp3 = cursor_id.getString(5);
        	String dem = giai_ma.giai_ma(mp3).trim()+".mp3";
        	info.setLink_mp3(dem);
        	
        	String key_text = cursor_id.getString(6);
        	String key_text_giai_ma = giai_ma.giai_ma(key_text);
        	info.setText(key_text_giai_ma);
        	
        	info.setThich(cursor_id.getString(7));
        	info.setThem(cursor_id.getString(8));
            list.add(info);
         } while (cursor_id.moveToNext());
     }
     cursor_id.close();
     
     // Same query for id_story 2; the six blocks differ only in this number and their cursor
     // variable, so a change to the mapping must be made in all six.
     String select_id1 ="select row_id, " +
 		     "     id_story, " +
 		     "     title, " +
 		     "     loai, " +
 		     "     link_img, " +
 		     "     link_mp3, " +
 		     "     text, " +
 		     "     thich, " +
 		     "     them" +
 		     " from "+TABLE_LISTENING
 		     + " where id_story = "+"2"
 		     +" order by row_id*1 asc";
 
 		Cursor cursor_id1 = db.rawQuery(select_id1, null);
 		
	 if (cursor_id1.moveToFirst()) {
	     do {
	     	Books info = new Books();
	    	info.setRow_id(cursor_id1.getString(0));
	    	info.setId_story(cursor_id1.getString(1));
	    	info.setTitle(cursor_id1.getString(2));
	    	info.setLoai(cursor_id1.getString(3));
	    	info.setLink_img(cursor_id1.getString(4));
	    	
	    	String mp3 = cursor_id1.getString(5);
        	String dem = giai_ma.giai_ma(mp3).trim()+".mp3";
        	info.setLink_mp3(dem);
        	
        	String key_text = cursor_id1.getString(6);
        	String key_text_giai_ma = giai_ma.giai_ma(key_text);
        	info.setText(key_text_giai_ma);
        	
	    	info.setThich(cursor_id1.getString(7));
	    	info.setThem(cursor_id1.getString(8));
	        list.add(info);
	     } while (cursor_id1.moveToNext());
	 }
	 cursor_id1.close();
	 
// Third block, for id_story 3, with the same mapping and giai_ma transforms.
String select_id2 ="select row_id, " +
     		     "     id_story, " +
     		     "     title, " +
     		     "     loai, " +
     		     "     link_img, " +
     		     "     link_mp3, " +
     		     "     text, " +
     		     "     thich, " +
     		     "     them" +
     		     " from "+TABLE_LISTENING
     		     + " where id_story = "+"3"
     		     +" order by row_id*1 asc";
     
     Cursor cursor_id2 = db.rawQuery(select_id2, null);
     if (cursor_id2.moveToFirst()) {
         do {
         	Books info = new Books();
        	info.setRow_id(cursor_id2.getString(0));
        	info.setId_story(cursor_id2.getString(1));
        	info.setTitle(cursor_id2.getString(2));
        	info.setLoai(cursor_id2.getString(3));
        	info.setLink_img(cursor_id2.getString(4));
        	
        	String mp3 = cursor_id2.getString(5);
        	String dem = giai_ma.giai_ma(mp3).trim()+".mp3";
        	info.setLink_mp3(dem);
        	
        	String key_text = cursor_id2.getString(6);
        	String key_text_giai_ma = giai_ma.giai_ma(key_text);
        	info.setText(key_text_giai_ma);
        	
        	info.setThich(cursor_id2.getString(7));
        	info.setThem(cursor_id2.getString(8));
            list.add(info);
         } while (cursor_id2.moveToNext());
     }
     cursor_id2.close();
	 
     // Fourth block, for id_story 4.
     String select_id3 ="select row_id, " +
     		     "     id_story, " +
     		     "     title, " +
     		     "     loai, " +
     		     "     link_img, " +
     		     "     link_mp3, " +
     		     "     text, " +
     		     "     thich, " +
     		     "     them" +
     		     " from "+TABLE_LISTENING
     		     + " where id_story = "+"4"
     		     +" order by row_id*1 asc";
     
     Cursor cursor_id3 = db.rawQuery(select_id3, null);
     if (cursor_id3.moveToFirst()) {
         do {
         	Books info = new Books();
        	info.setRow_id(cursor_id3.getString(0));
        	info.setId_story(cursor_id3.getString(1));
        	info.setTitle(cursor_id3.getString(2));
        	info.setLoai(cursor_id3.getString(3));
        	info.setLink_img(cursor_id3.getString(4));
        	
        	String mp3 = cursor_id3.getString(5);
        	String dem = giai_ma.giai_ma(mp3).trim()+".mp3";
        	info.setLink_mp3(dem);
        	
        	String key_text = cursor_id3.getString(6);
        	String key_text_giai_ma = giai_ma.giai_ma(key_text);
        	info.setText(key_text_giai_ma);
        	
        	info.setThich(cursor_id3.getString(7));
        	info.setThem(cursor_id3.getString(8));
            list.add(info);
         } while (cursor_id3.moveToNext());
     }
     cursor_id3.close();
     
     // Fifth block, for id_story 5.
     String select_id4 ="select row_id, " +
     		     "     id_story, " +
     		     "     title, " +
     		     "     loai, " +
     		     "     link_img, " +
     		     "     link_mp3, " +
     		     "     text, " +
     		     "     thich, " +
     		     "     them" +
     		     " from "+TABLE_LISTENING
     		     + " where id_story = "+"5"
     		     +" order by row_id*1 asc";
     
     Cursor cursor_id4 = db.rawQuery(select_id4, null);
     if (cursor_id4.moveToFirst()) {
         do {
         	Books info = new Books();
        	info.setRow_id(cursor_id4.getString(0));
        	info.setId_story(cursor_id4.getString(1));
        	info.setTitle(cursor_id4.getString(2));
        	info.setLoai(cursor_id4.getString(3));
        	info.setLink_img(cursor_id4.getString(4));
        	
        	String mp3 = cursor_id4.getString(5);
        	String dem = giai_ma.giai_ma(mp3).trim()+".mp3";
        	info.setLink_mp3(dem);
        	
        	String key_text = cursor_id4.getString(6);
        	String key_text_giai_ma = giai_ma.giai_ma(key_text);
        	info.setText(key_text_giai_ma);
        	
        	info.setThich(cursor_id4.getString(7));
        	info.setThem(cursor_id4.getString(8));
            list.add(info);
         } while (cursor_id4.moveToNext());
     }
     cursor_id4.close();
         
     // Sixth and last block, for id_story 6.
     String select_id5 ="select row_id, " +
     		     "     id_story, " +
     		     "     title, " +
     		     "     loai, " +
     		     "     link_img, " +
     		     "     link_mp3, " +
     		     "     text, " +
     		     "     thich, " +
     		     "     them" +
     		     " from "+TABLE_LISTENING
     		     + " where id_story = "+"6"
     		     +" order by row_id*1 asc";
     
     Cursor cursor_id5 = db.rawQuery(select_id5, null);
     if (cursor_id5.moveToFirst()) {
         do {
         	Books info = new Books();
        	info.setRow_id(cursor_id5.getString(0));
        	info.setId_story(cursor_id5.getString(1));
        	info.setTitle(cursor_id5.getString(2));
        	info.setLoai(cursor_id5.getString(3));
        	info.setLink_img(cursor_id5.getString(4));
        	
        	String mp3 = cursor_id5.getString(5);
        	String dem = giai_ma.giai_ma(mp3).trim()+".mp3";
        	info.setLink_mp3(dem);
        	
        	String key_text = cursor_id5.getString(6);
        	String key_text_giai_ma = giai_ma.giai_ma(key_text);
        	info.setText(key_text_giai_ma);
        	
        	info.setThich(cursor_id5.getString(7));
        	info.setThem(cursor_id5.getString(8));
            list.add(info);
         } while (cursor_id5.moveToNext());
     }
     cursor_id5.close();
     
        // Rows whose id_story lies outside 1 to 6 never appear in this list.
        return list;
	}
	
 // cap nhat cot thich cua mot dong trong bang
 	public boolean set_thich(String row, String text, String table){
 		// The flag is only flipped for the return value: true on the normal path, false after any
 		// exception.
 		boolean delete = true;
 		
	    // The caller passes the table name, so this works on either table as long as it has thich
	    // and row_id columns.
	    SQLiteDatabase db = this.getWritableDatabase();
	    try {
			ContentValues values = new ContentValues();
			values.put("thich", text);	
			// The count of updated rows is not checked, so a row_id that matches nothing still
			// returns true.
			db.update(table, values, "row_id = ?", new String[] { String.valueOf(row) });
			return delete;
	    } catch (Exception e) {
	    	// Any exception from building or running the update ends here and is reported only as
	    	// false.
	    	return !delete;
	    }
 	}
	
}
