/*
 * List adapter that shows each Story from a caller-supplied list as a row with its HTML-rendered
 * title and its vote count. The list is read at call time, so getCount and getView reflect
 * whatever it holds then. Positions double as item ids.
 */
package learnenglish.com.audiobook.grammar.ultimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import learnenglish.com.audiobook.grammar.R;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Story> vocs;

    public CustomListAdapter(Activity activity, ArrayList<Story> vocs) {
        this.activity = activity;
        this.vocs = vocs;
    }

    @Override
    public int getCount() {
        return vocs.size();
    }

    @Override
    public Object getItem(int location) {
        return vocs.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView and reused. A recycled convertView skips
        // inflation and only has its two text fields rewritten.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_lesson_row, null);

        TextView label = convertView.findViewById(R.id.label);
        TextView vote_text = convertView.findViewById(R.id.vote_text);


        label.setText(Html.fromHtml(vocs.get(position).getTitle()));
        // The vote is turned into text first, because passing a bare int to setText would be read
        // as a string resource id.
        vote_text.setText(Integer.toString(vocs.get(position).getVote()));

        return convertView;
    }

}
