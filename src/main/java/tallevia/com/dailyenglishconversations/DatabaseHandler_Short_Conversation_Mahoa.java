/*
 * Gives the app read access to a prebuilt SQLite file shipped in the assets, plus two single-value
 * settings kept inside its tables. createDataBase must run first: it points DB_PATH at the app's
 * database directory and, when no readable copy is found there, copies the asset file over an
 * empty database created by the helper. The query methods then go through the helper's cached
 * connection and map each row of short_conversation or esl_lab onto Short_Conversation objects.
 * The country and state settings live in the vote column of fixed rows of esl_lab and
 * short_conversation.
 */
package tallevia.com.dailyenglishconversations;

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

public class DatabaseHandler_Short_Conversation_Mahoa extends SQLiteOpenHelper {
    // All Static variables
    // Database Version

    private static final int DATABASE_VERSION = 1;

    /**
     * Shared by all short_conversation queries: noi_dung, link_audio and link_audio_nhanh values
     * go through its giai_ma before reaching a Short_Conversation, while esl_lab values never do.
     */
    private final MCrypt giai_ma = new MCrypt();

    // Database Name
    private static final String DATABASE_NAME = "study_english_data_four.sqlite";

    // Table names
    private static final String TABLE_SHORT_CONVERSATION = "short_conversation";
    private static final String TABLE_LISTENING_BASIC = "listen_english";
    private static final String TABLE_ESL = "esl_lab";
    private static final String TABLE_SPEAKING_BASIC = "speaking_basic";

    private static final String KEY_ROW_ID="row_id";
    private static final String KEY_CONVERSATION= "conversation";
    private static final String KEY_TITLE= "title";
    private static final String KEY_LINK_AUDIO= "link_audio";
    private static final String KEY_TRALOI= "traloi";
    private static final String KEY_ID= "id";
    private static final String KEY_ID_MENU= "id_menu";
    private static final String KEY_ID_CONTENT= "traloi";
    private static final String KEY_CAUHOI= "cauhoi";


    /**
     * Only a default; createDataBase overwrites it with the directory Context reports for
     * DATABASE_NAME, and checkDataBase, copyDataBase and openDataBase all build their path from
     * it. Being static, the new value is seen by every instance of this class.
     */
    private static String DB_PATH = "/data/data/tallevia.com.dailyenglishconversations/databases/";

    /**
     * Set only by openDataBase; the query methods use getWritableDatabase instead, so this handle
     * matters only to close.
     */
    private SQLiteDatabase myDataBase;

