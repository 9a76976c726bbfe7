/*
 * Builds a list of easy-reading lessons from two string lists passed in the hosting activity's
 * intent, and opens List_Story for the tapped entry. onCreateView pairs titles with ids by index
 * and shows the titles through NavDrawerListAdapter, with one shared icon for every row. The ids
 * go into a parallel array that the click listener indexes by row position.
 * speaking_english_lession_click turns that position into an intent extra under
 * ID_ARTICAL_SHORT_CONVERSATION.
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

public class Easy_Reading_Fragment_Basic extends Fragment {
	
	/**
	 * Extra key under which the selected lesson id is handed to List_Story; ListConversation
	 * defines the same string.
	 */
	public final static String ID_ARTICAL_SHORT_CONVERSATION = "com.example.dailyenglishconversations.MESSAGE_CONVERSATION";

    private String[] navMenuTitles;
    private TypedArray navMenuIcons;

    private ListView listview;
    private ArrayList<NavDrawerItem> navDrawerItems;
    
    private NavDrawerListAdapter adapter;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.speaking_fragment_basic,
                container, false);

         // Both lists are replaced by the intent extras read below, so these initial empty lists
         // are only placeholders.
         ArrayList<String> id_arr = new ArrayList<String>() ; 
         ArrayList<String> title_arr = new ArrayList<String>() ;
         String [] mang_id_tmp;
         int i = 0 ;
        // Row i of the adapter maps to mang_id_tmp[i]; the click handler relies on this index
        // match between the adapter's items and this array.
        mang_id_tmp = new String[400];
        
        // lấy mảng ra trong stringxml dc định nghĩa trong file strings.xml
        navMenuTitles = getResources().getStringArray(R.array.speaking_english_lessons);
        // A TypedArray must be recycled once read, which happens just before the adapter is
        // attached, after every getResourceId call.
        navMenuIcons = getResources().obtainTypedArray(R.array.speaking_english_lessons_icons);

        // lấy listview từ layout xml
        listview = (ListView) rootView.findViewById(R.id.list_speaking_fragment_basic);

        navDrawerItems = new ArrayList<NavDrawerItem>();
        
        
        // cho vào đối tượng phải dùng getActivity 
        
        Intent va = getActivity().getIntent();
        
      // The id and title lists arrive from the hosting activity; title_arr is read with the same
      // index i as id_arr, so it needs at least as many entries.
      id_arr = va.getStringArrayListExtra("com.example.studyenglishwithfullaudio.val_mang_id_easy_read") ;
      title_arr = va.getStringArrayListExtra("com.example.studyenglishwithfullaudio.val_mang_title_easy_read") ;
     
        for(i = 0 ; i < id_arr.size() ; i++)
        {
        	// tiêu đề hiển thị ra màn hình
        	navDrawerItems.add(new NavDrawerItem(title_arr.get(i), 
        			navMenuIcons.getResourceId(7, -1)));
        	
        	mang_id_tmp[i] = id_arr.get(i) ;
        }
        
        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getActivity(),
                navDrawerItems);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// mang_id_tmp is never reassigned, which lets the anonymous listener capture it.
				speaking_english_lession_click(position , mang_id_tmp);
			}
		})  ; 
        
        // Recycle the typed array
        navMenuIcons.recycle();
        listview.setAdapter(adapter);

        return rootView;
    }
	    /**
	     * Starts List_Story with the id at the clicked position; for example, position 2 sends
	     * mang_id[2], which came from id_arr.get(2).
	     */
	    public void speaking_english_lession_click(int position , String []mang_id)
	    {
	    	Intent short_articial = new Intent(getActivity() , List_Story.class) ;
	    	short_articial.putExtra( tallevia.com.dailyenglishconversations.Easy_Reading_Fragment_Basic.ID_ARTICAL_SHORT_CONVERSATION, mang_id[position].toString());
	  		startActivity(short_articial);  
		}
}
