/*
 * Adapts a list of Books to rows that show the title and a like icon. Tapping the icon flips the
 * book's thich flag between "1" and "0", saves it through DatabaseHandler_Mix.set_thich and
 * redraws the list.
 */
package renberix.com.liblisteningandreading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import renberix.com.model.Books;
import renberix.com.model.DatabaseHandler_Mix;

public class ListViewItems_Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<Books> listBooks;
	private DatabaseHandler_Mix db;

	public ListViewItems_Adapter(Context context, ArrayList<Books> listBooks, DatabaseHandler_Mix db) {
		this.context = context;
		this.listBooks = listBooks;
		this.db = db;
	}

	@Override
	public int getCount() {
		return listBooks.size();
	}

	@Override
	public Object getItem(int position) {
		return listBooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; only a null convertView gets a new advance_item
			// layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.advance_item, null);
		}
		final Books books = listBooks.get(position);
		ImageView like = (ImageView) convertView.findViewById(R.id.like);
		((TextView) convertView.findViewById(R.id.title)).setText(books.getTitle());
		like.setImageResource("1".equals(books.getThich()) ? R.drawable.ic_action_favorite : R.drawable.ic_action_favorite_outline);
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any value other than "1", null included, counts as not liked and flips to "1".
				books.setThich("1".equals(books.getThich()) ? "0" : "1");
				db.set_thich(books.getRow_id(), books.getThich());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
