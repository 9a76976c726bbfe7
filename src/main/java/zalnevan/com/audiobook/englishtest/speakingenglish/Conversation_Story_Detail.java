/*
 * Shows a titled list of lesson titles passed in the starting Intent, and on a tap loads the
 * matching lesson from the database and shows it in the container in place of the list. The id and
 * title lists arrive as parallel extras, so the tapped position indexes both. Back closes an open
 * lesson and returns to the list, leaving the activity only when no lesson is open, while pausing
 * just zeroes the lesson's co_audio.
 */
package zalnevan.com.audiobook.englishtest.speakingenglish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import zalnevan.com.audiobook.englishtest.R;

import java.io.IOException;
import java.util.ArrayList;

public class Conversation_Story_Detail extends Activity {

    private ListView listview;
    private LinearLayout chua_bai;
    private Conversation_Base_Story_Courses bai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_story_detail);
        // Final so the click listener can read it; it needs at least as many entries as
        // mang_title, or a tap past its end throws IndexOutOfBoundsException.
        final ArrayList<String> mang_id = getIntent().getStringArrayListExtra(Conversation_MainActivity.val_id);
        ArrayList<String> mang_title = getIntent().getStringArrayListExtra(Conversation_MainActivity.val_title);
        ((TextView) findViewById(R.id.tieu_de)).setText(getIntent().getStringExtra(Conversation_MainActivity.val_tieu_de));
        chua_bai = (LinearLayout) findViewById(R.id.chua_bai);
        listview = (ListView) findViewById(R.id.story_detail_lisview);
        listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mang_title));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mo_bai(mang_id.get(position));
            }
        });
    }

    // shows a lesson in place of the list
    public void mo_bai(String row_id) {
        Conversation_DatabaseHandler db = new Conversation_DatabaseHandler(getApplicationContext());
        try {
            // Runs before openDataBase on every tap; an IOException is turned into an Error, which
            // is not caught here and ends the app.
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        db.openDataBase();
        Conversation_Short_Conversation sc = db.get_courses(row_id);
        // The database is closed before the lesson view is built, so everything the view uses must
        // already be in sc.
        db.close();
        bai = new Conversation_Base_Story_Courses(this, this, null, sc);
        chua_bai.addView(bai);
        // Hiding the list stops further taps from adding a second lesson view while one is shown.
        listview.setVisibility(View.GONE);
    }

    // stops the lesson's audio
    private boolean dong_bai() {
        // False tells onBackPressed that no lesson was open, so the default back behaviour runs.
        if (bai == null) return false;
        bai.co_audio = 0;
        chua_bai.removeAllViews();
        bai = null;
        listview.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!dong_bai()) super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Only co_audio is reset; the lesson view stays in the container, so on return the same
        // lesson is still shown.
        if (bai != null) bai.co_audio = 0;
        super.onPause();
    }
}
