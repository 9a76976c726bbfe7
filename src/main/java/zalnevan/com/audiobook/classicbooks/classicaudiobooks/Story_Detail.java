/*
 * Shows a list of the user's favorite books and opens a book when a row is tapped. onCreate opens
 * the bundled database and loads rows only when the launching intent's "menu_type" extra is
 * "thich". In that case it turns each Books record into a ListViewItems row and closes the
 * database; for any other value the list stays empty under the app-name title. The adapter shows
 * listViewItems2, and a tap passes that same list to list_view_click, which starts Book_View with
 * the row's book id under ID_TRUYEN.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.Model.Books;
import zalnevan.com.audiobook.classicbooks.Model.DatabaseHandler_Mix;
import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.adapter.ListViewItems_Adapter;

import java.util.ArrayList;

public class Story_Detail extends BaseActivity {
    /**
     * Extra key under which list_view_click hands the chosen book id to Book_View.
     */
    public static final String ID_TRUYEN = "com.classicaudiobooks.truyen";
    private ListViewItems_Adapter adapter;
    DatabaseHandler_Mix db;
    private ListView listview;
    private Context mContext;
    private TypedArray navMenuIcons;
    private TextView tieude;
    ArrayList<ListViewItems> listViewItems = new ArrayList<>();
    ArrayList<ListViewItems> listViewItems2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_classic_story_detail);
        this.db = new DatabaseHandler_Mix(getApplicationContext());
        // getActionBar() returns null when the theme has no action bar; the catch keeps that from
        // ending onCreate.
        try {
            getActionBar().hide();
        } catch (Exception e) {
        }
        // Any failure to create or open the database is swallowed, so onCreate goes on to query db
        // regardless.
        try {
            this.db.createDataBase();
            this.db.openDataBase();
        } catch (Exception e2) {
        }
        this.listview = (ListView) findViewById(R.id.story_detail_lisview);
        this.tieude = (TextView) findViewById(R.id.tieu_de);
        this.tieude.setText(R.string.app_name);
        ArrayList<Books> book_list = new ArrayList<>();
        String vi_tri_tieu_de = getIntent().getStringExtra("menu_type");
        if ("thich".equals(vi_tri_tieu_de)) {
            book_list = this.db.get_book_list_thich();
            this.tieude.setText("My Favorite Books");
            int so_tap = book_list.size();
            // The favorites are already copied into book_list, so the database can be closed
            // before the rows are built.
            this.db.close();
            for (int i = 0; i < so_tap; i++) {
                ListViewItems row_items = new ListViewItems();
                String row_id = book_list.get(i).getRow_id();
                String book_name = book_list.get(i).getBook_name();
                String book_author = book_list.get(i).getBook_author();
                String book_year = book_list.get(i).getBook_year_publish();
                String link_image = book_list.get(i).getBook_link_image();
                String genre = book_list.get(i).getBook_genre();
                String desc = book_list.get(i).getBook_text_hint_book();
                // Numbering is 1-based: the second book "Emma" by "Jane Austen" gives "2.
                // Emma.\nBy :Jane Austen".
                String tieu_de = (i + 1) + ". " + book_name + ".\nBy :" + book_author;
                String book_like = book_list.get(i).getBook_thich();
                row_items.setRow_id(row_id);
                row_items.setThich(book_like);
                row_items.setTieu_de(tieu_de);
                row_items.setLink_image(link_image);
                row_items.setBook_year(book_year);
                row_items.setBook_gen(genre);
                row_items.setBook_desc(desc);
                // Every row gets the same drawable id, looked up by the name "adventure";
                // getIdentifier yields 0 when no such resource exists.
                row_items.setTen_anh(getResources().getIdentifier("adventure", "drawable", getPackageName()));
                row_items.setId_book(book_list.get(i).getBook_id_book());
                this.listViewItems.add(row_items);
                // Assigns the reference, not a copy, so after the first row both fields name one
                // list; with no favorites listViewItems2 stays its own empty list.
                this.listViewItems2 = this.listViewItems;
            }
        }
        this.adapter = new ListViewItems_Adapter(this, this.listViewItems2);
        this.listview.setAdapter(this.adapter);
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passing listViewItems2 keeps the clicked position aligned with the rows the
                // adapter shows.
                Story_Detail.this.list_view_click(position, Story_Detail.this.listViewItems2);
            }
        });
    }

    public void list_view_click(int position, ArrayList<ListViewItems> items) {
        Intent intent = new Intent(this, Book_View.class);
        intent.putExtra(ID_TRUYEN, items.get(position).getId_book());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Only redraws from the in-memory list; nothing is re-queried here. The adapter is
        // non-null because onCreate always runs before onResume.
        this.adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onBackPressed and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
