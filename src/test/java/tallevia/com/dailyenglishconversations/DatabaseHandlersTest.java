/*
 * Checks each database handler against the bundled data. Each handler is built with the
 * application context, and createDataBase is called before any query; the speaking handler also
 * calls openDataBase first. Several fields join their parts with asterisks, so the tests split
 * them to count and compare the pieces.
 */
package tallevia.com.dailyenglishconversations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlersTest {

    @Test
    public void speakingLessonIsStoredEncryptedAndReadDecrypted() throws Exception {
        DatabaseHandler_Speaking_Basic_MaHoa db = new DatabaseHandler_Speaking_Basic_MaHoa(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        // getid and gettitle take a menu number; for menu 1 they give ids 1 and 2 and the two
        // titles in the same order.
        assertEquals(Arrays.asList(1, 2), db.getid(1));
        assertEquals(Arrays.asList("Greetings", "Introducing Yourself"), db.gettitle(1));
        ArrayList<Speaking_Basic> lesson = db.get_speaking_basic(1);
        assertEquals(3, lesson.size());
        assertEquals("Hello, how are you?", lesson.get(0).getContent());
        // The expected link is ConfigSetting.Host plus a path, so it follows whatever that static
        // field holds when the test runs.
        assertEquals(ConfigSetting.Host + "/Audio/speaking/1_1.mp3", lesson.get(0).getLink_audio());
        assertEquals("About Daily English Conversations", db.get_speaking_basic(436).get(0).getTitle());
    }

    @Test
    public void plainSpeakingListsTitlesPerMenu() throws Exception {
        DatabaseHandler_Speaking_Basic db = new DatabaseHandler_Speaking_Basic(RuntimeEnvironment.getApplication());
        db.createDataBase();
        assertEquals(Arrays.asList("Common Idioms", "More Idioms"), db.gettitle(5));
    }

    @Test
    public void travelTopicListsEveryIntermediateConversation() throws Exception {
        DatabaseHandler_Short_Conversation_Mahoa db = new DatabaseHandler_Short_Conversation_Mahoa(RuntimeEnvironment.getApplication());
        db.createDataBase();
        ArrayList<Short_Conversation> smallTalk = db.get_list_short_conversation_tow("intermedicate_listen", "I. Small Talk");
        assertEquals("Meeting a Neighbor", smallTalk.get(0).getTitle());
        assertEquals(2, smallTalk.size());
        // The Travel topic must yield 50 conversations for this level, against 2 for Small Talk.
        assertEquals(50, db.get_list_short_conversation_tow("intermedicate_listen", "XIX. Travel").size());
        // Conversation text separates speaker turns with '*', as in "A: ...*B: ...".
        assertTrue(db.get_list_short_conversation("dating").get(0).getNoi_dung().startsWith("A: Are you Emma? I'm Jack, Lisa's friend.*B: "));
    }

    @Test
    public void listenItemHoldsFourQuestionsAndTheirAnswers() throws Exception {
        DatabaseHandler_Listen_English_Mahoa db = new DatabaseHandler_Listen_English_Mahoa(RuntimeEnvironment.getApplication());
        db.createDataBase();
        assertEquals(Arrays.asList(3, 4), db.getid(2));
        assertEquals(Arrays.asList("Calling the Doctor", "Planning a Picnic"), db.gettitle(2));
        Listen_English le = db.get_listen_basic(1);
        // split takes a regular expression, so the asterisk is escaped; the questions field must
        // break into exactly 20 parts.
        String[] cauhoi = le.getCauhoi().split("\\*");
        assertEquals(20, cauhoi.length);
        assertEquals("He is late", cauhoi[1]);
        assertEquals("1. He is late", le.getTraloi().split("\\*")[0]);
        assertEquals("http://www.audio-source.example/Audio/listen/1.mp3", le.getLink_audio());
    }
}
