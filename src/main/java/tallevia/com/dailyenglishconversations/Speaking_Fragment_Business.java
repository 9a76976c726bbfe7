/*
 * Lists the business lessons passed in by the hosting activity and opens List_Detail for the row
 * the user taps. onCreateView inflates the layout shared with the basic fragment and reads the id
 * and title lists from the activity's launch intent. It builds numbered rows and keeps the ids as
 * strings in a local array indexed like the rows. The click listener hands that array to
 * speaking_english_lession_click, which forwards the id at the tapped position. Every row uses
 * icon index 4.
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

public class Speaking_Fragment_Business extends Fragment {
    ArrayList<Integer> mang_id = new ArrayList<Integer>();
    ArrayList<String> mang_title = new ArrayList<String>();
    /**
     * Extra key List_Detail reads to learn which lesson id was chosen.
     */
    public final static String ID_ARTICAL = "com.example.studyenglishwithfullaudio.MESSAGE";

    public Speaking_Fragment_Business() {

    }

    private String[] navMenuTitles;
    private TypedArray navMenuIcons;

    private ListView listview;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.speaking_fragment_basic, container, false);

        //create array temp
        String[] mang_id_tmp = new String[400];

        navMenuTitles = getResources().getStringArray(R.array.speaking_english_lessons);
        navMenuIcons = getResources().obtainTypedArray(R.array.speaking_english_lessons_icons);

        listview = (ListView) rootView.findViewById(R.id.list_speaking_fragment_basic);
        navDrawerItems = new ArrayList<NavDrawerItem>();

        Intent i = getActivity().getIntent();
        // These are the keys ending in 07. The intent must carry both lists, with at least as many
        // titles as ids, since titles are read by id position.
        mang_id = i.getIntegerArrayListExtra("com.example.studyenglishwithfullaudio.speak_val_mang_id_07");
        mang_title = i.getStringArrayListExtra("com.example.studyenglishwithfullaudio.speak_val_mang_title_07");

        // Each pass numbers the row from 1 and stores the id in the matching slot. For ids [3, 8]
        // the rows read "1. <title>" and "2. <title>", and slots 0 and 1 hold "3" and "8". The
        // 400-slot array caps the list at 400 lessons.
        for(int index = 0;index< mang_id.size() ;index++)
        {
            navDrawerItems.add(new NavDrawerItem((index + 1)+ ". " + mang_title.get(index), navMenuIcons.getResourceId(4, -1)));
            mang_id_tmp[index] =  mang_id.get(index).toString();

        }
        adapter = new NavDrawerListAdapter(getActivity(), navDrawerItems);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                speaking_english_lession_click(position,mang_id_tmp);
            }
        });

        // The icon resource id was read in the loop, so releasing the TypedArray before setting
        // the adapter leaves the rows intact.
        navMenuIcons.recycle();
        listview.setAdapter(adapter);
        return rootView;
    }

    public void speaking_english_lession_click(int position, String[] mang_id_tmp){

        Intent intent = new Intent(getActivity(), List_Detail.class);
        intent.putExtra(ID_ARTICAL, mang_id_tmp[position].toString());
        startActivity(intent);
    }
}
