/*
 * Builds ListViewItems entries from every named "book" row. get_all creates a handler, copies and
 * opens the database, reads get_book_list_all, closes the handler, and then maps each Books into
 * an item with a numbered title. Items are appended to a list the instance keeps.
 */
package zalnevan.com.audiobook.classicbooks.Model;

import android.content.Context;

import java.util.ArrayList;

import zalnevan.com.audiobook.classicbooks.classicaudiobooks.ListViewItems;

public class Model {

    Context mcontext;
    ArrayList<Books> arr_book = new ArrayList<Books>();
    /**
     * Never cleared, so a second get_all call on the same Model appends a second full set,
     * numbered from 1 again.
     */
    ArrayList<ListViewItems> listViewItems = new ArrayList<ListViewItems>();
    String menu;


    public Model(Context c) {
        mcontext = c;

    }

    public ArrayList<ListViewItems> get_all() {
        DatabaseHandler_Mix db = new DatabaseHandler_Mix(mcontext);
        try {
            db.createDataBase();
            // Any failure while copying or opening is swallowed here, and the query that follows
            // runs anyway.
            db.openDataBase();
        } catch (Exception e) {
        }
        ArrayList<Books> arr_menu = new ArrayList<Books>();
        arr_menu = db.get_book_list_all();
        int so_menu = arr_menu.size();
        // Closing before the loop is fine because every value has already been copied into Books
        // objects.
        db.close();
        for (int i = 0; i < so_menu; i++) {
            ListViewItems list_view = new ListViewItems();
            String row_id = arr_menu.get(i).getRow_id();
            String title = arr_menu.get(i).getBook_name();
            String book_author = arr_menu.get(i).getBook_author();
            String year = arr_menu.get(i).getBook_year_publish();
            String link_image = arr_menu.get(i).getBook_link_image();
            String book_genre = arr_menu.get(i).getBook_genre();
            // Numbering starts at 1. For example, a first row with name T and author A gives "1.
            // T.\nBy :A", and a null author prints as "null".
            String tieu_de = "" + (i + 1) + ". " + title + "." + "\nBy :" + book_author;
            String thich = arr_menu.get(i).getBook_thich();

            list_view.setRow_id(row_id);
            list_view.setThich(thich);
            list_view.setTieu_de(tieu_de);
            list_view.setLink_image(link_image);
            list_view.setBook_year(year);
            list_view.setBook_gen(book_genre);
            list_view.setBook_desc(arr_menu.get(i).getBook_text_hint_book());
            list_view.setTen_anh(123);
            list_view.setId_book(arr_menu.get(i).getBook_id_book());
            listViewItems.add(list_view);
        }



        return listViewItems;
    }

}
