/*
 * Checks the launcher menu: that the package's launch intent names MainActivity, that its buttons
 * start the right parts with lists read from the databases, and the update, share, rate and exit
 * paths. Each test starts the menu with start, clicks a button with click and reads the intent it
 * started. open may then launch that intent to prove the part's screen comes up. setUp runs
 * AsyncTasks inline, so the update check's answer from HubRoutes is in before a test looks for
 * dialogs.
 */
package tallevia.com.dailyenglishconversations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import standin.HubRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.setUp();
        // the update check runs in place, so its answer is in before the menu shows
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static MainActivity start() {
        // Starting from the package manager's launch intent also checks that the manifest makes
        // MainActivity the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static Intent click(MainActivity menu, int id) {
        menu.findViewById(id).performClick();
        // Returns null when the click started nothing; the stopped-app test relies on this.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void startsOnTheMenuWithItsListsFromTheDatabase() {
        MainActivity menu = start();
        // With HubRoutes serving its default answer, no update dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        Intent topic = click(menu, R.id.btn_muoi_bay);
        assertEquals("XVII. Employment", topic.getStringExtra(MainActivity.val_tieu_de));
        assertEquals(Arrays.asList("A Job Interview", "First Day at Work"), topic.getStringArrayListExtra(MainActivity.val_title));
        Intent shorts = click(menu, R.id.short_conversation_one);
        assertEquals(Arrays.asList("A Blind Date", "Planning the Weekend"),
                shorts.getStringArrayListExtra(MainActivity.val_mang_title_short_conversation_01));
        // The listen button carries level 3's ids, and the database has two of them.
        assertEquals(2, click(menu, R.id.listenenglish).getIntegerArrayListExtra(MainActivity.val_mang_id_lis_03).size());
    }

    @Test
    public void showsTheUpdateDialogWhenANewerVersionIsReady() {
        // HubRoutes.served is static and read during start, so it is set before the menu starts.
        HubRoutes.served = "newer";
        MainActivity menu = start();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_yes).performClick();
        // Yes starts the app's store page and closes the dialog.
        assertEquals("market://details?id=tallevia.com.dailyenglishconversations", shadowOf(menu).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void everyMenuButtonOpensItsPart() throws Exception {
        MainActivity menu = start();
        int[] topics = {R.id.btn_mot, R.id.btn_hai, R.id.btn_ba, R.id.btn_bon, R.id.btn_nam, R.id.btn_sau, R.id.btn_bay,
                R.id.btn_tam, R.id.btn_chin, R.id.btn_muoi, R.id.btn_muoi_mot, R.id.btn_muoi_hai, R.id.btn_muoi_ba,
                R.id.btn_muoi_bon, R.id.btn_muoi_lam, R.id.btn_muoi_sau, R.id.btn_muoi_bay, R.id.btn_muoi_tam,
                R.id.btn_muoi_chin, R.id.btn_hai_muoi, R.id.btn_hai_mot, R.id.btn_hai_hai, R.id.btn_hai_ba,
                R.id.btn_hai_bon, R.id.btn_hai_lam};
        // Topic buttons count from 1, so the button at index n-1 must send so_menu n and its own
        // label as the title; each intent is then launched with open.
        for (int n = 1; n <= topics.length; n++) {
            Intent topic = click(menu, topics[n - 1]);
            assertEquals(n, topic.getIntExtra("so_menu", 0));
            assertEquals(((Button) menu.findViewById(topics[n - 1])).getText().toString(), topic.getStringExtra(MainActivity.val_tieu_de));
            open(topic, ListConversation.class);
        }
        // Each pair is a button id and the activity class its click must start, including screens
        // from the bundled library packages.
        Object[][] parts = {
                {R.id.short_conversation_one, Short_Conversation_English_Fragment.class},
                {R.id.short_conversation_tow, Short_Conversation_English_Fragment_Hai.class},
                {R.id.short_conversation_three, Short_Conversation_English_Fragment_Ba.class},
                {R.id.btn_interview, Speaking_English_Fragment.class},
                {R.id.btn_speak2, Extra_English_Fragment.class},
                {R.id.btnPronunciation, Pronun_English_Fragment.class},
                {R.id.easy_read, Easy_Reading_English_Fragment.class},
                {R.id.story_audio, Story_English_Fragment.class},
                {R.id.listenenglish, Listen_Fragment.class},
                {R.id.toeic, Story_Detail.class},
                {R.id.listenbooks, zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.NewBookActivity.class},
                {R.id.menu_classic, zalnevan.com.audiobook.classicbooks.classicaudiobooks.MainActivity.class},
                {R.id.menu_advance, renberix.com.liblisteningandreading.Story_Detail.class},
                {R.id.menu_english_test, zalnevan.com.audiobook.englishtest.speakingenglish.Conversation_MainActivity.class},
                {R.id.menu_grammar, learnenglish.com.audiobook.grammar.ultimate.englishgrammar.ListTypesActivity.class},
                {R.id.about_menu, HelloJni.class}};
        for (Object[] part : parts) {
            open(click(menu, (Integer) part[0]), (Class<?>) part[1]);
        }
    }

    /** The intent names the part, the manifest declares it, and its screen opens. */
    private static void open(Intent intent, Class<?> part) {
        // A non-null resolveActivity shows that the manifest declares the part; a screen that
        // finishes itself during setup fails the check, with its class name as the message.
        assertEquals(part.getName(), intent.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Activity screen = Robolectric.buildActivity(part.asSubclass(Activity.class), intent).setup().get();
        assertFalse(part.getName(), screen.isFinishing());
    }

    @Test
    public void sharesRatesSellsAndLeavesThroughTheExitDialogOnBack() {
        MainActivity menu = start();
        // The share click starts a chooser, and the actual share intent is read from its
        // EXTRA_INTENT.
        Intent share = click(menu, R.id.btn_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Listen English Full Audio https://play.google.com/"));
        assertEquals("market://details?id=tallevia.com.dailyenglishconversations", click(menu, R.id.btn_rate).getDataString());
        assertEquals("market://details?id=tallevia.com.studyenglishfullbuy", click(menu, R.id.menu_buy).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=English+Conversations", click(menu, R.id.menu_my_store).getDataString());

        // The exit dialog's yes and buy buttons start a store page and leave the menu running;
        // only no finishes it, and it starts nothing.
        assertEquals("market://details?id=tallevia.com.dailyenglishconversations", back(menu, R.id.btn_yes).getDataString());
        assertEquals("market://details?id=tallevia.com.dailyenglishconversations", back(menu, R.id.btn_buy).getDataString());
        assertFalse(menu.isFinishing());
        assertNull(back(menu, R.id.btn_no));
        assertTrue(menu.isFinishing());
    }

    /** Presses the back key and, in the exit dialog it shows, the button. */
    private static Intent back(MainActivity menu, int button) {
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back alone must show the exit dialog and must not finish the menu.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(menu.isFinishing());
        exit.findViewById(button).performClick();
        assertFalse(exit.isShowing());
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void aStoppedAppAsksForAnUpdateInsteadOfOpeningAPart() {
        MainActivity menu = start();
        // With status_app set to "0", a part button starts nothing, and an alert asks for an
        // update instead.
        menu.status_app = "0";
        assertNull(click(menu, R.id.toeic));
        assertEquals("Please update this app !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
