/*
 * A vertical panel holding one full-size book list that can switch between a default list and
 * search results. show opens NewBookModel, copying the database from assets if needed, fills a
 * fresh ListBookAdapter from get_books or db.find, and then closes the database. The constructor
 * calls close() so the default list shows at once. A tap packs the tapped Book's fields into a
 * ListenActivity intent under the Config keys.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.Book;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.NewBookModel;

import java.io.IOException;
import java.util.ArrayList;

public class AllBooks extends LinearLayout {
    ListView list_books;
    String genre;

    public AllBooks(Context context, String genre) {
        super(context);
        this.genre = genre;
        list_books = new ListView(context);
        addView(list_books, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list_books.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Book book = (Book) parent.getItemAtPosition(position);
                Intent i = new Intent(getContext(), ListenActivity.class);
                i.putExtra(Config.ID, book.getId());
                i.putExtra(Config.LIKE, book.getLike());
                i.putExtra(Config.ID_BOOK, book.getId_book());
                i.putExtra(Config.TITLE_BOOK, book.getTitle_book());
                i.putExtra(Config.URL_BOOK, book.getUrl_image_book());
                i.putExtra(Config.TEXT_BOOK, book.getText_book());
                i.putExtra(Config.DESC_BOOK, book.getDesc_book());
                i.putExtra(Config.AUTHOR, book.getAuthor_book());
                getContext().startActivity(i);
            }
        });
        // This runs get_books during construction, so a subclass override executes before the
        // subclass's own fields are set.
        close();
    }

    ArrayList<Book> get_books(NewBookModel db) {
        return db.get_book_list(genre);
    }

    //tim sach theo ten hoac tac gia
    public void find(String query) {
        show(query);
    }

    //bo tim kiem, hien lai danh sach
    public void close() {
        show(null);
    }

    void show(String query) {
        NewBookModel db = new NewBookModel(getContext());
        try {
            db.createDataBase();
        } catch (IOException ioe) {
            // An IOException from copying is rethrown as an unchecked Error, which nothing here
            // catches.
            throw new Error("Unable to create database");
        }
        db.openDataBase();
        // null selects the default list. An empty query still goes to db.find, where the pattern
        // "%%" matches every non-null title or author.
        list_books.setAdapter(new ListBookAdapter(getContext(), query == null ? get_books(db) : db.find(query)));
        db.close();
    }
}
