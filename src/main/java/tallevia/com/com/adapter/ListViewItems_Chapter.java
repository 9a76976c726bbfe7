/*
 * Backs a ListView of ListViewItems_Obj, showing only each item's title in a layout_basic_chapter
 * row, with the list position used as the item id.
 */
package tallevia.com.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zalnevan.com.audiobook.classicbooks.classicaudiobooks.ListViewItems_Obj;
import tallevia.com.dailyenglishconversations.R;

public class ListViewItems_Chapter extends BaseAdapter {

	private Context context;
	private ArrayList<ListViewItems_Obj> listViewItems;

	public ListViewItems_Chapter(Context context, ArrayList<ListViewItems_Obj> listViewItems) {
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
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is passed in.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.layout_basic_chapter, null);
		}

		TextView title = (TextView) convertView.findViewById(R.id.title);
		// The title is set on every call, so a recycled row always shows the current position's
		// item.
		title.setText(listViewItems.get(position).getTieu_de());

		return convertView;
	}
}
