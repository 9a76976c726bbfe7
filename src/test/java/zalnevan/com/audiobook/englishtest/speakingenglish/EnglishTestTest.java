/*
 * Robolectric tests cover the English lessons app: menu buttons open Conversation_Story_Detail for
 * a level or for bookmarks, and choosing a lesson swaps the list for a
 * Conversation_Base_Story_Courses view with story, questions, answers, playback and download. Back
 * releases the lesson's player and shows the list again. Other tests check the offline path and a
 * later reconnect, quiz text when the answers do not parse, a failed download, and deleting a
 * recording through Base_List_File. The helpers open a menu entry from its started intent, list
 * adapter items as strings and read a TextView's text.
 */
package zalnevan.com.audiobook.englishtest.speakingenglish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tallevia.com.dailyenglishconversations.Host;
import zalnevan.com.audiobook.englishtest.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnglishTestTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /** E1: a level lists its lessons; a lesson shows story, questions, answers, plays and downloads; bookmarks. */
    @Test
    public void levelLessonAndBookmarks() {
        Activity menu = Robolectric.buildActivity(Conversation_MainActivity.class).setup().get();
        // btn_mot opens the Level 1 lesson list.
        Conversation_Story_Detail detail = open(menu, R.id.btn_mot);
        assertEquals("Level 1", text(detail, R.id.tieu_de));
        ListView list = detail.findViewById(R.id.story_detail_lisview);
        assertEquals(Arrays.asList("My Family", "At the Cafe"), items(list));

        // Permission is granted before the lesson opens so the later download gets past its
        // storage check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opening a lesson hides the lesson list; back brings it again, checked below.
        shadowOf(list).clickFirstItemContainingText("My Family");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("My Family", text(detail, R.id.title));
        detail.findViewById(R.id.btn_show_conver).performClick();
        assertTrue(text(detail, R.id.text_show_conver).startsWith("My name is Anna."));
        detail.findViewById(R.id.btn_show_cauhoi).performClick();
        // Each question is followed by its options on separate lines and then a blank line.
        assertEquals("1. What is Anna's mother's job?\nA. She is a teacher.\nB. She is a nurse.\nC. She is a doctor.\n\n"
                + "2. How old is Tom?\nA. Eight.\nB. Ten.\nC. Twelve.\n\n", text(detail, R.id.text_show_cauhoi));
        detail.findViewById(R.id.btn_show_ans).performClick();
        assertEquals("1. B\n2. B\n", text(detail, R.id.text_show_ans));

        assertEquals("1m: 0s", text(detail, R.id.txt_total_time));
        detail.findViewById(R.id.btn_play).performClick();
        // 1.5 seconds of playback show as 0:1: whole seconds only, with no zero-padding.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("0:1", text(detail, R.id.txt_count));

        Button download = detail.findViewById(R.id.btn_download);
        download.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A disabled download button marks the finished download, after which the file in the
        // lesson's base_filename folder has the expected length.
        Host.waitFor(() -> !download.isEnabled());
        Conversation_Base_Story_Courses lesson = (Conversation_Base_Story_Courses) ((ViewGroup) detail.findViewById(R.id.chua_bai)).getChildAt(0);
        assertEquals(520, new File(lesson.base_filename, "a1_my_family.mp3").length());
        // Back must release the lesson's player, leaving it in END with co_audio 0, and show the
        // list again.
        detail.onBackPressed();
        assertEquals(0, lesson.co_audio);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(lesson, "mp")).getState());
        assertEquals(View.VISIBLE, list.getVisibility());

        Conversation_Story_Detail bookmarks = open(menu, R.id.btn_thich);
        // The bookmark list must hold these three lessons in this order.
        assertEquals(Arrays.asList("My Family", "Working from Home", "Urban Gardens"),
                items(bookmarks.findViewById(R.id.story_detail_lisview)));
    }

    /** Without a network, play says so; when the network comes back the audio is prepared, once. */
    @Test
    public void noNetworkThenNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Conversation_Story_Detail detail = open(Robolectric.buildActivity(Conversation_MainActivity.class).setup().get(), R.id.btn_sau);
        shadowOf((ListView) detail.findViewById(R.id.story_detail_lisview)).clickFirstItemContainingText("Language and Thought");
        Object lesson = ((ViewGroup) detail.findViewById(R.id.chua_bai)).getChildAt(0);
        // EMULATE makes calls on the unprepared player act as on a device instead of being
        // ignored, so the test sees what play does before preparation.
        shadowOf((MediaPlayer) ReflectionHelpers.getField(lesson, "mp")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        detail.findViewById(R.id.btn_play).performClick();
        shadowOf(getMainLooper()).idle();
        // Play reports no connection, and no total time appears while offline.
        assertEquals("Not Connect To Internet !", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals("", text(detail, R.id.txt_total_time));
        shadowOf(cm).setActiveNetworkInfo(network);
        Host.waitFor(() -> "1m: 0s".equals(text(detail, R.id.txt_total_time)));
        Host.settle();
    }

    /** The quiz keeps its questions when the answers do not parse; HTML in a question shows as text. */
    @Test
    public void quizWithoutAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lesson data is set by hand: link_audio_nhanh holds JSON whose data0 entry has the
        // question text and an answers string that is itself JSON mapping 1 to an option.
        Conversation_Short_Conversation sc = new Conversation_Short_Conversation();
        sc.setTitle("T");
        sc.setNoi_dung(" <p>Story</p> ");
        sc.setLink_audio("http://www.englishtest.example/mp3/x.mp3");
        sc.setLink_audio_nhanh("{\"data0\":{\"quiz\":\"1. Who is <b>she</b>?\",\"ans\":\"{\\\"1\\\":\\\"A. Ann\\\"}\"}}");
        sc.setThich("B");
        Conversation_Base_Story_Courses lesson = new Conversation_Base_Story_Courses(activity, activity, null, sc);
        // HTML tags in the question are dropped, the option line follows and a blank line ends it;
        // the answer text stays empty, as the answers do not parse.
        assertEquals("1. Who is she?\nA. Ann\n\n", ((TextView) lesson.findViewById(R.id.text_show_cauhoi)).getText().toString());
        assertEquals("", ((TextView) lesson.findViewById(R.id.text_show_ans)).getText().toString());
    }

    /** Play before the audio is ready asks to wait; a download that fails leaves the button ready for another try. */
    @Test
    public void playBeforeReadyAndAFailedDownload() {
        // Host.setUp runs again here and returns the content server, whose base plus gone is a
        // path with no audio.
        ConfigSettingEnglishTest.Host = Host.setUp().base() + "gone";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Conversation_Story_Detail detail = open(Robolectric.buildActivity(Conversation_MainActivity.class).setup().get(), R.id.btn_hai);
        shadowOf((ListView) detail.findViewById(R.id.story_detail_lisview)).clickFirstItemContainingText("Shopping for Clothes");
        // Play before the audio is ready opens a Downloading dialog instead of playing.
        detail.findViewById(R.id.btn_play).performClick();
        assertEquals("Downloading", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        shadowOf(getMainLooper()).idle();

        Button download = detail.findViewById(R.id.btn_download);
        download.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Waits until the loading bar is hidden, meaning the failed download has ended; the button
        // must then be enabled again.
        Host.waitFor(() -> detail.findViewById(R.id.progress_load_audio).getVisibility() == View.GONE);
        assertTrue(download.isEnabled());
    }

    /** Deleting a recording deletes its file and releases its player. */
    @Test
    public void deletedRecording() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty wav file in the app's external files folder is the recording the row lists.
        File wav = new File(activity.getExternalFilesDir(null), "take1.wav");
        assertTrue(wav.createNewFile());
        Base_List_File row = new Base_List_File(activity, wav.getPath());
        row.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming deletion must remove the file and leave the row's player in END.
        assertFalse(wav.exists());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(row, "mp")).getState());
    }

    private static Conversation_Story_Detail open(Activity menu, int button) {
        // Clicks a menu button and builds Conversation_Story_Detail from the intent the menu
        // started.
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(Conversation_Story_Detail.class, intent).setup().get();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        // Collects each adapter item's toString in adapter order, so assertions compare the titles
        // as listed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i).toString());
        return items;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
