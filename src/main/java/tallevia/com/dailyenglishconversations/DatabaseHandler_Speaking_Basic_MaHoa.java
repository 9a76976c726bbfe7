package tallevia.com.dailyenglishconversations;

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

/**
 * Reads speaking_basic from the same bundled file as DatabaseHandler_Short_Conversation_Mahoa.
 * Title, content and link_audio go through giai_ma before use, except in get_title_speaking_basic.
 */
public class DatabaseHandler_Speaking_Basic_MaHoa extends SQLiteOpenHelper {
    // All Static variables
    // Database Version

    private static final int DATABASE_VERSION = 1;

    private final MCrypt giai_ma = new MCrypt();

    // Database Name
    private static final String DATABASE_NAME = "study_english_data_four.sqlite";

    // Table names
    private static final String TABLE_SPEAKING_BASIC = "speaking_basic";
    private static final String TABLE__LISTENING_BASIC = "listening_basic";

    private static final String KEY_ROW_ID="row_id";
    private static final String KEY_CONTENT= "content";
    private static final String KEY_TITLE= "title";
    private static final String KEY_LINK_AUDIO= "link_audio";
    private static final String KEY_ID= "id";
    private static final String KEY_ID_MENU= "id_menu";
    private static final String KEY_ID_CONTENT= "id_content";


    private static String DB_PATH = "/data/data/tallevia.com.dailyenglishconversations/databases/";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    private String somot = "";


    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets
     * and resources.
     *
     * @param context
     */
    public DatabaseHandler_Speaking_Basic_MaHoa(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    public void createDataBase() throws IOException {
        // The path is taken from the context only here, so DB_PATH holds the hard-coded default
        // until createDataBase runs.
        DB_PATH = myContext.getDatabasePath(DATABASE_NAME).getParent() + "/";

        boolean dbExist = this.checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {

            // By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            // Releases the empty file created by getReadableDatabase so copyDataBase can overwrite
            // it.
            this.close();

            copyDataBase();
        }

    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     */
    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }
    /**
     * A missing or non-SQLite file throws SQLiteException and is reported as absent.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath= DB_PATH + DATABASE_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath,
                    null,SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            //database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }
    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DATABASE_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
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

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Declares Exception, so callers must catch it. Each id must parse as an int, or
     * NumberFormatException is thrown.
     */
    public ArrayList<Integer> getid(int id) throws Exception {
        ArrayList<Integer> list = new ArrayList<Integer>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery= "select id from speaking_basic where id_menu = '"+id +"' and id_content = '1'";
        System.out.println(selectQuery);
        Cursor curUpdate = db.rawQuery(selectQuery, null);
        if (curUpdate.moveToFirst()) {
            do {
                list.add(Integer.parseInt(curUpdate.getString(0)));
                System.out.println(curUpdate.getString(0));
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }
    /**
     * Titles go through giai_ma here, so they differ from what get_title_speaking_basic returns
     * for the same row.
     */
    public ArrayList<String> gettitle(int id) throws Exception {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select title from speaking_basic where id_menu = '"+id+"' and id_content = '1'", null);
        if (curUpdate.moveToFirst()) {
            do {
                list.add(giai_ma.giai_ma(curUpdate.getString(0)));
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }


    /**
     * An empty or NULL link_audio leaves the audio link unset. Otherwise the value goes through
     * giai_ma and then chuyen_link to swap the host prefix. id_content must be numeric, or parsing
     * throws.
     */
    public  ArrayList<Speaking_Basic> get_speaking_basic(int id) throws Exception {
        ArrayList<Speaking_Basic> list = new ArrayList<Speaking_Basic>();
        Doi_Link_Google googledoc = new Doi_Link_Google();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select title,id_content,content,link_audio from speaking_basic where id= '"+id+"'", null);
        if (curUpdate.moveToFirst()) {
            do {
                Speaking_Basic sb = new Speaking_Basic();
                sb.setTitle(giai_ma.giai_ma(curUpdate.getString(0)));
                sb.setId_content(Integer.parseInt(curUpdate.getString(1)));
                sb.setContent(giai_ma.giai_ma(curUpdate.getString(2)));
                giai_ma.giai_ma(curUpdate.getString(2));
                if (!(curUpdate.getString(3)==null || curUpdate.getString(3).isEmpty())){
                    sb.setLink_audio(googledoc.chuyen_link(giai_ma.giai_ma(curUpdate.getString(3))));
                }
                list.add(sb);
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }

    /**
     * Returns the stored title without giai_ma, or "" when nothing matches. With several matches,
     * the last title read is kept.
     */
    public  String get_title_speaking_basic(int id){
        String r="";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select title from speaking_basic where id= "+id+" and id_content = 1", null);
        if (curUpdate.moveToFirst()) {
            do {
                r=curUpdate.getString(0);
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return r;
    }


    /**
     * max(id) is NULL on an empty table, and parsing it throws NumberFormatException.
     */
    public int count(){
        int r=0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curUpdate = db.rawQuery("select max(id) from speaking_basic" , null);
        if (curUpdate.moveToFirst()) {
            do {
                r  = Integer.parseInt(curUpdate.getString(0));
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return r;
    }
}
