/*
 * Opens one ESL-lab conversation. The database is created if needed and opened, and the row named
 * by the intent extra is read. The handler is then closed before a Base_Story_esl card is built
 * from the row and added to chua_bai. The activity forwards permission results to the card and
 * sets its co_audio to 0 on destroy.
 */
package tallevia.com.conversation;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import esl.Base_Story_esl;
import tallevia.com.dailyenglishconversations.DatabaseHandler_Short_Conversation_Mahoa;
import tallevia.com.dailyenglishconversations.R;
import tallevia.com.dailyenglishconversations.Short_Conversation;

/** An ESL-lab conversation (esl_lab row id in the intent), shown as a Base_Story_esl card. */
public class List_Story_Tow_Conver extends AppCompatActivity {
    /**
     * Holds the same key string as List_Story's extra, so either screen reads an id put under that
     * key.
     */
    public final static String ID_ARTICAL_SHORT_CONVERSATION = "com.example.dailyenglishconversations.MESSAGE_CONVERSATION";
    Base_Story_esl story;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_story);
        DatabaseHandler_Short_Conversation_Mahoa db = new DatabaseHandler_Short_Conversation_Mahoa(this);
        try {
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        db.openDataBase();
        Short_Conversation sc = db.get_short_conversation_esl(getIntent().getStringExtra(ID_ARTICAL_SHORT_CONVERSATION));
        db.close();
        // The card's file name is "esl_" plus the row id, for example "esl_7.mp3".
        story = new Base_Story_esl(this, this, null, sc.getTitle(), sc.getLink_audio(), sc.getNoi_dung(), "esl_" + sc.getRow_id() + ".mp3", "");
        ((LinearLayout) findViewById(R.id.chua_bai)).addView(story);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        story.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        story.co_audio = 0;
        super.onDestroy();
    }
}
