/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases directory when no
 * readable copy exists, then reads and updates nghe_nang_cao rows as Books objects. The
 * constructor fixes DB_PATH, and createDataBase must run before any query so the file is present.
 * The query methods open that file through the helper's own getWritableDatabase. openDataBase
 * keeps a separate handle in myDataBase, which close releases along with the helper's. DB_PATH is
 * static, so each new instance rewrites the path every instance uses.
 */
package renberix.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHandler_Mix extends SQLiteOpenHelper {
    private static String DB_PATH = "";
    private static final String DATABASE_NAME = "advance.sqlite";
    private static final String TABLE_MIX = "nghe_nang_cao";
    private static final int DATABASE_VERSION = 1;
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    public DatabaseHandler_Mix(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // Either branch ends in /databases/ under the app's data directory, with a trailing slash
        // so DATABASE_NAME can be appended directly.
        if (Build.VERSION.SDK_INT >= 4.2){
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        }
        else {
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
        }
    }
    /**
     * Copies the asset only when checkDataBase cannot open an existing file. Once a copy opens,
     * later calls leave it untouched, so a changed asset does not replace a file already on the
     * device.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if(dbExist){
            //do nothing - database already exist
        }else{
            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            this.close();
            copyDataBase();
        }
    }
    private void copyDataBase() throws IOException{
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which stops the loop. A 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    /**
     * Returns true only when the file opens read-only. A missing file, or one SQLite rejects,
     * throws SQLiteException and leaves checkDB null. The handle is closed at once because only
     * existence matters here.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DATABASE_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException e){
            //database does't exist yet.
        }
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }
    //Open the database, so we can query it
    public void openDataBase() throws SQLException {
        String mPath = DB_PATH + DATABASE_NAME;
        // CREATE_IF_NECESSARY turns a missing file into a new empty database instead of an error,
        // and NO_LOCALIZED_COLLATORS skips the locale setup. The query methods below do not use
        // this handle.
        myDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }
    @Override
    public synchronized void close() {
        if(myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Looks up the row whose row_id equals id, bound as a query argument; String.valueOf turns a
     * null id into the text "null". With no match, every field of the returned Books is null. With
     * several matches, the loop leaves the last row's values.
     */
    public Books get_books(String id){
        Books books = new Books();
        String query = "select row_id," +
                "      id_story," +
                "      title," +
                "      loai," +
                "      link_img," +
                "      link_mp3," +
                "      text," +
                "      thich," +
                "      them from nghe_nang_cao where row_id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        if(cursor.moveToFirst()){
            do{
                // Column indexes follow the order of the select list, so reordering the query
                // means renumbering these calls.
                books.setRow_id(cursor.getString(0));
                books.setId_story(cursor.getString(1));
                books.setTitle(cursor.getString(2));
                books.setLoai(cursor.getString(3));
                books.setLink_img(cursor.getString(4));
                books.setLink_mp3(cursor.getString(5));
                books.setText(cursor.getString(6));
                books.setThich(cursor.getString(7));
                books.setThem(cursor.getString(8));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return books;
    }
    /**
     * Returns one new Books for each row whose thich is the text '1', or an empty list when none
     * match. Calling set_thich(id, "1") makes a row appear here.
     */
    public ArrayList<Books> get_book_list_thich(){
        ArrayList<Books> booksList = new ArrayList<Books>();
        String query = "select row_id,"+
                "      id_story,"+
                "      title,"+
                "      loai,"+
                "      link_img,"+
                "      link_mp3,"+
                "      text,"+
                "      thich,"+
                "      them from nghe_nang_cao where thich = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if(cursor.moveToFirst()){
            do{
                Books books = new Books();
                books.setRow_id(cursor.getString(0));
                books.setId_story(cursor.getString(1));
                books.setTitle(cursor.getString(2));
                books.setLoai(cursor.getString(3));
                books.setLink_img(cursor.getString(4));
                books.setLink_mp3(cursor.getString(5));
                books.setText(cursor.getString(6));
                books.setThich(cursor.getString(7));
                books.setThem(cursor.getString(8));
                booksList.add(books);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return booksList;
    }
    /**
     * Returns every row, in whatever order SQLite yields since there is no ORDER BY, using the
     * same column mapping as get_books.
     */
    public ArrayList<Books> get_book_list_all(){
        ArrayList<Books> booksList = new ArrayList<Books>();
        String query = "select row_id,"+
                "      id_story,"+
                "      title,"+
                "      loai,"+
                "      link_img,"+
                "      link_mp3,"+
                "      text,"+
                "      thich,"+
                "      them from nghe_nang_cao";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if(cursor.moveToFirst()){
            do{
                Books books = new Books();
                books.setRow_id(cursor.getString(0));
                books.setId_story(cursor.getString(1));
                books.setTitle(cursor.getString(2));
                books.setLoai(cursor.getString(3));
                books.setLink_img(cursor.getString(4));
                books.setLink_mp3(cursor.getString(5));
                books.setText(cursor.getString(6));
                books.setThich(cursor.getString(7));
                books.setThem(cursor.getString(8));
                booksList.add(books);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return booksList;
    }
    /**
     * Writes thich to rows whose row_id equals id. The affected-row count is dropped, so this
     * returns true whenever update does not throw, even if no row matched. It returns false only
     * for a caught exception.
     */
    public boolean set_thich(String id , String thich) {
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("thich",thich);
            db.update(TABLE_MIX, values, "row_id = ?", new String[]{String.valueOf(id)});
            return  true;
        }
        catch (Exception e){
            return false;
        }
    }
}
