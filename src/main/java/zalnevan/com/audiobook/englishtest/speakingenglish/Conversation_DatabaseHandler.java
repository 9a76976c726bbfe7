/*
 * Serves short_conversation rows from a prebuilt SQLite file copied out of the assets.
 * createDataBase must run before any query: it tries to open the file read-only, and if that fails
 * it has the helper create the databases folder and then copies the asset over it. Every query
 * builds on the SELECT constant and goes through get_list, which opens the database through the
 * helper rather than through openDataBase and maps nine columns onto
 * Conversation_Short_Conversation.
 */
package zalnevan.com.audiobook.englishtest.speakingenglish;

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

public class Conversation_DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "english_test.sqlite";

    /**
     * The column order fixes the indexes 0 to 8 that get_list reads.
     */
    private static final String SELECT = "select row_id,loai,id,title,noi_dung,link_audio,link_audio_nhanh,thich,vote from short_conversation";

    private final String DB_PATH;

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    public Conversation_DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // This path must match where the helper places its database, since the copy writes here
        // and the queries read through the helper.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
    }

    public void createDataBase() throws IOException {
        if (!checkDataBase()) {
            this.getReadableDatabase();
            // Closes the helper's empty database before copyDataBase overwrites its file.
            this.close();
            //Copy the database from assets
            copyDataBase();
        }
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        OutputStream myOutput = new FileOutputStream(DB_PATH + DATABASE_NAME);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Any SQLiteException while opening counts as no database, which leads to a fresh copy.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            //database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    public void openDataBase() throws SQLException {
        // CREATE_IF_NECESSARY makes an empty file rather than failing when none exists.
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null,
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

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // lessons of a level (A1 .. C2)
    public ArrayList<Conversation_Short_Conversation> get_list_courses(String loai) {
        return get_list(SELECT + " where loai = ? order by row_id", new String[]{loai});
    }

    // bookmarked lessons (thich holds the answers, vote the bookmark)
    public ArrayList<Conversation_Short_Conversation> get_list_courses_thich() {
        // There are no placeholders here, so the argument array is null.
        return get_list(SELECT + " where vote = '1' order by row_id", null);
    }

    public Conversation_Short_Conversation get_courses(String row_id) {
        // get(0) throws IndexOutOfBoundsException when no row has this row_id.
        return get_list(SELECT + " where row_id = ?", new String[]{row_id}).get(0);
    }

    private ArrayList<Conversation_Short_Conversation> get_list(String sql, String[] args) {
        ArrayList<Conversation_Short_Conversation> list = new ArrayList<Conversation_Short_Conversation>();
        // If createDataBase has not run, the helper creates an empty database here, and rawQuery
        // throws because short_conversation is missing.
        Cursor curUpdate = this.getWritableDatabase().rawQuery(sql, args);
        // No rows give an empty list; otherwise the do-while reads the first row before advancing.
        if (curUpdate.moveToFirst()) {
            do {
                Conversation_Short_Conversation sc = new Conversation_Short_Conversation();
                sc.setRow_id(curUpdate.getString(0));
                sc.setLoai(curUpdate.getString(1));
                sc.setId(curUpdate.getString(2));
                sc.setTitle(curUpdate.getString(3));
                sc.setNoi_dung(curUpdate.getString(4));
                sc.setLink_audio(curUpdate.getString(5));
                sc.setLink_audio_nhanh(curUpdate.getString(6));
                sc.setThich(curUpdate.getString(7));
                sc.setVote(curUpdate.getString(8));
                list.add(sc);
            } while (curUpdate.moveToNext());
        }
        curUpdate.close();
        return list;
    }
}
