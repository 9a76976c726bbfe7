/*
 * Serves book lists from a prebuilt SQLite file shipped in the assets. Callers run createDataBase,
 * which copies the file in only when none exists yet, then openDataBase, then any query, then
 * close. Every query goes through get_list, which selects eight columns of the books table ordered
 * by title and maps them onto Book. The helper's version, onCreate and onUpgrade define no schema,
 * so the tables come only from the copied file.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class NewBookModel extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "audiobooks.sqlite";
    // Books table name
    private static final String TABLE_BOOKS = "books";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public NewBookModel(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.myContext = context;
    }

    /**
     * Copies the database from the assets on first use.
     */
    public void createDataBase() throws IOException {
        // Only checks that a file exists, so once any file sits at that path it is never copied
        // again.
        if (!myContext.getDatabasePath(DATABASE_NAME).exists()) {
            //creates the databases folder
            this.getReadableDatabase();
            // Closes the empty database the helper just opened, so the copy below can overwrite
            // that file.
            this.close();

            InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
            OutputStream myOutput = new FileOutputStream(myContext.getDatabasePath(DATABASE_NAME));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.close();
            myInput.close();
        }
    }

    public void openDataBase() throws SQLException {
        // With no create flag, this throws if createDataBase has not put the file in place, and
        // myDataBase then stays null for the queries.
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null) {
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

    //Lay list book theo the loai, "all" la tat ca
    public ArrayList<Book> get_book_list(String genre) {
        // "all" uses the clause 1, which every row satisfies.
        if ("all".equals(genre))
            return get_list("1", new String[]{});
        return get_list("genre = ?", new String[]{genre});
    }

    //Tim sach theo ten hoac tac gia
    public ArrayList<Book> find(String text) {
        // For example, "tol" becomes "%tol%" on both columns; any % or _ inside the text also acts
        // as a wildcard.
        return get_list("title_book like ? or author_book like ?", new String[]{"%" + text + "%", "%" + text + "%"});
    }

    public ArrayList<Book> get_book_list_thich() {
        return get_list("thich = '1'", new String[]{});
    }

    private ArrayList<Book> get_list(String where, String[] args) {
        ArrayList<Book> arr = new ArrayList<>();
        // The column order fixes the indexes read below: author is index 3 and description is
        // index 4.
        Cursor cursor = myDataBase.rawQuery("select id, id_book, title_book, author_book, desc_book, url_image_book, text_book, thich " +
                "from " + TABLE_BOOKS + " where " + where + " order by title_book", args);
        while (cursor.moveToNext()) {
            Book book = new Book();
            book.setId(cursor.getString(0));
            book.setId_book(cursor.getString(1));
            book.setTitle_book(cursor.getString(2));
            book.setAuthor_book(cursor.getString(3));
            book.setDesc_book(cursor.getString(4));
            book.setUrl_image_book(cursor.getString(5));
            book.setText_book(cursor.getString(6));
            book.setLike(cursor.getString(7));
            arr.add(book);
        }
        cursor.close();
        return arr;
    }

    public boolean set_thich(Book book, String value_thich) {
        ContentValues values_tmp = new ContentValues();
        values_tmp.put("thich", value_thich);
        // Uses myDataBase, so openDataBase must have run first; returns true when at least one row
        // with this id changed.
        return myDataBase.update(TABLE_BOOKS, values_tmp, "id = ?", new String[]{book.getId()}) > 0;
    }
}
