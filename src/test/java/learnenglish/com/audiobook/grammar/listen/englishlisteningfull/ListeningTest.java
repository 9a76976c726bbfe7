/*
 * Robolectric tests of the listening screen. A sync from the host fills the drawer with four
 * entries and their lesson counts, a category shows its lessons in the frame container, and a
 * lesson plays with its dialogue, answer checks and word lookup. Likes are checked across a second
 * sync, and the screens are checked across recreation. The sql helper changes stored lessons
 * between steps through a MyApp session on the test application.
 */
package learnenglish.com.audiobook.grammar.listen.englishlisteningfull;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.model.AudioLessonDao;
import learnenglish.com.audiobook.grammar.listen.model.NavDrawerItem;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.MyApp;
import tallevia.com.dailyenglishconversations.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that the fragment is in place, then takes the frame container's first child
     * as the lesson list. populateItems lays out its rows so that getChildAt can reach them.
     */
    private static ListView shown(ListeningActivity activity) {
        idle();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.frame_container)).getChildAt(0);
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * Each row is read as a plain TextView.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /** Changes the lessons stored on the device. */
    private static void sql(String statement) {
        // A new MyApp is set up on the running test application to get a session for the raw
        // statement.
        MyApp app = new MyApp();
        app.ini(RuntimeEnvironment.getApplication());
        app.getDaoSession().getDatabase().execSQL(statement);
    }

    /** L1: a sync fills the drawer; a category lists its lessons in order; a lesson plays with its dialogue and questions. */
    @Test
    public void syncFillsTheDrawerAndALessonPlays() {
        Host.setUp();
        ListeningActivity activity = Robolectric.setupActivity(ListeningActivity.class);
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        // The drawer fills only after the sync, so the test waits for its four entries.
        Host.waitFor(() -> drawer.getAdapter().getCount() == 4);
        NavDrawerItem daily = (NavDrawerItem) drawer.getAdapter().getItem(2);
        assertEquals("Daily life", daily.getTitle());
        // Counts are strings; here it is the three lessons of Daily life.
        assertEquals("3", daily.getCount());

        // Rows are laid out before the click so that performItemClick has a row view to click.
        shadowOf(drawer).populateItems();
        shadowOf(drawer).performItemClick(2);
        ListView lessons = shown(activity);
        assertEquals("At the coffee shop", row(lessons, 0));
        assertEquals("Making a doctor's appointment", row(lessons, 2));

        shadowOf(lessons).performItemClick(0);
        idle();
        TextView dialog = activity.findViewById(R.id.dialog);
        assertTrue(dialog.getText().toString().contains("A large latte, please."));
        // The play button reads Pause once the lesson's audio is playing.
        assertEquals("Pause", ((TextView) activity.findViewById(R.id.play)).getText().toString());

        RadioGroup answers = activity.findViewById(R.id.answers);
        ((RadioButton) answers.getChildAt(0)).setChecked(true);
        assertEquals("Wrong, the answer is: A large latte", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        ((RadioButton) answers.getChildAt(1)).setChecked(true);
        assertEquals("Correct!", ((TextView) activity.findViewById(R.id.result)).getText().toString());

        // The library's translation dialog opens with a page whose address ends with the word.
        activity.translate("latte");
        idle();
        WebView translation = ShadowDialog.getLatestDialog().findViewById(com.welvotor.dictionarylibrary.R.id.webtrans);
        assertTrue(shadowOf(translation).getLastLoadedUrl().endsWith("/latte"));
    }

    /** A liked lesson is counted and listed among the favourites, and stays liked when a sync brings it again. */
    @Test
    public void likedLessonIsAFavorite() {
        Host.setUp();
        ListeningActivity activity = Robolectric.setupActivity(ListeningActivity.class);
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        Host.waitFor(() -> drawer.getAdapter().getCount() == 4);
        shadowOf(drawer).populateItems();
        // Drawer entry 3 is a category; its second lesson is opened and liked.
        shadowOf(drawer).performItemClick(3);
        shadowOf(shown(activity)).performItemClick(1);
        idle();
        activity.findViewById(R.id.like).performClick();
        sql("UPDATE " + AudioLessonDao.TABLENAME + " SET UPDATED = ''"); // the server has newer copies of all lessons

        // The toast count is taken before the second sync, so a new toast marks that sync as done.
        int toasts = ShadowToast.shownToastCount();
        activity = Robolectric.setupActivity(ListeningActivity.class);
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        ListView again = activity.findViewById(R.id.list_slidermenu);
        // Entry 0 is the favourites. It still counts the one liked lesson even though the sync
        // brought every lesson again.
        assertEquals("1", ((NavDrawerItem) again.getAdapter().getItem(0)).getCount());
        shadowOf(again).populateItems();
        shadowOf(again).performItemClick(0);
        assertEquals("Checking in at a hotel", row(shown(activity), 0));
    }

    /** The lesson list and a lesson come back on a recreated screen; a lesson without questions opens, and play tapped
     *  while its audio prepares lets it start once ready. */
    @Test
    public void screensSurviveRecreationAndPlayWaitsForTheAudio() {
        Host.setUp();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // EMULATE makes calls in the wrong player state behave as a device player would,
            // rather than being silently ignored. Each player is collected so that the newest one
            // can be checked.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        ActivityController<ListeningActivity> controller = Robolectric.buildActivity(ListeningActivity.class).setup();
        ListView drawer = controller.get().findViewById(R.id.list_slidermenu);
        Host.waitFor(() -> drawer.getAdapter().getCount() == 4);
        shadowOf(drawer).populateItems();
        shadowOf(drawer).performItemClick(2);
        idle();
        // Recreated while the Daily life lessons are shown, so the list must come back.
        controller.recreate();

        // Clears the questions of the lesson with _id 1 before a lesson is opened.
        sql("UPDATE " + AudioLessonDao.TABLENAME + " SET QUESTION = '' WHERE _id = 1");
        ListeningActivity activity = controller.get();
        shadowOf(shown(activity)).performItemClick(0);
        // Runs the fragment transaction now so that the lesson's views exist for findViewById.
        activity.getFragmentManager().executePendingTransactions();
        TextView play = activity.findViewById(R.id.play);
        // Play is tapped while the audio may still be preparing; idling lets preparation finish
        // and the player start.
        play.performClick();
        idle();
        assertTrue(players.get(players.size() - 1).isPlaying());
        assertEquals("Pause", play.getText().toString());
        // The lesson without questions shows an empty question area.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.questions)).getChildCount());

        // A second recreation, this time while a lesson is open; the lesson list with its first
        // row is still found in the frame container.
        controller.recreate();
        assertEquals("At the coffee shop", row(shown(controller.get()), 0));
    }
}
