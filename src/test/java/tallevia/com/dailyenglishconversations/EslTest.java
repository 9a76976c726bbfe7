/*
 * Checks the ESL conversation flow under Robolectric. The Story_Detail list shows
 * NavDrawerItem_Esl rows, and tapping one starts List_Story_Tow_Conver, which shows the title,
 * transcript and total time and advances a counter while playing. Two further tests build the
 * conversation directly from an intent carrying row id "2". One presses Play before and after the
 * MediaPlayer is ready, and the other points ConfigSetting.Host at a missing path and checks the
 * download progress stays at 0.
 */
package tallevia.com.dailyenglishconversations;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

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
        // Item 1 is read from the adapter, so the check does not depend on the rows being laid
        // out.
        assertEquals("2. A Phone Message", ((NavDrawerItem_Esl) rows.getAdapter().getItem(1)).getTitle());
        shadowOf(rows).performItemClick(1);

        Intent intent = shadowOf(list).getNextStartedActivity();
        List_Story_Tow_Conver conversation = Robolectric.buildActivity(List_Story_Tow_Conver.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // The title is matched exactly, trailing spaces included.
        assertEquals("A Phone Message   ", text(conversation, R.id.title));
        assertTrue(text(conversation, R.id.text_show_conver).startsWith("Woman: Hello, is Mr. Smith there?\nMan:"));
        // The total is shown as minutes and seconds, "1m:0s" here for one minute.
        assertEquals("1m:0s", text(conversation, R.id.time_total));
        conversation.findViewById(R.id.btn_play).performClick();
        // Advancing the paused looper by 1.1 seconds must move the counter to "0:1", minutes and
        // seconds without padding.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("0:1", text(conversation, R.id.time_count));
    }

    private static List_Story_Tow_Conver conversation(String rowId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), List_Story_Tow_Conver.class)
                .putExtra("com.example.dailyenglishconversations.MESSAGE_CONVERSATION", rowId);
        List_Story_Tow_Conver conversation = Robolectric.buildActivity(List_Story_Tow_Conver.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return conversation;
    }

    /** Play tapped while the audio still loads does not break the player: once it is ready, play plays. */
    @Test
    public void playTappedWhileTheAudioLoadsWaitsUntilItIsReady() {
        // Every media source reports a 60000 ms duration and a 1000 ms preparation delay, so the
        // player is not prepared until a second of looper time passes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        List_Story_Tow_Conver conversation = conversation("2");
        // The MediaPlayer is read by reflection from the mp field of the first child of chua_bai.
        MediaPlayer player = ReflectionHelpers.getField(((ViewGroup) conversation.findViewById(R.id.chua_bai)).getChildAt(0), "mp");
        // With ASSERT, any call made in a wrong MediaPlayer state fails the test, so the early
        // Play tap must not drive the player into an illegal call.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        conversation.findViewById(R.id.btn_play).performClick();
        // One second matches the preparation delay, so the second tap finds a prepared player.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        conversation.findViewById(R.id.btn_play).performClick();
        assertTrue(player.isPlaying());
    }

    /** The audio host no longer has the file: the download is not shown as done. */
    @Test
    public void aFailedDownloadIsNotShownAsDone() {
        // ConfigSetting.Host is static; appending "/moved" makes URLs built from it point under a
        // path that serves no file.
        ConfigSetting.Host += "/moved";
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Storage permission is granted up front, so a missing permission is not what keeps the
        // download from completing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List_Story_Tow_Conver conversation = conversation("2");
        conversation.findViewById(R.id.btn_pdf).performClick();
        // Presses the positive button of the newest alert dialog, the one the btn_pdf click is
        // expected to raise.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((ProgressBar) conversation.findViewById(R.id.progress_load_audio)).getProgress());
    }
}
