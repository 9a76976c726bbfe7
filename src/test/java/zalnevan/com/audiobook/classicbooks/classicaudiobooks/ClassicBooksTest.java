/*
 * Robolectric tests walk the classic-books app: the main list and its like buttons, the book
 * screen's chapters, the chapter player (seek, play and pause, speed dialog, audio focus and phone
 * calls), chapter downloads that succeed or fail, the offline path and the favourites list. Likes
 * are checked in the database through DatabaseHandler_Mix rather than only on screen. The helper
 * next checks and builds the activity the previous screen started. The helper chapter opens the
 * chapter screen straight from a row id. Tests that start network work end by waiting on a
 * Host.waitFor condition, some followed by Host.settle.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import standin.ContentServer;
import tallevia.com.dailyenglishconversations.Host;
import zalnevan.com.audiobook.classicbooks.Model.DatabaseHandler_Mix;
import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.base.Base_Book;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassicBooksTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Checks that the last started intent targets the expected class before building it, then
     * idles the main looper so work the new screen posts during setup has run.
     * getNextStartedActivity removes the intent, so each call consumes one launch.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens a new DatabaseHandler_Mix, reads the like flag of the given row and closes the handler
     * again; the tests expect "1" for liked and "0" for not.
     */
    private static String thich(String rowId) {
        DatabaseHandler_Mix db = new DatabaseHandler_Mix(RuntimeEnvironment.getApplication());
        String thich = db.get_books(rowId).getBook_thich();
        db.close();
        return thich;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the chapter screen from a row id in the row_id_chapter extra, skipping the list and
     * book screens.
     */
    private static List_Story_Tow chapter(String rowId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), List_Story_Tow.class).putExtra("row_id_chapter", rowId);
        List_Story_Tow chapter = Robolectric.buildActivity(List_Story_Tow.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return chapter;
    }

    @Test
    public void booksToChapterThatPlays() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ListView list = home.findViewById(R.id.lib_classic_list);
        // A row reads number, title, a newline, then "By :" and the author.
        assertEquals("1. The Adventures of Tom Sawyer.\nBy :Mark Twain",
                ((TextView) list.getChildAt(0).findViewById(R.id.lib_classic_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.lib_classic_like).performClick();
        assertEquals("1", thich("1"));

        // Position and id 1 pick the second book, whose screen is expected to list three chapters.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Book_View book = next(home, Book_View.class);
        LinearLayout chapters = book.findViewById(R.id.chua_chapter);
        Host.waitFor(() -> chapters.getChildCount() == 3);
        assertEquals("Alice's Adventures in Wonderland", text(book, R.id.book_name));
        assertEquals("Chapter 1: Down the Rabbit-Hole", ((TextView) chapters.getChildAt(0).findViewById(R.id.title)).getText().toString());

        chapters.getChildAt(0).performClick();
        List_Story_Tow chapter = next(book, List_Story_Tow.class);
        assertEquals("Chapter 1: Down the Rabbit-Hole", text(chapter, R.id.title_chapter));
        assertTrue(text(chapter, R.id.content_chapter).startsWith("Alice was beginning to get very tired"));
        assertEquals("1m:0s", text(chapter, R.id.txt_time));

        SeekBar seek = chapter.findViewById(R.id.seekBar1);
        // setProgress does not call onStopTrackingTouch, so the listener is fired by hand; 600 ms
        // on the clock lets the counter show 0:30, half of the 1m:0s length read above.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("0:30", text(chapter, R.id.txt_time_count));

        Button play = chapter.findViewById(R.id.btn_play);
        // The chapter is playing when opened, so the first click pauses it (play icon) and the
        // second resumes it (pause icon).
        play.performClick();
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getBackground()).getCreatedFromResId());

        chapter.findViewById(R.id.select_speed).performClick();
        Dialog speed = ShadowDialog.getLatestDialog();
        ((SeekBar) speed.findViewById(R.id.seekbar_audio)).setProgress(100);
        // Confirming the speed dialog must not stop playback: the button keeps its pause icon.
        speed.findViewById(R.id.ok).performClick();
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void likingALikedBookUnlikesIt() {
        // The thich menu type lists liked books; its first row is book 4, so one click must turn
        // its flag to "0".
        Story_Detail favourites = Robolectric.buildActivity(Story_Detail.class,
                new Intent().putExtra("menu_type", "thich")).setup().get();
        ListView list = favourites.findViewById(R.id.story_detail_lisview);
        list.getChildAt(0).findViewById(R.id.lib_classic_like).performClick();
        assertEquals("0", thich("4"));
    }

    @Test
    public void downloadSavesTheChapterAudio() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List_Story_Tow chapter = chapter("9");
        View download = chapter.findViewById(R.id.btn_download);
        download.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file is expected in the public Downloads folder; the wait ends once the button is
        // disabled and the file has the expected length.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pride-001.mp3");
        Host.waitFor(() -> !download.isEnabled() && file.length() == 1668);
    }

    @Test
    public void withoutNetworkTheTextShowsAndTheAudioWaits() {
        // The current network is kept to restore later; a null active network makes the app see no
        // connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        List_Story_Tow chapter = chapter("2");
        assertEquals("Not Connect To Internet !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The chapter text still shows offline, while the time stays empty as no audio has been
        // prepared.
        assertTrue(text(chapter, R.id.content_chapter).startsWith("\"TOM!\""));
        assertEquals("", text(chapter, R.id.txt_time));
        // Restoring the network must let the audio be prepared on the open screen, which shows as
        // the time 1m:0s.
        shadowOf(cm).setActiveNetworkInfo(network);
        Host.waitFor(() -> "1m:0s".equals(text(chapter, R.id.txt_time)));
        Host.settle();
    }

    @Test
    public void favouritesListTheLikedBooks() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lib_classic_favorite).performClick();
        Story_Detail favourites = next(home, Story_Detail.class);
        assertEquals("My Favorite Books", text(favourites, R.id.tieu_de));
        ListView list = favourites.findViewById(R.id.story_detail_lisview);
        // Only one book is liked in this data, and it is listed as number 1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1. Alice's Adventures in Wonderland.\nBy :Lewis Carroll",
                ((TextView) list.getChildAt(0).findViewById(R.id.lib_classic_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking it starts the story screen with book id "2" in the ID_TRUYEN extra.
        assertEquals("2", shadowOf(favourites).getNextStartedActivity().getStringExtra(Story_Detail.ID_TRUYEN));
    }

    @Test
    public void showingTheBooksChangesNoData() {
        // Stopping at resume, before visible, leaves the list without rows, so the observer is
        // registered before the first layout; visible() and idling then draw the rows, which must
        // not fire onChanged.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        ListView list = home.get().findViewById(R.id.lib_classic_list);
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        home.visible();
        shadowOf(getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0);
        assertEquals(0, changes[0]);
    }

    @Test
    public void aFailedChapterDownloadIsNotShownDone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pointing the host at a path the content server has nothing under makes the chapter
        // download fail.
        ConfigSetting.Host = ContentServer.get().base() + "gone";
        List_Story_Tow chapter = chapter("10");
        View download = chapter.findViewById(R.id.btn_download);
        download.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a toast; the failure must be reported and the button left enabled for another
        // try.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(download.isEnabled());
    }

    @Test
    public void bookAudioViewsKeepAFailedDownloadUnready() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String host = ConfigSetting.Host;
        ConfigSetting.Host = ContentServer.get().base() + "gone";
        // Builds the download views directly: a story whose audio URL names a file the server
        // lacks, book 10 created while the host points at the missing path, and book 9 created
        // after the host is restored.
        Base_Story story = new Base_Story(home, null, "Chapter 2", host + "/audiobooksfiles/gone.mp3", "text", "gone.mp3", "");
        Base_Book failed = new Base_Book(home, "10");
        ConfigSetting.Host = host;
        Base_Book book = new Base_Book(home, "9");
        // one download runs at a time, so the failed ones have ended once this one is saved
        File file = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name) + "/listen/pride-001");
        Host.waitFor(() -> file.length() == 1668);
        // Play on each failed view must keep the btn_play drawable instead of switching to
        // playing.
        for (View failedView : new View[]{story, failed}) {
            Button play = failedView.findViewById(R.id.btn_play);
            play.performClick();
            assertEquals(R.drawable.btn_play, shadowOf(play.getBackground()).getCreatedFromResId());
        }
        story.co_audio = failed.co_audio = book.co_audio = 0;
        Host.settle();
    }

    @Test
    public void aDuckOrACallLeavesThePlayerAsTheUserHadIt() {
        List_Story_Tow chapter = chapter("2");
        // Chapter 2 starts playing on open; mp is its private player, read by reflection.
        MediaPlayer mp = ReflectionHelpers.getField(chapter, "mp");
        assertTrue(mp.isPlaying());
        chapter.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        chapter.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(mp).getLeftVolume(), 0f);

        // The user pauses first, so a ringing call followed by idle must not start playback again.
        chapter.findViewById(R.id.btn_play).performClick();
        TelephonyManager phone = (TelephonyManager) chapter.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(mp.isPlaying());
    }
}
