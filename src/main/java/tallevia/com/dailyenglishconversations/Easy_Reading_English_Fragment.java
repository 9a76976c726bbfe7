/*
 * Tab host whose pages come from Easy_Reading_TabsPagerAdapter.
 */
package tallevia.com.dailyenglishconversations;

import androidx.viewpager.widget.PagerAdapter;

public class Easy_Reading_English_Fragment extends English_Fragment_Tabs {
    public Easy_Reading_English_Fragment() {
        // Leaves tabs null and pages empty; the overriding adapter() never reads them.
        super(null);
    }

    @Override
    PagerAdapter adapter() {
        return new Easy_Reading_TabsPagerAdapter(getSupportFragmentManager());
    }
}
