/*
 * Shows the daily-life conversations stored in a bundled database as a numbered list and opens
 * List_Story_Tow_Conver for the tapped entry. onCreate hides the action bar, builds and opens the
 * database through a helper, and reads all Short_Conversation records before closing it. Each
 * record's title, row id and like value are copied into parallel lists. Those lists become
 * NavDrawerItem_Esl rows, and the row ids also go into a local array indexed like the rows. The
 * click listener passes that array to speaking_english_lession_click, which sends the row id at
 * the tapped position.
 */
package tallevia.com.dailyenglishconversations;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.SQLException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import tallevia.com.conversation.List_Story_Tow_Conver;

public class Story_Detail extends Activity implements Serializable {
    /**
     * Extra key under which List_Story_Tow_Conver receives the chosen conversation's row id as a
     * string.
     */
    public final static String ID_ARTICAL_SHORT_CONVERSATION = "com.example.dailyenglishconversations.MESSAGE_CONVERSATION";


    private static int flag_tai_quangcao = 0;
    private String[] navMenuTitles;

    private TypedArray navMenuIcons;

    private TextView tieude;
    private ListView listview;
    private ArrayList<NavDrawerItem_Esl> navDrawerItems;
    private NavDrawerListAdapter_Esl adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_detail);
        // Any exception thrown while hiding the action bar is ignored, so the list still loads.
        try {
            getActionBar().hide();
        }
        catch (Exception e)
        {

        }

        // Titles, row ids and like values are filled in step from the same records, so a given
        // index refers to one conversation in all three lists.
        ArrayList<Integer> mang_id = new ArrayList<Integer>();
        ArrayList<String> mang_title = new ArrayList<String>();
        ArrayList<String> mang_row_id = new ArrayList<String>();
        ArrayList<String> mang_like = new ArrayList<String>();
        // Row position maps directly to a slot in this array. Its 400 slots cap the list at 400
        // conversations.
        String[] mang_id_tmp = new String[400];

        navMenuTitles = getResources().getStringArray(R.array.speaking_english_lessons);
        navMenuIcons = getResources().obtainTypedArray(R.array.speaking_english_lessons_icons);

        listview = (ListView) findViewById(R.id.story_detail_lisview);
        tieude = (TextView) findViewById(R.id.tieu_de) ;

        navDrawerItems = new ArrayList<NavDrawerItem_Esl>();

        DatabaseHandler_Short_Conversation_Mahoa myDbHelper = new DatabaseHandler_Short_Conversation_Mahoa(this);

        // The database must be created before it is opened. An IOException becomes an Error, which
        // ends the activity's startup.
        try {
            myDbHelper.createDataBase();

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        //open the databse
        try {
            // An SQLException from opening is rethrown as is, so the activity fails rather than
            // showing an empty list.
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        ArrayList<Short_Conversation> _shortConversationArrayList = new ArrayList<>();
        // All records are read in one call, so the helper can be closed before any rows are built.
        _shortConversationArrayList = myDbHelper.get_list_esl();
        myDbHelper.close();

        for (int i = 0; i < _shortConversationArrayList.size(); i++) {
            // The number is added to the title here, not in the row loop. For the first record
            // titled "<title>", the stored title is "1. <title>".
            mang_title.add((i+1)+". "+ _shortConversationArrayList.get(i).getTitle());
            mang_row_id.add(_shortConversationArrayList.get(i).getRow_id());
            mang_like.add(_shortConversationArrayList.get(i).getThich());
        }

        tieude.setText("English Conversation - Daily Life");

        // Only this loop creates the list items. Each item carries its row id and like value for
        // the Esl adapter, and its row id is also stored in the slot that matches its position.
        for(int index = 0;index< mang_row_id.size()  ;index++)
        {
            NavDrawerItem_Esl item = new NavDrawerItem_Esl(mang_title.get(index), navMenuIcons.getResourceId(7, -1));
            item.setRow_id(mang_row_id.get(index));
            item.setLike(mang_like.get(index));

            navDrawerItems.add(item);
            mang_id_tmp[index] =  mang_row_id.get(index);

        }
        adapter = new NavDrawerListAdapter_Esl(this, navDrawerItems);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The tapped row's position selects the row id. For row ids ["a", "b"], a tap on
                // position 1 sends "b".
                speaking_english_lession_click(position,mang_id_tmp);
            }
        });
        // The loop has already read icon index 7 into every item, so the TypedArray is released
        // before the adapter is set.
        navMenuIcons.recycle();
        listview.setAdapter(adapter);
    }

    /**
     * The activity itself is the Context for the intent, and the row id is sent under
     * ID_ARTICAL_SHORT_CONVERSATION.
     */
    public void speaking_english_lession_click(int position, String[] mang_id_tmp){

        Intent intent = new Intent(this, List_Story_Tow_Conver.class);
        intent.putExtra(ID_ARTICAL_SHORT_CONVERSATION, mang_id_tmp[position].toString());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, onBackPressed runs first, and then the event is still passed to the
        // default handler, whose result is returned. Other keys go straight to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("myData1", "Data 1 value");
            intent.putExtra("myData2", "Data 2 value");
            super.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
