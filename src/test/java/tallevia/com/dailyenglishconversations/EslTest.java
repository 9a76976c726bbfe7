package tallevia.com.dailyenglishconversations;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tallevia.com.conversation.List_Story_Tow_Conver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EslTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** H10: the ESL list opens a conversation, which shows its transcript and plays. */
    @Test
    public void theListOpensAConversationThatPlays() {
        Story_Detail list = Robolectric.setupActivity(Story_Detail.class);
        assertEquals("English Conversation - Daily Life", text(list, R.id.tieu_de));
        ListView rows = list.findViewById(R.id.story_detail_lisview);
        assertEquals(3, rows.getCount());
        assertEquals("2. A Phone Message", ((NavDrawerItem_Esl) rows.getAdapter().getItem(1)).getTitle());
        shadowOf(rows).performItemClick(1);

        Intent intent = shadowOf(list).getNextStartedActivity();
        List_Story_Tow_Conver conversation = Robolectric.buildActivity(List_Story_Tow_Conver.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("A Phone Message   ", text(conversation, R.id.title));
        assertTrue(text(conversation, R.id.text_show_conver).startsWith("Woman: Hello, is Mr. Smith there?\nMan:"));
        assertEquals("1m:0s", text(conversation, R.id.time_total));
        conversation.findViewById(R.id.btn_play).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("0:1", text(conversation, R.id.time_count));
    }
}
