/*
 * Exercises the listening-test screen List_Listen and the level lists that lead to it, under
 * Robolectric, with Host.setUp pointing audio at the local server. open starts a screen with a
 * test id under the ID_ARTICAL extra and idles the main looper. test returns just the activity,
 * while tests that must pause and destroy the screen keep the controller. Answers are picked by
 * clicking a radio inside a question's view, and playback is checked through the screen's private
 * player field mp.
 */
package tallevia.com.dailyenglishconversations;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static List_Listen test(String id) {
        return open(List_Listen.class, id).get();
    }

    /**
     * Returns the controller rather than the activity so that a test can later drive pause, stop
     * and destroy.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.example.dailyenglishconversations.ID_ARTICAL", id);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static MediaPlayer player(Activity screen) {
        return ReflectionHelpers.getField(screen, "mp");
    }

    private static void answer(List_Listen screen, int question, int radio) {
        // Question views carry ids 1000 plus their index, so question 2 is found under 1002; radio
        // is the chosen answer's id inside that view.
        screen.findViewById(1000 + question).findViewById(radio).performClick();
    }

    private static String text(List_Listen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** H9: the levels list their tests; a test plays and seeks, four answers are scored, the transcript shows, the audio downloads. */
    @Test
    public void aLevelsTestPlaysIsAnsweredAndScored() throws Exception {
        // The level menu's intent is built from the listen database: level n's ids and titles go
        // under keys ending "_0"+n, for n from 1 to 3.
        DatabaseHandler_Listen_English_Mahoa db = new DatabaseHandler_Listen_English_Mahoa(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), Listen_Fragment.class);
        for (int n = 1; n <= 3; n++) {
            menu.putIntegerArrayListExtra("com.example.dailyenglishconversations.val_mang_id_lis_0" + n, db.getid(n))
                    .putStringArrayListExtra("com.example.dailyenglishconversations.val_mang_title_lis_0" + n, db.gettitle(n));
        }
        db.close();
        Listen_Fragment levels = Robolectric.buildActivity(Listen_Fragment.class, menu).setup().get();
        ViewPager pager = levels.findViewById(R.id.pager);
        // Moving to page 2 makes the pager create the third page's fragment, which is taken below
        // as the last fragment in the manager's list.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("Level 3", pager.getAdapter().getPageTitle(2));
        java.util.List<Fragment> pages = levels.getSupportFragmentManager().getFragments();
        ListView level3 = pages.get(pages.size() - 1).getView().findViewById(R.id.list_speaking_fragment_basic);
        assertEquals("1. A New Job", ((NavDrawerItem) level3.getAdapter().getItem(0)).getTitle());
        assertEquals(2, level3.getCount());
        // Clicking Level 3's second row starts a test whose ID_ARTICAL is "6", so the row's
        // integer id is passed on as a string.
        shadowOf(level3).performItemClick(1);
        Intent started = shadowOf(levels).getNextStartedActivity();
        assertEquals("6", started.getStringExtra("com.example.dailyenglishconversations.ID_ARTICAL"));

        List_Listen screen = test("1");
        // With the 60000 ms duration from Host.setUp, the total time reads "1m:0s".
        assertEquals("1m:0s", text(screen, R.id.time_total));
        screen.findViewById(R.id.btn_play).performClick();
        // After play, next seeks forward from the start, and the counter shown after 100 ms of
        // main-looper time must read "0:3".
        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0:3", text(screen, R.id.time_count));

        // The questions are shown with this toggle before any answer is clicked.
        screen.findViewById(R.id.btn_show_hide_quetion).performClick();
        answer(screen, 0, R.id.radio0);
        answer(screen, 1, R.id.radio1);
        answer(screen, 2, R.id.radio0);
        answer(screen, 3, R.id.radio3);
        screen.findViewById(R.id.btn_check_answer).performClick();
        // Three of the four picks are right, so the score is 3/4; each chosen answer is listed
        // with its letter before the score.
        assertEquals("Your Answer :\nA. He is late\nB. A large coffee with milk\nA. The man\nD. By the window\n"
                + "*******\nYour Scrore: 3/4.", text(screen, R.id.text_check_answer));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_check_answer).getVisibility());

        screen.findViewById(R.id.btn_show_conver).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_show_conver).getVisibility());
        // The transcript keeps its "\r\n\r\n" line breaks between speakers.
        assertTrue(text(screen, R.id.text_show_conver).startsWith("Man: Hi Kate, sorry I'm late.\r\n\r\nWoman:"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_pdf).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With storage granted and the dialog confirmed, the download runs on another thread;
        // waitFor idles the looper until the button turns disabled.
        Host.waitFor(() -> !screen.findViewById(R.id.btn_pdf).isEnabled());
    }

    /** Unanswered questions score nothing; checking the same answers again hides the score. */
    @Test
    public void unansweredScoresZeroAndCheckingAgainHides() {
        List_Listen screen = test("3");
        screen.findViewById(R.id.btn_check_answer).performClick();
        // With no answer picked, the first check scores 0 of 4.
        assertTrue(text(screen, R.id.text_check_answer).endsWith("Your Scrore: 0/4."));
        // Checking the same answers again hides the result; the second of idling runs anything the
        // click scheduled within that time before visibility is read.
        screen.findViewById(R.id.btn_check_answer).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.text_check_answer).getVisibility());
    }

    /** Play tapped while the audio still loads waits for it; once ready it plays, and leaving the test while it plays is safe. */
    @Test
    public void playWaitsForTheAudioAndTheTestCanBeLeftWhilePlaying() {
        // A preparation delay of 1000 ms makes the first tap land while the player is still
        // preparing; ASSERT throws on any call the player's state forbids.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        ActivityController<List_Listen> controller = open(List_Listen.class, "2");
        List_Listen screen = controller.get();
        shadowOf(player(screen)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        screen.findViewById(R.id.btn_play).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(player(screen).isPlaying());
        // Pausing, stopping and destroying while the player plays must not throw; the later idle
        // runs anything still posted to the looper after destroy.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The older copy of the test screen can be left while it plays as well. */
    @Test
    public void theOlderTestScreenCanBeLeftWhilePlaying() {
        ActivityController<List_Listenbk1> controller = open(List_Listenbk1.class, "2");
        // EMULATE makes the shadow act as a real player would on a call in the wrong state instead
        // of asserting, so only leaving the screen is under test.
        shadowOf(player(controller.get())).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        controller.get().findViewById(R.id.btn_play).performClick();
        assertTrue(player(controller.get()).isPlaying());
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The audio host no longer has the file: the download is not shown as done, and play keeps the audio it had loaded. */
    @Test
    public void aFailedDownloadIsNotShownAsDone() {
        // The moved host makes the download fail, and running AsyncTasks inline means it fails
        // within the confirm click.
        ConfigSetting.Host += "/moved";
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List_Listen screen = test("2");
        screen.findViewById(R.id.btn_pdf).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.btn_pdf).isEnabled());
        // Play after the failed download must still use the audio that was loaded when the screen
        // opened.
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(player(screen).isPlaying());
    }
}
