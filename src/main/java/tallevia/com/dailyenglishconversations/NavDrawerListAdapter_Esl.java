/*
 * Feeds NavDrawerItem_Esl rows to a ListView through list_item_esl and reuses recycled views. The
 * adapter holds the caller's own list, so when an item's like value is changed and the list
 * refreshes, that row's heart is redrawn.
 */
package tallevia.com.dailyenglishconversations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/** The ESL conversations list: icon, title and a heart that is full when the row is liked. */
public class NavDrawerListAdapter_Esl extends BaseAdapter {
    private Context context;
    private ArrayList<NavDrawerItem_Esl> navDrawerItems;

    public NavDrawerListAdapter_Esl(Context context, ArrayList<NavDrawerItem_Esl> navDrawerItems) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_esl, parent, false);
        }
        // The heart is set on every bind, in both states, so a recycled view never keeps another
        // row's heart. like must equal "1" exactly; null or any other value gives the outline.
        NavDrawerItem_Esl item = navDrawerItems.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((ImageView) convertView.findViewById(R.id.like)).setImageResource("1".equals(item.getLike())
                ? R.drawable.ic_action_favorite : R.drawable.ic_action_favorite_outline);
        return convertView;
    }
}
