/*
 * Exercises the dictation part under Robolectric: the new menu (MainActivity3) and the old menu
 * (MainActivity) open level, chapter and favourites lists, and their lessons open in
 * List_Story_Tow. Lesson audio downloads and plays, and likes are checked directly in the
 * nghe_nang_cao.sqlite file. The helpers chain screens: next takes the intent the last screen
 * started, checks its target class and builds that activity, and open clicks a row and then calls
 * next. One test serves a cut-off chunked HTTP reply from a local socket, and the last checks a
 * chapter adapter row and a typed answer.
 */
package tallevia.com.com.dictation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import tallevia.com.com.adapter.ListViewItems_Chapter;
import tallevia.com.com.base.Base_Note_Audio;
import tallevia.com.com.base.Object_Question_Ch_Ob;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.ListViewItems_Obj;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.NewBookActivity;
import zalnevan.com.audiobook.englishtest.speakingenglish.Conversation_MainActivity;
import tallevia.com.dailyenglishconversations.HelloJni;
import tallevia.com.dailyenglishconversations.Host;
import tallevia.com.dailyenglishconversations.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Fails if the started intent targets a different class, then builds the target from that same
     * intent so its extras reach it; if nothing was started, intent is null and getComponent
     * throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.story_detail_lisview);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The lessons a level lists: on the old menu's screen, or in the new menu's list (the rows of its id_story). */
    private static String titles(Activity screen) {
        // Reads rows through the adapter rather than from laid-out children, so every row counts,
        // drawn or not; the cast fails if the adapter holds another type.
        java.util.List<ListViewItems> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list(screen).getCount(); i++) shown.add((ListViewItems) list(screen).getItemAtPosition(i));
        return titles(shown);
    }

    private static String titles(java.util.List<ListViewItems> lessons) {
        StringBuilder all = new StringBuilder();
        // Each title is followed by ';', so two lists compare equal only when the same titles
        // appear in the same order; titles A and B give "A;B;".
        for (ListViewItems lesson : lessons) all.append(lesson.getTieu_de()).append(';');
        return all.toString();
    }

    private static List_Story_Tow open(Activity screen, int position) {
        // Passes a null view and uses position as both position and id; the screen's item click
        // listener receives these values.
        list(screen).performItemClick(null, position, position);
        return next(screen, List_Story_Tow.class);
    }

    private static String thich(Activity screen, String table, String row_id) {
        // Opens the database file read-only by its path, so the check sees what was written to
        // disk; only row_id is bound, and the table name is joined into the SQL.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(screen.getDatabasePath("nghe_nang_cao.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select thich from " + table + " where row_id = ?", new String[]{row_id});
        // Assumes the row exists; with no match the cursor is empty and getString throws.
        cursor.moveToFirst();
        String thich = cursor.getString(0);
        db.close();
        return thich;
    }

    /** The lesson's audio downloads in full from the stand-in server, and Play plays it. */
    private static void plays(List_Story_Tow player) {
        // The lesson's Base_Note_Audio is the first child of layout_note_audio, and base_filename
        // plus name_audio is the path its download writes to.
        Base_Note_Audio audio = (Base_Note_Audio) ((ViewGroup) player.findViewById(R.id.layout_note_audio)).getChildAt(0);
        File mp3 = new File(audio.base_filename + audio.name_audio);
        ProgressBar progress = player.findViewById(R.id.progress_load_audio);
        // The condition holds only when the file has exactly the byte length of
        // ContentServer.silentMp3() and the progress bar reads 100, so Play is pressed only on a
        // complete file.
        Host.waitFor(() -> mp3.length() == standin.ContentServer.silentMp3().length && progress.getProgress() == 100);
        Button play = player.findViewById(R.id.btn_play);
        play.performClick();
        // Playback is observed through the Play button's background switching to btn_pause, not
        // through the player object.
        assertEquals(R.drawable.btn_pause, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    /** D1, new menu: a level, a chapter and the favourites list their lessons; a level's and a chapter's lesson play and its like is stored; the links open the other parts; the exit dialog shows only buttons that act. */
    @Test
    public void newMenuListsPlaysAndLikes() {
        MainActivity3 menu = Robolectric.setupActivity(MainActivity3.class);
        menu.findViewById(R.id.level1).performClick();
        Story_Detail3 level = next(menu, Story_Detail3.class);
        assertEquals("By Listening - Level 1", text(level, R.id.tieu_de));
        assertEquals(116, list(level).getCount());
        plays(open(level, 3));

        menu.findViewById(R.id.chapter1).performClick();
        Story_Detail3 chapter = next(menu, Story_Detail3.class);
        assertEquals(40, list(chapter).getCount());
        List_Story_Tow player = open(chapter, 1);
        assertEquals("Dictation 2: Breakfast", text(player, R.id.title));
        assertEquals("She usually has toast and a cup of tea for breakfast.", text(player, R.id.text_show_conver));
        plays(player);
        player.findViewById(R.id.like).performClick();
        // Liking the chapter's second lesson (position 1) must set thich to "1" on row_id "2" of
        // nghe_nang_cao.
        assertEquals("1", thich(player, "nghe_nang_cao", "2"));

        menu.findViewById(R.id.thick_dictation).performClick();
        Story_Detail3 liked = next(menu, Story_Detail3.class);
        assertEquals("Liked Dictation", text(liked, R.id.tieu_de));
        assertEquals(3, list(liked).getCount());

        // links and parts are parallel arrays, so the i-th button must start the i-th class; each
        // getNextStartedActivity call consumes one intent, and a button that starts nothing would
        // leave null for the comparison.
        int[] links = {R.id.listenbooks, R.id.menu_classic, R.id.menu_advance, R.id.menu_english_test, R.id.btn_about};
        Class<?>[] parts = {NewBookActivity.class, zalnevan.com.audiobook.classicbooks.classicaudiobooks.MainActivity.class,
                renberix.com.liblisteningandreading.Story_Detail.class, Conversation_MainActivity.class, HelloJni.class};
        for (int i = 0; i < links.length; i++) {
            menu.findViewById(links[i]).performClick();
            assertEquals(parts[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.btn_exit).performClick();
        // Only the latest dialog is inspected, and its btn_buy must be GONE.
        assertEquals(View.GONE, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).getVisibility());
    }

    /** D1, old menu: a level and a lesson list the old fixed slices, the same lessons as the new menu; drawing a row changes no data; a row's like is stored; a lesson opens with its text. */
    @Test
    public void oldMenuListsLikesAndOpens() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.level_4).performClick();
        Story_Detail level = next(menu, Story_Detail.class);
        assertEquals("By Listening Level 4", text(level, R.id.tieu_de));
        assertEquals(86, list(level).getCount());
        // A one-element array lets the anonymous observer bump a count the test can read, since
        // captured locals must be effectively final.
        int[] changes = {0};
        list(level).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Builds row 0 with no convertView; the count staying 0 shows that drawing a row notifies
        // no observer.
        View row = list(level).getAdapter().getView(0, null, list(level));
        assertEquals(0, changes[0]);
        row.findViewById(R.id.like).performClick();
        // Liking the first row of level 4 must set thich on row_id "327" of the listening table.
        assertEquals("1", thich(level, "listening", "327"));
        Global global = (Global) menu.getApplication();
        String old4 = titles(level);
        // One comparison checks two things: the text before the first ';' must be "Level 4 - 1: At
        // the bank", and the whole of old4 must equal the titles of Global's getLevel4 list.
        assertEquals("Level 4 - 1: At the bank|" + titles(global.getLevel4()), old4.substring(0, old4.indexOf(';')) + "|" + old4);
        menu.findViewById(R.id.level_5).performClick();
        assertEquals(titles(global.getLevel5()), titles(next(menu, Story_Detail.class)));

        menu.findViewById(R.id.lession_2).performClick();
        Story_Detail chapter = next(menu, Story_Detail.class);
        assertEquals("Chapter 2", text(chapter, R.id.tieu_de));
        List_Story_Tow player = open(chapter, 0);
        // The opened lesson gets its id through the ID_TRUYEN extra; the first row of chapter 2
        // carries "41".
        assertEquals("41", player.getIntent().getStringExtra(Story_Detail.ID_TRUYEN));
        assertEquals("I wake up at seven o'clock every morning.", text(player, R.id.text_show_conver));
    }

    /** A lesson's audio that breaks off partway is neither kept nor shown as downloaded. */
    @Test
    public void brokenDownloadIsNotKept() throws IOException {
        // Port 0 lets the system pick a free port on loopback only, and getLocalPort supplies it
        // for the URL below.
        ServerSocket server = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        Thread serve = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Reads and discards request header lines up to the blank line that ends them,
                    // so the reply goes out only after the whole request is read.
                    for (String line; (line = request.readLine()) != null && !line.isEmpty(); ) ;
                    OutputStream out = s.getOutputStream();
                    // Announces a chunk of hex 1000, which is 4096 bytes, then sends only 1024
                    // zero bytes; closing the socket at the end of the try cuts the body
                    // mid-chunk.
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".getBytes());
                    out.write(new byte[1024]); // of 4096, then the line drops
                } catch (IOException e) {
                    // Any IOException, including the one accept throws once the test closes the
                    // server socket, ends the serving thread.
                    return;
                }
            }
        });
        // As a daemon, the serving thread cannot keep the JVM alive if its loop never exits.
        serve.setDaemon(true);
        serve.start();
        // AsyncTask work now runs at once on the thread that submits it instead of on a background
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity screen = Robolectric.setupActivity(Activity.class);
        Base_Note_Audio audio = new Base_Note_Audio(screen, "Lesson", "Text", "http://127.0.0.1:" + server.getLocalPort() + "/l1.mp3", null, "broken.mp3");
        // Idling the main looper runs posted work, including the download's result handling,
        // before the checks.
        shadowOf(getMainLooper()).idle();
        server.close();
        // Neither a partial file at base_filename plus name_audio nor a progress above 0 may
        // remain.
        assertEquals(false, new File(audio.base_filename + audio.name_audio).exists());
        assertEquals(0, ((ProgressBar) audio.findViewById(R.id.progress_load_audio)).getProgress());
        audio.setCo_audio(0);
        Host.settle();
    }

    /** A chapter row shows its chapter's title; a fill-in question's answer is what was typed. */
    @Test
    public void chapterRowAndTypedAnswer() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The adapter gets a one-item list, and getView with a null convertView and parent
        // inflates a fresh row.
        ListViewItems_Chapter chapters = new ListViewItems_Chapter(screen, new ArrayList<>(Arrays.asList(new ListViewItems_Obj("Chapter 1", "The start"))));
        assertEquals("Chapter 1", ((TextView) chapters.getView(0, null, null).findViewById(R.id.title)).getText().toString());
        Object_Question_Ch_Ob question = new Object_Question_Ch_Ob(screen, 1, "Yesterday I", "to school.");
        ((EditText) question.findViewById(R.id.editText1)).setText("went");
        // getAns must return the text set in editText1 unchanged.
        assertEquals("went", question.getAns());
    }
}
