/*
 * Shows a lesson as one Base_Story card for each part read by doc_bai. The database is created if
 * needed and opened, and the handler is closed before the cards are built. The cards are kept in
 * arr_base_story so that permission results can be forwarded to each one and each one's co_audio
 * cleared on destroy.
 */
package tallevia.com.dailyenglishconversations;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import tallevia.com.conversation.Base_Story;

/** A short conversation, easy reading or story (row id in the intent), shown as a Base_Story card. */
public class List_Story extends AppCompatActivity {
    public final static String ID_ARTICAL_SHORT_CONVERSATION = "com.example.dailyenglishconversations.MESSAGE_CONVERSATION";
    ArrayList<Base_Story> arr_base_story = new ArrayList<Base_Story>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_story);
        LinearLayout chua_bai = (LinearLayout) findViewById(R.id.chua_bai);
        DatabaseHandler_Short_Conversation_Mahoa db = new DatabaseHandler_Short_Conversation_Mahoa(this);
        try {
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        db.openDataBase();
        ArrayList<Short_Conversation> bai = doc_bai(db, getIntent().getStringExtra(ID_ARTICAL_SHORT_CONVERSATION));
        db.close();
        for (int i = 0; i < bai.size(); i++) {
            Short_Conversation sc = bai.get(i);
            Base_Story story = new Base_Story(this, this, null, sc.getTitle(), sc.getLink_audio(), sc.getNoi_dung(),
                    "short_" + sc.getRow_id() + ".mp3", bai.size() > 1 ? "Part " + (i + 1) : "");
            chua_bai.addView(story);
            arr_base_story.add(story);
        }
    }

    /**
     * Returns exactly one part here. Being non-private, it is the point where a subclass can
     * return several.
     */
    ArrayList<Short_Conversation> doc_bai(DatabaseHandler_Short_Conversation_Mahoa db, String id) {
        ArrayList<Short_Conversation> bai = new ArrayList<Short_Conversation>();
        bai.add(db.get_short_conversation(id));
        return bai;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Base_Story story : arr_base_story) story.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        for (Base_Story story : arr_base_story) story.co_audio = 0;
        super.onDestroy();
    }
}
