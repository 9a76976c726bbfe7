/*
 * Copies a prebuilt SQLite file from the app assets into the app's databases folder and runs fixed
 * queries against its books table. Model calls createDataBase, which copies the asset only when
 * opening the target path read-only fails, then openDataBase. The query methods instead use
 * SQLiteOpenHelper's own getWritableDatabase handle, so two handles to the same file can be open
 * at once, and close shuts both. Every query maps columns 0 to 24 into a Books in the same order.
 * DB_PATH is static and is recomputed by each constructor.
 */
package zalnevan.com.audiobook.classicbooks.Model;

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

/**
 * Version 1 with an empty onCreate and onUpgrade means the helper never builds or migrates the
 * schema itself; the books table has to come from the copied asset.
 */
public class DatabaseHandler_Mix extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "book.sqlite";
    // Books table name
    private static final String TABLE_MIX = "books";

    /**
     * Supplies the assets for the copy and the data directory and package name used to build
     * DB_PATH.
     */
    private final Context myContext;
    /**
     * Set only by openDataBase and released in close; none of the query methods read it.
     */
    private SQLiteDatabase myDataBase;

    //The Android's default system path of your application database.
    private static String DB_PATH = "";


    /**
     * Every constructor call rewrites the shared static DB_PATH, so all instances in the process
     * use whichever path the last one computed.
     */
    public DatabaseHandler_Mix(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // The int API level is widened to double for this comparison, so levels 5 and up take this
        // branch and levels 1 to 4 use the fixed path below.
        if (Build.VERSION.SDK_INT >= 4.2) {
            // This must name the same file that getReadableDatabase creates in createDataBase, or
            // the copy would land beside an empty database instead of over it.
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            // Built from the package name rather than read from the application info.
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */

    public void createDataBase() throws IOException {
        // True only if the file at DB_PATH opens as a database, so an unreadable or non-database
        // file there also counts as missing and is overwritten.
        boolean dbExist = checkDataBase();
        // An existing copy is kept as is; a changed asset is not copied over it, and with
        // DATABASE_VERSION fixed at 1 nothing else refreshes it.
        if (dbExist) {
            //do nothing - database already exist
        } else {

            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            // Closing at once releases the helper's handle on the empty file before its bytes are
            // replaced. The earlier open also leaves the databases folder in place, which the
            // FileOutputStream in copyDataBase needs, since it does not create parent directories.
            this.close();

            // An IOException from the copy propagates to the caller; Model catches and drops it.
            copyDataBase();
        }

    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring ByteStream.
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
        // Holds how many bytes the last read placed in the buffer.
        int length;
        // read returns -1 at end of stream, which ends the loop. For example, a 2500-byte asset is
        // copied in chunks of 1024, 1024 and 452 bytes before the -1 arrives.
        while ((length = myInput.read(buffer)) > 0) {
            // Writing only length bytes keeps the last, partial chunk from carrying stale bytes
            // left in the buffer from the previous read.
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        // Stays null unless openDatabase succeeds, and that null/non-null state is the method's
        // whole answer.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DATABASE_NAME;
            // OPEN_READONLY without CREATE_IF_NECESSARY makes a missing file throw SQLiteException
            // instead of being created, which is what lets this act as an existence test.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

            //database does't exist yet.

        }

        // The probe handle is closed straight away; only whether it opened is kept.
        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }

    /**
     * Throws SQLException when the file cannot be opened; Model calls this right after
     * createDataBase.
     */
    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DATABASE_NAME;
        // CREATE_IF_NECESSARY means that if the copy never happened, an empty file is created here
        // rather than an error, and later queries then find no books table. NO_LOCALIZED_COLLATORS
        // opens the file without the locale collator setup, so the asset does not need Android's
        // locale metadata table.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);


    }

    /**
     * Overrides the helper's close so one call shuts both the myDataBase handle and the handle
     * that getWritableDatabase opened for the queries.
     */
    @Override
    public synchronized void close() {
        // myDataBase is null when openDataBase was never called or threw.
        if (myDataBase != null) {
            myDataBase.close();
        }
        // Closes the helper's own handle, which each query method opens and leaves open.
        super.close();
    }

    /**
     * Empty because the schema ships inside the asset file; any database the helper creates on its
     * own stays without tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising DATABASE_VERSION by itself would not change the stored table or recopy the
     * asset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }



    //Lay mot dong theo row_id
    public Books get_books(String stt_book) {
        // Created before the query and returned even when nothing matches, so a missing row comes
        // back as a Books whose fields are all null rather than as null.
        Books arr = new Books();
        // Opens or reuses the helper's handle, not myDataBase, and leaves it open until close is
        // called.
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a ? argument. String.valueOf on a null String yields the text "null",
        // so a null id is matched against that literal and normally finds nothing.
        Cursor cursor = db.rawQuery("select row_id," +
                "      book_id_book," +
                "       book_name," +
                "        book_author," +
                "       book_link_image," +
                "       book_year_publish," +
                "       book_language," +
                "       book_country_of_origin," +
                "       book_readability," +
                "       book_word_count," +
                "        book_genre," +
                "        book_keywords," +
                "        book_text_hint_book," +
                "        book_source," +
                "        book_fav," +
                "        book_thich," +
                "        loai," +
                "        chapter_stt," +
                "        chapter_title," +
                "        chapter_author," +
                "        chapter_text_hint," +
                "        chapter_text," +
                "        chapter_link_audio," +
                "        chapter_link_pdf," +
                "        chapter_word_count " +
                "from books where row_id = ?", new String[]{String.valueOf(stt_book)});
        // moveToFirst is false for an empty result, which skips straight to closing the cursor.
        if (cursor.moveToFirst()) {
            // If several rows share the row_id, each one overwrites the same object and the last
            // row read wins.
            do {
                // Indexes 0 to 24 follow the order of the select list; adding or reordering a
                // column in the query means shifting every index after it.
                arr.setRow_id(cursor.getString(0));
                arr.setBook_id_book(cursor.getString(1));
                arr.setBook_name(cursor.getString(2));
                arr.setBook_author(cursor.getString(3));
                arr.setBook_link_image(cursor.getString(4));
                arr.setBook_year_publish(cursor.getString(5));
                arr.setBook_language(cursor.getString(6));
                arr.setBook_country_of_origin(cursor.getString(7));
                arr.setBook_readability(cursor.getString(8));
                arr.setBook_word_count(cursor.getString(9));
                arr.setBook_genre(cursor.getString(10));
                arr.setBook_keywords(cursor.getString(11));
                arr.setBook_text_hint_book(cursor.getString(12));
                arr.setBook_source(cursor.getString(13));
                arr.setBook_fav(cursor.getString(14));
                arr.setBook_thich(cursor.getString(15));
                arr.setLoai(cursor.getString(16));
                arr.setChapter_stt(cursor.getString(17));
                arr.setChapter_title(cursor.getString(18));
                arr.setChapter_author(cursor.getString(19));
                arr.setChapter_text_hint(cursor.getString(20));
                arr.setChapter_text(cursor.getString(21));
                arr.setChapter_link_audio(cursor.getString(22));
                arr.setChapter_link_pdf(cursor.getString(23));
                arr.setChapter_word_count(cursor.getString(24));

            } while (cursor.moveToNext());
        }
        // Closed on the normal path once all rows are copied; the database handle itself stays
        // open.
        cursor.close();

        return arr;
    }

    //Lay list book cua sach
    public ArrayList<Books> get_book_list_id(String id_book) {
        // Comes back empty, never null, when no row matches.
        ArrayList<Books> arr = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches every row with this book_id_book whatever loai holds, and has no ORDER BY, so
        // rows come back in whatever order SQLite scans them.
        Cursor cursor = db.rawQuery("select row_id," +
                "      book_id_book," +
                "       book_name," +
                "        book_author," +
                "       book_link_image," +
                "       book_year_publish," +
                "       book_language," +
                "       book_country_of_origin," +
                "       book_readability," +
                "       book_word_count," +
                "        book_genre," +
                "        book_keywords," +
                "        book_text_hint_book," +
                "        book_source," +
                "        book_fav," +
                "        book_thich," +
                "        loai," +
                "        chapter_stt," +
                "        chapter_title," +
                "        chapter_author," +
                "        chapter_text_hint," +
                "        chapter_text," +
                "        chapter_link_audio," +
                "        chapter_link_pdf," +
                "        chapter_word_count " +
                "from books where book_id_book = ?", new String[]{String.valueOf(id_book)});
        if (cursor.moveToFirst()) {
            do {
                // A fresh object per row keeps each list entry distinct; reusing one would leave
                // the list holding the last row many times.
                Books arr_book = new Books();

                arr_book.setRow_id(cursor.getString(0));
                arr_book.setBook_id_book(cursor.getString(1));
                arr_book.setBook_name(cursor.getString(2));
                arr_book.setBook_author(cursor.getString(3));
                arr_book.setBook_link_image(cursor.getString(4));
                arr_book.setBook_year_publish(cursor.getString(5));
                arr_book.setBook_language(cursor.getString(6));
                arr_book.setBook_country_of_origin(cursor.getString(7));
                arr_book.setBook_readability(cursor.getString(8));
                arr_book.setBook_word_count(cursor.getString(9));
                arr_book.setBook_genre(cursor.getString(10));
                arr_book.setBook_keywords(cursor.getString(11));
                arr_book.setBook_text_hint_book(cursor.getString(12));
                arr_book.setBook_source(cursor.getString(13));
                arr_book.setBook_fav(cursor.getString(14));
                arr_book.setBook_thich(cursor.getString(15));
                arr_book.setLoai(cursor.getString(16));
                arr_book.setChapter_stt(cursor.getString(17));
                arr_book.setChapter_title(cursor.getString(18));
                arr_book.setChapter_author(cursor.getString(19));
                arr_book.setChapter_text_hint(cursor.getString(20));
                arr_book.setChapter_text(cursor.getString(21));
                arr_book.setChapter_link_audio(cursor.getString(22));
                arr_book.setChapter_link_pdf(cursor.getString(23));
                arr_book.setChapter_word_count(cursor.getString(24));

                arr.add(arr_book);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arr;
    }
    //Lay list book cua sach
    public ArrayList<Books> get_book_list_thich() {
        // Empty when no row passes the filter.
        ArrayList<Books> arr = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The "1" is a fixed literal joined into the SQL, so no arguments are bound. For example,
        // after set_thich(id, "1") that row appears here, and after set_thich(id, "0") it drops
        // out; rows without a book_name are always excluded.
        Cursor cursor = db.rawQuery("select row_id," +
                "      book_id_book," +
                "       book_name," +
                "        book_author," +
                "       book_link_image," +
                "       book_year_publish," +
                "       book_language," +
                "       book_country_of_origin," +
                "       book_readability," +
                "       book_word_count," +
                "        book_genre," +
                "        book_keywords," +
                "        book_text_hint_book," +
                "        book_source," +
                "        book_fav," +
                "        book_thich," +
                "        loai," +
                "        chapter_stt," +
                "        chapter_title," +
                "        chapter_author," +
                "        chapter_text_hint," +
                "        chapter_text," +
                "        chapter_link_audio," +
                "        chapter_link_pdf," +
                "        chapter_word_count " +
                "from books where loai = 'book' and book_name not null and book_thich = '" + "1" + "'", null);
        if (cursor.moveToFirst()) {
            do {
                Books arr_book = new Books();

                arr_book.setRow_id(cursor.getString(0));
                arr_book.setBook_id_book(cursor.getString(1));
                arr_book.setBook_name(cursor.getString(2));
                arr_book.setBook_author(cursor.getString(3));
                arr_book.setBook_link_image(cursor.getString(4));
                arr_book.setBook_year_publish(cursor.getString(5));
                arr_book.setBook_language(cursor.getString(6));
                arr_book.setBook_country_of_origin(cursor.getString(7));
                arr_book.setBook_readability(cursor.getString(8));
                arr_book.setBook_word_count(cursor.getString(9));
                arr_book.setBook_genre(cursor.getString(10));
                arr_book.setBook_keywords(cursor.getString(11));
                arr_book.setBook_text_hint_book(cursor.getString(12));
                arr_book.setBook_source(cursor.getString(13));
                arr_book.setBook_fav(cursor.getString(14));
                arr_book.setBook_thich(cursor.getString(15));
                arr_book.setLoai(cursor.getString(16));
                arr_book.setChapter_stt(cursor.getString(17));
                arr_book.setChapter_title(cursor.getString(18));
                arr_book.setChapter_author(cursor.getString(19));
                arr_book.setChapter_text_hint(cursor.getString(20));
                arr_book.setChapter_text(cursor.getString(21));
                arr_book.setChapter_link_audio(cursor.getString(22));
                arr_book.setChapter_link_pdf(cursor.getString(23));
                arr_book.setChapter_word_count(cursor.getString(24));

                arr.add(arr_book);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arr;
    }
    //Lay list book cua sach
    public ArrayList<Books> get_book_list_all() {
        // Model builds its numbered list from this result in the order returned.
        ArrayList<Books> arr = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Keeps rows whose loai is exactly "book" and whose book_name is set, with no ORDER BY, so
        // the numbering Model assigns follows SQLite's scan order.
        Cursor cursor = db.rawQuery("select row_id," +
                "      book_id_book," +
                "       book_name," +
                "        book_author," +
                "       book_link_image," +
                "       book_year_publish," +
                "       book_language," +
                "       book_country_of_origin," +
                "       book_readability," +
                "       book_word_count," +
                "        book_genre," +
                "        book_keywords," +
                "        book_text_hint_book," +
                "        book_source," +
                "        book_fav," +
                "        book_thich," +
                "        loai," +
                "        chapter_stt," +
                "        chapter_title," +
                "        chapter_author," +
                "        chapter_text_hint," +
                "        chapter_text," +
                "        chapter_link_audio," +
                "        chapter_link_pdf," +
                "        chapter_word_count " +
                "from books where loai = 'book' and book_name not null", null);
        if (cursor.moveToFirst()) {
            do {
                Books arr_book = new Books();

                arr_book.setRow_id(cursor.getString(0));
                arr_book.setBook_id_book(cursor.getString(1));
                arr_book.setBook_name(cursor.getString(2));
                arr_book.setBook_author(cursor.getString(3));
                arr_book.setBook_link_image(cursor.getString(4));
                arr_book.setBook_year_publish(cursor.getString(5));
                arr_book.setBook_language(cursor.getString(6));
                arr_book.setBook_country_of_origin(cursor.getString(7));
                arr_book.setBook_readability(cursor.getString(8));
                arr_book.setBook_word_count(cursor.getString(9));
                arr_book.setBook_genre(cursor.getString(10));
                arr_book.setBook_keywords(cursor.getString(11));
                arr_book.setBook_text_hint_book(cursor.getString(12));
                arr_book.setBook_source(cursor.getString(13));
                arr_book.setBook_fav(cursor.getString(14));
                arr_book.setBook_thich(cursor.getString(15));
                arr_book.setLoai(cursor.getString(16));
                arr_book.setChapter_stt(cursor.getString(17));
                arr_book.setChapter_title(cursor.getString(18));
                arr_book.setChapter_author(cursor.getString(19));
                arr_book.setChapter_text_hint(cursor.getString(20));
                arr_book.setChapter_text(cursor.getString(21));
                arr_book.setChapter_link_audio(cursor.getString(22));
                arr_book.setChapter_link_pdf(cursor.getString(23));
                arr_book.setChapter_word_count(cursor.getString(24));

                arr.add(arr_book);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arr;
    }
    //Lay list book cua sach
    public ArrayList<Books> get_book_list(String book_genre) {
        // Empty when the genre matches no named book row.
        ArrayList<Books> arr = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The genre is bound as a ? argument and compared with SQLite's default case-sensitive
        // matching, so "Drama" and "drama" select different rows; a null genre becomes the text
        // "null".
        Cursor cursor = db.rawQuery("select row_id," +
                "      book_id_book," +
                "       book_name," +
                "        book_author," +
                "       book_link_image," +
                "       book_year_publish," +
                "       book_language," +
                "       book_country_of_origin," +
                "       book_readability," +
                "       book_word_count," +
                "        book_genre," +
                "        book_keywords," +
                "        book_text_hint_book," +
                "        book_source," +
                "        book_fav," +
                "        book_thich," +
                "        loai," +
                "        chapter_stt," +
                "        chapter_title," +
                "        chapter_author," +
                "        chapter_text_hint," +
                "        chapter_text," +
                "        chapter_link_audio," +
                "        chapter_link_pdf," +
                "        chapter_word_count " +
                "from books where loai = 'book' and book_genre = ? and book_name not null",
                new String[]{String.valueOf(book_genre)});
        if (cursor.moveToFirst()) {
            do {
                Books arr_book = new Books();

                arr_book.setRow_id(cursor.getString(0));
                arr_book.setBook_id_book(cursor.getString(1));
                arr_book.setBook_name(cursor.getString(2));
                arr_book.setBook_author(cursor.getString(3));
                arr_book.setBook_link_image(cursor.getString(4));
                arr_book.setBook_year_publish(cursor.getString(5));
                arr_book.setBook_language(cursor.getString(6));
                arr_book.setBook_country_of_origin(cursor.getString(7));
                arr_book.setBook_readability(cursor.getString(8));
                arr_book.setBook_word_count(cursor.getString(9));
                arr_book.setBook_genre(cursor.getString(10));
                arr_book.setBook_keywords(cursor.getString(11));
                arr_book.setBook_text_hint_book(cursor.getString(12));
                arr_book.setBook_source(cursor.getString(13));
                arr_book.setBook_fav(cursor.getString(14));
                arr_book.setBook_thich(cursor.getString(15));
                arr_book.setLoai(cursor.getString(16));
                arr_book.setChapter_stt(cursor.getString(17));
                arr_book.setChapter_title(cursor.getString(18));
                arr_book.setChapter_author(cursor.getString(19));
                arr_book.setChapter_text_hint(cursor.getString(20));
                arr_book.setChapter_text(cursor.getString(21));
                arr_book.setChapter_link_audio(cursor.getString(22));
                arr_book.setChapter_link_pdf(cursor.getString(23));
                arr_book.setChapter_word_count(cursor.getString(24));

                arr.add(arr_book);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arr;
    }

    /**
     * Returns true whenever the update does not throw, including when no row has that row_id,
     * because the affected-row count from update is not checked.
     */
    public boolean set_thich(String rowid, String value_thich) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values_tmp = new ContentValues();
            values_tmp.put("book_thich", value_thich);
            // Only book_thich changes; the value is stored exactly as passed, and a null value is
            // put into ContentValues as SQL NULL.
            db.update(TABLE_MIX, values_tmp, "row_id = ?", new String[]{String.valueOf(rowid)});
            return true;
        } catch (Exception e) {
            // Any exception from building or running the update maps to false; the handle from
            // getWritableDatabase stays open either way.
            return false;
        }
    }

}
