/*
 * Lists the lessons of one group read from the bundled database and opens List_Detail for the
 * tapped one. The group number arrives as a numeric string extra under EXTRA_MESSAGE. It is parsed
 * and used to fetch parallel id and title lists, and the handler is closed before the rows are
 * built. Each row shows its zero-based index and title. A parallel array keeps each id as a
 * string, so the click handler can forward it under the same EXTRA_MESSAGE key.
 */
package tallevia.com.dailyenglishconversations;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public class List extends Activity {

    /**
     * One key serves both for the incoming group number and for the outgoing lesson id sent to
     * List_Detail.
     */
    public final static String EXTRA_MESSAGE = "com.example.studyenglishwithfullaudio.MESSAGE";
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;

    private ListView listview;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        // ngoài ra bạn nhớ là getIntent để lấy vè cái intent
        Intent intent = getIntent();
        String message = intent.getStringExtra(List.EXTRA_MESSAGE);
        // The extra must be a decimal integer string; parseInt throws NumberFormatException for
        // anything else, including null.
        int so_ke_hoach = Integer.parseInt(message);
        String[] lessons = new String[4];

        int i = 0;
        String[] mang_id_tmp;
        
        lessons[0] = "1. Books";
        lessons[1] = "2. Pens";
        lessons[2] = "Pencils";
        lessons[3] = "Notebooks";

        mang_id_tmp = new String[400];
        
        
        // lấy mảng ra trong stringxml dc định nghĩa trong file strings.xml
        navMenuTitles = getResources()
                .getStringArray(R.array.speaking_english_lessons);
        navMenuIcons = getResources().obtainTypedArray(
                R.array.speaking_english_lessons_icons);

        // lấy listview từ layout xml
        listview = (ListView) findViewById(R.id.list_artical);

        navDrawerItems = new ArrayList<NavDrawerItem>();

        DatabaseHandler_Speaking_Basic databasehandler = new DatabaseHandler_Speaking_Basic(this);
        
        ArrayList<Integer> id_tam = new ArrayList<Integer>();
        ArrayList<String> tiêu_de = new ArrayList<String>();
        
        try {

              // createDataBase must succeed before openDataBase, and an IOException becomes an
              // Error that stops onCreate.
              databasehandler.createDataBase();
            } catch (IOException ioe) {

                throw new Error("Unable to create database");

            }
        try{
              databasehandler.openDataBase();
            }catch(SQLException sqle){
               throw sqle;
            }
        // getid and gettitle are queried with the same group number and read by the same index
        // below, so entry i of each list describes one lesson.
        id_tam = databasehandler.getid(so_ke_hoach);
        tiêu_de = databasehandler.gettitle(so_ke_hoach);

        databasehandler.close() ;  

        
        for(i = 0 ; i < id_tam.size() ; i++)
        {
        	// Labels start at 0, so the first row reads "0. " followed by its title, and icon
        	// index 1 is used for every row.
        	navDrawerItems.add(new NavDrawerItem(i+ ". " + tiêu_de.get(i), 
        			navMenuIcons.getResourceId(1, -1)));
        	// Integer ids are stored as strings because the extra sent to List_Detail is a String.
        	mang_id_tmp[i] = id_tam.get(i).toString() ;
        }
        
        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(),
                navDrawerItems);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				speaking_english_lession_click(position , mang_id_tmp) ; 
			}
		})  ; 
        
        // Recycle the typed array
        navMenuIcons.recycle();
        listview.setAdapter(adapter);

    }
    
    /**
     * Sends mang_id[position]; for example, position 3 forwards the id taken from id_tam.get(3).
     */
    public void speaking_english_lession_click(int position , String []mang_id)
    {
    	Intent msg = new Intent(this , tallevia.com.dailyenglishconversations.List_Detail.class);
  		msg.putExtra(List.EXTRA_MESSAGE, mang_id[position].toString());
  		startActivity(msg);  
    }

}
