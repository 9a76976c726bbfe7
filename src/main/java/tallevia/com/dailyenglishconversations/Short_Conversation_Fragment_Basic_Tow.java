/*
 * Lists lessons from the hosting activity's launch intent and opens List_Story for the tapped one.
 * onCreateView reads parallel title and id lists under keys whose suffix comes from list(), adds
 * one NavDrawerItem per id and copies each id into an array at the same index, so a tapped
 * position maps back to its id.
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

public class Short_Conversation_Fragment_Basic_Tow extends Fragment {
    // Declare variables

    private ListView listview;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;
    private NavDrawerListAdapter adapter;
    private ArrayList<NavDrawerItem> navDrawerItems;

    //đây là cái intent
    public final static String ID_ARTICAL_SHORT_CONVERSATION = "com.example.dailyenglishconversations.MESSAGE_CONVERSATION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.speaking_fragment_basic,
                container, false);
        ArrayList<String> mang_title_tmp = new ArrayList< String >();
        ArrayList<String> mang_id = new ArrayList< String >();
        // At most 400 ids fit, or the copy loop throws ArrayIndexOutOfBoundsException; it is final
        // so the anonymous click listener can capture it.
        final String[] mang_id_tmp = new String[400];

        navMenuTitles = getResources().getStringArray(R.array.speaking_english_lessons);
        navMenuIcons = getResources().obtainTypedArray
                (R.array.speaking_english_lessons_icons);
        listview = (ListView) rootView.findViewById(R.id.list_speaking_fragment_basic);



        navDrawerItems = new ArrayList<NavDrawerItem>();


        Intent intent_short_conversation_02 = getActivity().getIntent();
        mang_title_tmp = intent_short_conversation_02.getStringArrayListExtra("com.example.dailyenglishconversations.val_mang_title_short_conversation_" + list());
        mang_id = intent_short_conversation_02.getStringArrayListExtra("com.example.dailyenglishconversations.val_mang_id_short_conversation_" + list());
        // The id list sets the row count, so the title list must be at least as long, and both
        // extras must exist, since getStringArrayListExtra returns null for a missing key. Each
        // row gets the icon at index 7 of the icons array, or -1 if that entry has no resource.
        for (int i = 0; i < mang_id.size(); i++) {
            // adding nav drawer items to array
            navDrawerItems.add(new NavDrawerItem(mang_title_tmp.get(i), navMenuIcons.getResourceId(7, -1)));
            // Same index as the row just added, which keeps list position and id aligned.
            mang_id_tmp[i] = mang_id.get(i);

        }

        adapter = new NavDrawerListAdapter(getActivity(),
                navDrawerItems);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
                // open the story list for the selected lesson
                speaking_english_lession_click(position, mang_id_tmp);

            }
        });

        // Recycle the typed array
        navMenuIcons.recycle();

        listview.setAdapter(adapter);

        return rootView;
    }

    /** The number of the menu's list that this tab reads from the host's intent. */
    String list() {
        // Appended to both key prefixes, so the keys end in "_02"; changing it changes which pair
        // of lists this tab reads.
        return "02";
    }

    public void speaking_english_lession_click(int position, String[] mang_id_tmp) {

        // Tapping the third row gives position 2, which yields the id read from mang_id.get(2).
        String id_article = mang_id_tmp[position].toString();

        Intent intent_artical = new Intent(getActivity(), List_Story.class);

        // The key's value is the same in each of these fragments.
        intent_artical.putExtra(ID_ARTICAL_SHORT_CONVERSATION, id_article);
        startActivity(intent_artical);

    }
}
