/*
 * Lists books from DatabaseHandler_Mix in one of two modes chosen by the "menu_type" extra. In
 * "thich" mode it shows the advance_favorite title, hides the favorite button and loads
 * get_book_list_thich; any other value loads get_book_list_all. The button opens another
 * Story_Detail in "thich" mode. Tapping a row opens List_Story_Tow with that book's row id under
 * ID_TRUYEN. The database handler is created and opened in onCreate and closed in onDestroy.
 */
package renberix.com.liblisteningandreading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import renberix.com.model.Books;
import renberix.com.model.DatabaseHandler_Mix;

public class Story_Detail extends Activity {

	public static final String ID_TRUYEN = "renberix.com.liblisteningandreading.truyen";

	private ListView listview;
	DatabaseHandler_Mix db;
	ArrayList<Books> listBooks = new ArrayList<Books>();
	String menu_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advance_story_detail);
		db = new DatabaseHandler_Mix(getApplicationContext());
		try {
			db.createDataBase();
			// createDataBase is called before openDataBase.
			db.openDataBase();
		} catch (Exception e) {
		}
		listview = (ListView) findViewById(R.id.story_detail_lisview);
		Button favorite = (Button) findViewById(R.id.btn_favorite);
		menu_type = getIntent().getStringExtra("menu_type");
		if ("thich".equals(menu_type)) {
			((TextView) findViewById(R.id.tieu_de)).setText(R.string.advance_favorite);
			favorite.setVisibility(View.GONE);
		}
		favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Story_Detail.this, Story_Detail.class).putExtra("menu_type", "thich"));
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent myIntent = new Intent(Story_Detail.this, List_Story_Tow.class);
				myIntent.putExtra(ID_TRUYEN, listBooks.get(position).getRow_id());
				startActivity(myIntent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume makes the list current again after returning from another screen.
		// listBooks is replaced together with the adapter, so click positions keep matching the
		// rows shown.
		listBooks = "thich".equals(menu_type) ? db.get_book_list_thich() : db.get_book_list_all();
		listview.setAdapter(new ListViewItems_Adapter(this, listBooks, db));
	}

	@Override
	protected void onDestroy() {
		// Closes the handler that was opened in onCreate.
		db.close();
		super.onDestroy();
	}
}
