/*
 * Builds the story list from two parallel string lists in the launching intent, one of ids and one
 * of titles, and shows each title with one shared icon. Tapping a row starts List_Story with the
 * id at that position.
 */
package tallevia.com.dailyenglishconversations;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** The stories: a list like the short-conversation tabs; a story opens in List_Story. */
public class Story_English_Fragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speaking_fragment_basic);
        // Both extras must be present, and mang_title must have at least as many entries as
        // mang_id, because the loop sizes on the ids and indexes the titles. mang_id is final so
        // the click listener can read it.
        final ArrayList<String> mang_id = getIntent().getStringArrayListExtra("com.example.studyenglishwithfullaudio.val_mang_id_story");
        ArrayList<String> mang_title = getIntent().getStringArrayListExtra("com.example.studyenglishwithfullaudio.val_mang_title_story");
        TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.speaking_english_lessons_icons);
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
        for (int i = 0; i < mang_id.size(); i++) {
            // Every row uses the icon at index 7 of the icon array; getResourceId returns -1 if
            // that entry is not a resource.
            navDrawerItems.add(new NavDrawerItem(mang_title.get(i), navMenuIcons.getResourceId(7, -1)));
        }
        navMenuIcons.recycle();
        ListView listview = (ListView) findViewById(R.id.list_speaking_fragment_basic);
        listview.setAdapter(new NavDrawerListAdapter(this, navDrawerItems));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Story_English_Fragment.this, List_Story.class);
                intent.putExtra(List_Story.ID_ARTICAL_SHORT_CONVERSATION, mang_id.get(position));
                startActivity(intent);
            }
        });
    }
}