    private final Context myContext;


    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseHandler_Short_Conversation_Mahoa(Context context) {
        // Null cursor factory and version 1; since onCreate and onUpgrade are empty, the helper
        // never builds or changes tables itself and relies on the copied asset.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    /**
     * Must be called before any query so the file exists at DB_PATH; throws IOException if the
     * asset cannot be opened or the copy fails.
     */
    public void createDataBase()throws IOException {
        // The trailing slash matters because every later path is formed by plain concatenation
        // with DATABASE_NAME.
        DB_PATH = myContext.getDatabasePath(DATABASE_NAME).getParent() + "/";

        boolean dbExist = this.checkDataBase();

        if(dbExist){
            //do nothing - database already exist
        }else{
            // Opening and closing through the helper creates the databases directory and an empty
            // file, so the FileOutputStream in copyDataBase has somewhere to write; the copy then
            // replaces that empty file byte for byte.
            this.getReadableDatabase();
            this.close();
            //Copy the database from assets
            copyDataBase();
        }
    }

    private void copyDataBase() throws IOException {
        // The asset must carry exactly the name DATABASE_NAME, since the same constant names both
        // source and target.
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH  + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; chunks are at most 1024 bytes and
        // only the bytes actually read are written.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Treats being openable read-only as existing; any SQLiteException, such as a missing or
     * unreadable file, yields false and leads createDataBase to copy afresh. The handle is closed
     * before returning, so the check leaves nothing open.
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB=null;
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

    /**
     * CREATE_IF_NECESSARY means a missing file does not make this fail; the tables come only from
     * the copy done by createDataBase.
     */
    public void openDataBase() throws SQLException{
        //Open the database
        String myPath = DB_PATH + DATABASE_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }

    /**
     * Closes the connection from openDataBase, if one was opened, and then the helper's own cached
     * connection used by the query methods.
     */
    @Override
    public synchronized void close() {

        if(myDataBase != null)
            myDataBase.close();

        super.close();

    }



    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //lay danh sach cau noi ngan
    public ArrayList<Short_Conversation> get_list_short_conversation(String loai) {
        ArrayList<Short_Conversation> list = new ArrayList<Short_Conversation>();
        // The helper keeps this connection open between calls, so only the cursor is closed at the
        // end.
        SQLiteDatabase db = this.getWritableDatabase();
        // The ? placeholder binds loai as a value, so quotes in it need no escaping; rows are not
        // sorted.
        Cursor curUpdate = db.rawQuery("select row_id,loai,id,title,noi_dung,link_audio,link_audio_nhanh,thich,vote from short_conversation where loai = ?", new String[]{loai});
        // moveToFirst is false for an empty result, so the method returns an empty list rather
        // than null.
        if (curUpdate.moveToFirst()) {
            do {
                Short_Conversation sc  = new Short_Conversation();
                sc.setRow_id(curUpdate.getString(0));
                sc.setLoai(curUpdate.getString(1));
                sc.setId(curUpdate.getString(2));
                sc.setTitle(curUpdate.getString(3));
                // Only columns 4 to 6 go through giai_ma; the others are copied as stored, and
                // every column is read as a string.
                sc.setNoi_dung(giai_ma.giai_ma(curUpdate.getString(4)));
                sc.setLink_audio(giai_ma.giai_ma(curUpdate.getString(5)));
                sc.setLink_audio_nhanh(giai_ma.giai_ma(curUpdate.getString(6)));
                sc.setThich(curUpdate.getString(7));
                sc.setVote(curUpdate.getString(8));
                list.add(sc);
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }
    /**
     * Looks up by row_id, not by the id column. With no match the returned object keeps only its
     * default field values; with several matches the last row wins, since each pass overwrites the
     * same object.
     */
    public  Short_Conversation get_short_conversation(String id){
        Short_Conversation sc = new Short_Conversation();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select row_id,loai,id,title,noi_dung,link_audio,link_audio_nhanh,thich,vote from short_conversation where row_id = ?", new String[]{id});
        if (curUpdate.moveToFirst()) {
            do {
                sc.setRow_id(curUpdate.getString(0));
                sc.setLoai(curUpdate.getString(1));
                sc.setId(curUpdate.getString(2));
                sc.setTitle(curUpdate.getString(3));
                sc.setNoi_dung(giai_ma.giai_ma(curUpdate.getString(4)));
                sc.setLink_audio(giai_ma.giai_ma(curUpdate.getString(5)));
                sc.setLink_audio_nhanh(giai_ma.giai_ma(curUpdate.getString(6)));
                sc.setThich(curUpdate.getString(7));
                sc.setVote(curUpdate.getString(8));
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return sc;
    }
    /**
     * Only rows whose id column is '0' are returned, sorted by title ascending; loai_con narrows
     * the list unless it equals the literal checked below.
     */
    public ArrayList<Short_Conversation> get_list_short_conversation_tow(String loai, String loai_con) {
        ArrayList<Short_Conversation> list = new ArrayList<Short_Conversation>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate;
        // "XIX. Travel" lists every entry of the category, ignoring the sub-category
        if ("XIX. Travel".equals(loai_con)) {
            curUpdate = db.rawQuery("select row_id,loai,id,title,noi_dung,link_audio,link_audio_nhanh,thich,vote from short_conversation where id = '0' and loai = ? order by title asc", new String[]{loai});
        } else {
            curUpdate = db.rawQuery("select row_id,loai,id,title,noi_dung,link_audio,link_audio_nhanh,thich,vote from short_conversation where id = '0' and loai = ? and loai_con = ? order by title asc", new String[]{loai, loai_con});
        }
        if (curUpdate.moveToFirst()) {
            do {
                Short_Conversation sc  = new Short_Conversation();
                sc.setRow_id(curUpdate.getString(0));
                sc.setLoai(curUpdate.getString(1));
                sc.setId(curUpdate.getString(2));
                sc.setTitle(curUpdate.getString(3));
                sc.setNoi_dung(giai_ma.giai_ma(curUpdate.getString(4)));
                sc.setLink_audio(giai_ma.giai_ma(curUpdate.getString(5)));
                sc.setLink_audio_nhanh(giai_ma.giai_ma(curUpdate.getString(6)));
                sc.setThich(curUpdate.getString(7));
                sc.setVote(curUpdate.getString(8));
                list.add(sc);
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }
    public ArrayList<Short_Conversation> get_list_short_conversation_three(String loai, String title) {
        ArrayList<Short_Conversation> list = new ArrayList<Short_Conversation>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches title exactly, so callers must pass the stored title text; several rows can
        // share a title, hence a list.
        Cursor curUpdate = db.rawQuery("select row_id,loai,id,title,noi_dung,link_audio,link_audio_nhanh,thich,vote from short_conversation where loai = ? and title = ?", new String[]{loai, title});

        if (curUpdate.moveToFirst()) {
            do {
                Short_Conversation sc  = new Short_Conversation();
                sc.setRow_id(curUpdate.getString(0));
                sc.setLoai(curUpdate.getString(1));
                sc.setId(curUpdate.getString(2));
                sc.setTitle(curUpdate.getString(3));
                sc.setNoi_dung(giai_ma.giai_ma(curUpdate.getString(4)));
                sc.setLink_audio(giai_ma.giai_ma(curUpdate.getString(5)));
                sc.setLink_audio_nhanh(giai_ma.giai_ma(curUpdate.getString(6)));
                sc.setThich(curUpdate.getString(7));
                sc.setVote(curUpdate.getString(8));
                list.add(sc);
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }


    // esl

    public ArrayList<Short_Conversation> get_list_esl() {
        ArrayList<Short_Conversation> list = new ArrayList<Short_Conversation>();
        SQLiteDatabase db = this.getWritableDatabase();
        // esl_lab maps onto Short_Conversation differently: main_title becomes title and dam_thoai
        // becomes noi_dung, while loai and link_audio_nhanh are left unset.
        Cursor curUpdate = db.rawQuery("select row_id,id,main_title,link_audio,dam_thoai,thich,vote from esl_lab", null);
        if (curUpdate.moveToFirst()) {
            do {
                Short_Conversation sc  = new Short_Conversation();
                sc.setRow_id(curUpdate.getString(0));
                sc.setId(curUpdate.getString(1));
                sc.setTitle(curUpdate.getString(2));
                sc.setLink_audio(curUpdate.getString(3));
                // Unlike short_conversation, esl_lab values are handed on as stored, without
                // giai_ma.
                sc.setNoi_dung(curUpdate.getString(4));
                sc.setThich(curUpdate.getString(5));
                sc.setVote(curUpdate.getString(6));
                list.add(sc);
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }

    /**
     * Same single-row pattern as get_short_conversation, on esl_lab by row_id; no match gives a
     * default Short_Conversation.
     */
    public  Short_Conversation get_short_conversation_esl(String id){
        Short_Conversation sc = new Short_Conversation();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor curUpdate = db.rawQuery("select row_id,id,main_title,link_audio,dam_thoai,thich,vote from esl_lab where row_id = ?", new String[]{id});
        if (curUpdate.moveToFirst()) {
            do {
                sc.setRow_id(curUpdate.getString(0));
                sc.setId(curUpdate.getString(1));
                sc.setTitle(curUpdate.getString(2));
                sc.setLink_audio(curUpdate.getString(3));
                sc.setNoi_dung(curUpdate.getString(4));
                sc.setThich(curUpdate.getString(5));
                sc.setVote(curUpdate.getString(6));
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return sc;
    }
    /**
     * Reuses the vote column of esl_lab row '1' as storage for a setting that get_country reads
     * back.
     */
    public boolean set_country(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("vote", id);
            db.update(TABLE_ESL, values, "row_id = '1'", null);
            // Returns true whenever update throws nothing, including when no row '1' exists and
            // nothing changes.
            return true;
        }catch (Exception e){
            return false;
        }
    }
    public String get_country(){
        String s;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select vote " +
                " from esl_lab where row_id = '1'", null);
        if (curUpdate.moveToFirst()) {
            s= curUpdate.getString(0);
        } else {
            s="xxx";
        }
        // Yields "xxx" when there is no row '1', the column is NULL, or it holds the text "null";
        // for example set_country(null) stores NULL and this returns "xxx". The equals call comes
        // first and is null-safe.
        if ("null".equals(s) || s==null){
            s="xxx";
        }

        curUpdate.close();
        return s;
    }


    /**
     * Same pattern as set_country, but on short_conversation row '2443' and its vote column.
     */
    public boolean set_state(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("vote", id);
            db.update(TABLE_SHORT_CONVERSATION, values, "row_id = '2443'", null);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * Returns "xxx" when row '2443' is missing or its vote is NULL; unlike get_country, a stored
     * text "null" is returned as is.
     */
    public String get_state(){
        String s;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select vote " +
                " from short_conversation where row_id = '2443'", null);
        if (curUpdate.moveToFirst()) {
            s= curUpdate.getString(0);
        } else {
            s="xxx";
        }
        if (s==null){
            s="xxx";
        }
        curUpdate.close();
        return s;
    }

}
