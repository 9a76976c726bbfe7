/*
 * Backs a ListView of ListViewItems, showing each title with a like icon chosen by whether the
 * item's flag equals "1". Tapping the icon flips the flag between "1" and "0" in the list, then
 * opens the database through mo_data_base. It writes the new value with set_thich using the row id
 * and the item's table value, swaps the icon, closes the database and calls notifyDataSetChanged
 * to redraw.
 */
package tallevia.com.com.adapter;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import tallevia.com.com.dictation.ListViewItems;
import tallevia.com.com.model.DatabaseHandler_Mix;
import tallevia.com.dailyenglishconversations.R;

public class ListViewItems_Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<ListViewItems> listViewItems;
	TextView book_year, book_gen;
	ImageView like;
	public ListViewItems_Adapter(Context context, ArrayList<ListViewItems> listViewItems) {
		this.context = context;
		this.listViewItems = listViewItems;
	}

	@Override
	public int getCount() {
		return listViewItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listViewItems.get(position);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. The listener and icon are set again on every call, so a reused row
		// never keeps an earlier position's state.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.layout_basic_one, null);
		}
		// A new handler is made for each getView call. The listener captures it and opens it only
		// when the icon is tapped.
		final DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
		final ImageView like = (ImageView) convertView.findViewById(R.id.like);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any value other than "1", including null, counts as not liked, so a tap sets it
				// to "1".
				if ("1".equals(ListViewItems_Adapter.this.listViewItems.get(position).getThich())) {
					listViewItems.get(position).setThich("0");
					mo_data_base(db);
					// Concatenating with "" turns the row id into the string the handler takes.
					db.set_thich(listViewItems.get(position).getRow_id() + "", "0",listViewItems.get(position).getBang());
					like.setImageResource(R.drawable.like_xanh);
					db.close();
				} else {
					listViewItems.get(position).setThich("1");
					mo_data_base(db);
					db.set_thich(listViewItems.get(position).getRow_id() + "", "1",listViewItems.get(position).getBang());
					like.setImageResource(R.drawable.liked);
					db.close();
				}
				Log.d("chinh", "likeeeeeeeeeeeeee: " + position + "->" + listViewItems.get(position).getThich());
				notifyDataSetChanged();
			}
		});
		title.setText(listViewItems.get(position).getTieu_de());
		if ("1".equals(ListViewItems_Adapter.this.listViewItems.get(position).getThich())) {
			like.setImageResource(R.drawable.liked);
		} else {
			like.setImageResource(R.drawable.like_xanh);
		}

		return convertView;
	}
	/**
	 * Must run before each write. It turns an IOException from createDataBase into an Error and
	 * rethrows an SQLException from openDataBase unchanged; neither is caught in the tap handler.
	 */
	private void mo_data_base(DatabaseHandler_Mix mDbHelper) {
		try {
			mDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			mDbHelper.openDataBase();

		} catch (SQLException sqle) {
			throw sqle;

		}
	}
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when the list changes.
		return position;
	}
}
