/*
 * Tab host for three listening levels. Each tab is a Level fragment that reads its test ids and
 * titles from two list extras of the host activity's intent, keyed by the level's code. It lists
 * the tests with numbers. A tap starts List_Listen with the chosen id as a string under
 * ID_ARTICAL.
 */
package tallevia.com.dailyenglishconversations;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** The listening tests: a tab for each of the menu's three levels; a test opens in List_Listen. */
public class Listen_Fragment extends English_Fragment_Tabs {
    public final static String ID_ARTICAL = "com.example.dailyenglishconversations.ID_ARTICAL";

    public Listen_Fragment() {
        super(new String[]{"Level 1", "Level 2", "Level 3"}, Level_01.class, Level_02.class, Level_03.class);
    }

    /**
     * Fragment.instantiate needs a public no-argument constructor, which these subclasses give;
     * Level's own constructor takes the code.
     */
    public static class Level_01 extends Level {
        public Level_01() {
            super("01");
        }
    }

    public static class Level_02 extends Level {
        public Level_02() {
            super("02");
        }
    }

    public static class Level_03 extends Level {
        public Level_03() {
            super("03");
        }
    }

    /** A level's tests, from the lists val_mang_id_lis_NN / val_mang_title_lis_NN of the host's intent. */
    public static class Level extends Fragment {
        private final String level;

        Level(String level) {
            this.level = level;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.speaking_fragment_basic, container, false);
            Intent intent = getActivity().getIntent();
            // For level "02" the keys end in val_mang_id_lis_02 and val_mang_title_lis_02. A
            // missing extra gives null and the loop below throws. The title list needs at least as
            // many entries as the id list.
            final ArrayList<Integer> mang_id = intent.getIntegerArrayListExtra("com.example.dailyenglishconversations.val_mang_id_lis_" + level);
            ArrayList<String> mang_title = intent.getStringArrayListExtra("com.example.dailyenglishconversations.val_mang_title_lis_" + level);
            TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.speaking_english_lessons_icons);
            ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
            for (int i = 0; i < mang_id.size(); i++) {
                // Rows read "1. title", "2. title" and so on, and every row takes the icon at
                // index 7 of the array.
                navDrawerItems.add(new NavDrawerItem((i + 1) + ". " + mang_title.get(i), navMenuIcons.getResourceId(7, -1)));
            }
            navMenuIcons.recycle();
            ListView listview = (ListView) rootView.findViewById(R.id.list_speaking_fragment_basic);
            listview.setAdapter(new NavDrawerListAdapter(getActivity(), navDrawerItems));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent test = new Intent(getActivity(), List_Listen.class);
                    // position maps straight into mang_id, as the rows were added in its order.
                    test.putExtra(ID_ARTICAL, mang_id.get(position).toString());
                    startActivity(test);
                }
            });
            return rootView;
        }
    }
}
