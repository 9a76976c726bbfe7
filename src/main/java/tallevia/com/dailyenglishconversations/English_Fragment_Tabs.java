/*
 * Activity that shows a ViewPager whose pages are the given fragment classes, created by name and
 * titled by the parallel tabs array.
 */
package tallevia.com.dailyenglishconversations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** The menu's tab hosts: a tab for each lesson fragment, which reads the lists from this activity's intent. */
public class English_Fragment_Tabs extends AppCompatActivity {
    private final String[] tabs;
    private final Class<?>[] pages;

    /**
     * tabs[i] titles pages[i], so tabs needs at least as many entries as pages. Android creates
     * activities through a public no-argument constructor, so only subclasses that supply these
     * arrays can be started.
     */
    English_Fragment_Tabs(String[] tabs, Class<?>... pages) {
        this.tabs = tabs;
        this.pages = pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english_fragment_tabs);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter());
    }

    /**
     * Overridden by hosts that bring their own adapter.
     */
    PagerAdapter adapter() {
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return Fragment.instantiate(English_Fragment_Tabs.this, pages[index].getName());
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int index) {
                return tabs[index];
            }
        };
    }
}
