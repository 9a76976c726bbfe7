/*
 * Opens a prebuilt SQLite file shipped in the app's assets. createDataBase copies the asset into
 * the app's database directory only when no file exists there yet, and openDataBase then opens
 * that file by path. close releases both this directly opened handle and any handle the helper
 * itself opened. Schema changes happen only in onUpgrade, which runs when the file is opened
 * through the helper's getReadableDatabase or getWritableDatabase, not through openDataBase.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AccessDatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_TYPES = "types";
    public static final String TABLE_STORIES = "stories";
    public static final String TABLE_STORIES_TYPES = "stories_types";
    private static final String DATABASE_NAME = "engrm.sqlite";
    private static final int DATABASE_VERSION = 2;
    public static final String COLUMN_ID = "id";
    public static final String TYPE_INTROIMG = "intro_img";
    public static final String TYPE_TITLE = "title";
    public static final String STORIES_TYPES_STORYID = "story_id";
    public static final String STORIES_TYPES_TYPEID = "type_id";
    public static final String STORY_IS_VOTED = "is_voted";
    public static final String STORY_TITLE = "title";
    public static final String STORY_INTROIMG = "intro_img";
    public static final String STORY_CONTENT = "content";
    public static final String STORY_VOTE = "vote";
    public static final String STORY_WRITER = "tacgia";
    public SQLiteDatabase myDataBase;
    private final Context mContext;
    /**
     * Static, and overwritten by every constructor call with the parent directory of the named
     * database plus a trailing slash.
     */
    private static String DB_PATH = "";
    private SQLiteDatabase mDataBase;

    public AccessDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        this.mContext = context;
    }

    public void createDataBase() throws IOException {
        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            try {
                copyDataBase();
            } catch (IOException mIOException) {
                // A failed copy is rethrown as an Error rather than an IOException, so callers
                // catching only Exception will not catch it.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException {
        try {
            // Opening and closing through the helper first makes sure the database directory
            // exists before the file stream below writes into it. Any failure here is ignored and
            // the copy goes ahead.
            SQLiteDatabase db = getReadableDatabase();
            db.close();
        } catch (Exception e) {

        }

        InputStream mInput = mContext.getAssets().open(DATABASE_NAME);
        String outFileName = DB_PATH + DATABASE_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1 KB chunks until read reports no more bytes.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DATABASE_NAME;
        // Opened directly by path, so the helper's version check and onUpgrade do not run for this
        // handle.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database at version 1 gains the tested table (integer id key, correct and total
        // counts, date) when the helper opens it at version 2. A database already at version 2 is
        // left unchanged.
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE 'tested' ('id' INTEGER PRIMARY KEY NOT NULL, 'correct' INTEGER, 'total' INTEGER, 'date' DATETIME);");
        }
    }
}
