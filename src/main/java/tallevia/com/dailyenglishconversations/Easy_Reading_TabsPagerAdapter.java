/*
 * Supplies the easy-reading pager with one page: index 0 yields a new Easy_Reading_Fragment_Basic,
 * and getCount reports 1, so the pager asks only for index 0 and the null branch is not reached.
 */
package tallevia.com.dailyenglishconversations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class Easy_Reading_TabsPagerAdapter  extends FragmentPagerAdapter {
		    public Easy_Reading_TabsPagerAdapter(FragmentManager fm)
		    {
		        super(fm);
		    }
		    @Override public Fragment getItem(int index)
		    {
		        switch (index)
		        {
		            case 0:
		                return new Easy_Reading_Fragment_Basic();
		        }
		 
		        return null;
		    }
		 
		    @Override
		    public int getCount() {
		        // get item count - equal to number of tabs
		        return 1;
		    }
}
