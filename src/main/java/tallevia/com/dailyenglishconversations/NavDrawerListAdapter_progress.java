/*
 * Binds a list of NavDrawerItem_progressbar entries to rows built from layout_basic_progressbar,
 * one row per item. The list view asks getCount for the row total and calls getView for each
 * visible position. getView reuses a recycled row when it gets one, fills in the icon and title,
 * and shows or hides the counter, progress bar and icon from the item's flags. Rendering also
 * writes back to the items it shows.
 */
package tallevia.com.dailyenglishconversations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import tallevia.com.dailyenglishconversations.R;

public class NavDrawerListAdapter_progress extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored as given, so later changes to it appear in getCount and getView.
     */
    private ArrayList<NavDrawerItem_progressbar> navDrawerItems;

    public NavDrawerListAdapter_progress(Context context, ArrayList<NavDrawerItem_progressbar> navDrawerItems){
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
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous item's visibility settings, which is why every branch
        // below sets visibility explicitly.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.layout_basic_progressbar, null);
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        //Normal
           txtTitle.setTextAppearance(context,R.style.style_normal);
           // Each item that gets drawn is marked as not a header.
           navDrawerItems.get(position).setHeader(false);
        TextView txtCount = (TextView) convertView.findViewById(R.id.counter);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

        imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
        txtTitle.setText(navDrawerItems.get(position).getTitle());
        boolean isex = navDrawerItems.get(position).getHeader();
        if(navDrawerItems.get(position).getCounterVisibility()){
            txtCount.setVisibility(View.VISIBLE);
            txtCount.setText(navDrawerItems.get(position).getCount());
        }else{
            // hide the counter view
            txtCount.setVisibility(View.GONE);
        }
        if(navDrawerItems.get(position).getProgressVisibility()){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.INVISIBLE);
        }
        if(navDrawerItems.get(position).getisioconVisible()){
            imgIcon.setVisibility(View.VISIBLE);
        }else{
            imgIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
