/*
 * Turns a list of NavDrawerItem rows into ListView rows. A row view is inflated only when no
 * recycled one is offered. Each row then gets a 24dp icon tinted with the item's color, its title,
 * and a counter that is shown or removed by the item's flag.
 */
package learnenglish.com.audiobook.grammar.listen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.model.NavDrawerItem;

public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the previous row's values, which is why icon, title, counter text
        // and visibility are all set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        NavDrawerItem item = navDrawerItems.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(new IconicsDrawable(context, item.getIcon()).color(item.getColor()).sizeDp(24));
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        TextView counter = convertView.findViewById(R.id.counter);
        // count is a String, so setText shows it as is rather than treating it as a resource id.
        counter.setText(item.getCount());
        // GONE rather than INVISIBLE, so a hidden counter takes no space in the row.
        counter.setVisibility(item.getCounterVisibility() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
