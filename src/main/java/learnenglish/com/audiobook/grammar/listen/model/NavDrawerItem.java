/*
 * Immutable row model for NavDrawerListAdapter: all five fields are set once in the constructor
 * and only read afterwards.
 */
package learnenglish.com.audiobook.grammar.listen.model;

import com.mikepenz.iconics.typeface.IIcon;

/** A row of the listening drawer: title, icon in its color and a counter. */
public class NavDrawerItem {
    private String title;
    private IIcon icon;
    private boolean isCounterVisible;
    /**
     * Held as text, so the adapter shows it with setText as is.
     */
    private String count;
    /**
     * A color value applied to the icon, not a resource id.
     */
    private int color;

    public NavDrawerItem(String title, IIcon icon, boolean isCounterVisible, String count, int color) {
        this.title = title;
        this.icon = icon;
        this.isCounterVisible = isCounterVisible;
        this.count = count;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public IIcon getIcon() {
        return icon;
    }

    public boolean getCounterVisibility() {
        return isCounterVisible;
    }

    public String getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }
}
