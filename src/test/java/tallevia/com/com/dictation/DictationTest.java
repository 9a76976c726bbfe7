package tallevia.com.com.dictation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tallevia.com.com.base.Base_Note_Audio;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.NewBookActivity;
import zalnevan.com.audiobook.englishtest.speakingenglish.Conversation_MainActivity;
import tallevia.com.dailyenglishconversations.HelloJni;
import tallevia.com.dailyenglishconversations.Host;
import tallevia.com.dailyenglishconversations.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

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
        java.util.List<ListViewItems> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list(screen).getCount(); i++) shown.add((ListViewItems) list(screen).getItemAtPosition(i));
        return titles(shown);
    }

    private static String titles(java.util.List<ListViewItems> lessons) {
        StringBuilder all = new StringBuilder();
        for (ListViewItems lesson : lessons) all.append(lesson.getTieu_de()).append(';');
        return all.toString();
    }

    private static List_Story_Tow open(Activity screen, int position) {
        list(screen).performItemClick(null, position, position);
        return next(screen, List_Story_Tow.class);
    }

    private static String thich(Activity screen, String table, String row_id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(screen.getDatabasePath("nghe_nang_cao.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select thich from " + table + " where row_id = ?", new String[]{row_id});
        cursor.moveToFirst();
        String thich = cursor.getString(0);
        db.close();
        return thich;
    }

    /** The lesson's audio downloads in full from the stand-in server, and Play plays it. */
    private static void plays(List_Story_Tow player) {
        Base_Note_Audio audio = (Base_Note_Audio) ((ViewGroup) player.findViewById(R.id.layout_note_audio)).getChildAt(0);
        File mp3 = new File(audio.base_filename + audio.name_audio);
        ProgressBar progress = player.findViewById(R.id.progress_load_audio);
        Host.waitFor(() -> mp3.length() == standin.ContentServer.silentMp3().length && progress.getProgress() == 100);
        Button play = player.findViewById(R.id.btn_play);
        play.performClick();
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
        assertEquals("1", thich(player, "nghe_nang_cao", "2"));

        menu.findViewById(R.id.thick_dictation).performClick();
        Story_Detail3 liked = next(menu, Story_Detail3.class);
        assertEquals("Liked Dictation", text(liked, R.id.tieu_de));
        assertEquals(3, list(liked).getCount());

        int[] links = {R.id.listenbooks, R.id.menu_classic, R.id.menu_advance, R.id.menu_english_test, R.id.btn_about};
        Class<?>[] parts = {NewBookActivity.class, zalnevan.com.audiobook.classicbooks.classicaudiobooks.MainActivity.class,
                renberix.com.liblisteningandreading.Story_Detail.class, Conversation_MainActivity.class, HelloJni.class};
        for (int i = 0; i < links.length; i++) {
            menu.findViewById(links[i]).performClick();
            assertEquals(parts[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.btn_exit).performClick();
        assertEquals(View.GONE, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).getVisibility());
    }

    /** D1, old menu: a level and a lesson list the old fixed slices, the same lessons as the new menu; a row's like is stored; a lesson opens with its text. */
    @Test
    public void oldMenuListsLikesAndOpens() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.level_4).performClick();
        Story_Detail level = next(menu, Story_Detail.class);
        assertEquals("By Listening Level 4", text(level, R.id.tieu_de));
        assertEquals(86, list(level).getCount());
        list(level).getAdapter().getView(0, null, list(level)).findViewById(R.id.like).performClick();
        assertEquals("1", thich(level, "listening", "327"));
        Global global = (Global) menu.getApplication();
        String old4 = titles(level);
        assertEquals("Level 4 - 1: At the bank|" + titles(global.getLevel4()), old4.substring(0, old4.indexOf(';')) + "|" + old4);
        menu.findViewById(R.id.level_5).performClick();
        assertEquals(titles(global.getLevel5()), titles(next(menu, Story_Detail.class)));

        menu.findViewById(R.id.lession_2).performClick();
        Story_Detail chapter = next(menu, Story_Detail.class);
        assertEquals("Chapter 2", text(chapter, R.id.tieu_de));
        List_Story_Tow player = open(chapter, 0);
        assertEquals("41", player.getIntent().getStringExtra(Story_Detail.ID_TRUYEN));
        assertEquals("I wake up at seven o'clock every morning.", text(player, R.id.text_show_conver));
    }
}
