/*
 * Binds each ListViewItems_Obj to a chapter row that shows its title as plain text and its intro
 * text through Html.fromHtml, so markup in the intro is drawn as styled text. The row layout is
 * inflated only when no recycled view is passed in. Every other getView call rebinds a reused
 * view.
 */
package zalnevan.com.audiobook.classicbooks.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.ListViewItems_Obj;

import java.util.ArrayList;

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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.lib_classic_layout_basic_chapter, null);
        }

        final TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.w_text_gioi_thieu);
        // Html.fromHtml turns tags in the intro, for example <b>, into styled spans.
        desc.setText(Html.fromHtml(listViewItems.get(position).getText_gioi_thieu()));
        title.setText(listViewItems.get(position).getTieu_de());
        return view;
    }
}
