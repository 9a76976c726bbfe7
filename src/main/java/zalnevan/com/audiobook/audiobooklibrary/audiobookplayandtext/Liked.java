/*
 * Reuses AllBooks but overrides get_books to return books whose thich column is '1', so closing a
 * search returns to this list; find still searches all books through db.find.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.content.Context;

import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.Book;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.NewBookModel;

import java.util.ArrayList;

//cac sach da thich
public class Liked extends AllBooks {

    public Liked(Context context, String genre) {
        super(context, genre);
    }

    @Override
    ArrayList<Book> get_books(NewBookModel db) {
        return db.get_book_list_thich();
    }
}
