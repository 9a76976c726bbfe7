/*
 * Drives the hub's list and lesson screens under Robolectric, with Host.setUp pointing every
 * content host at the local server before each test. Most tests build the intent the main menu
 * would send, either from the short-conversation database (menu) or from the speaking database
 * (speaking). They start the screen with start, read what its lists show, click a row and follow
 * the started activity with next. Played audio is checked through the owner's private player field
 * mp, whose shadow records the data source. Some tests change ConfigSetting.Host or the media info
 * provider; Host.setUp sets both back before the next test.
 */
package tallevia.com.dailyenglishconversations;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so activities, the main looper and media players are shadows that the
 * tests can drive and inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {
    /**
     * D and S are the extra-key prefixes that every key below starts with; the screen's own key
     * name follows the prefix, so a wrong prefix makes the screen find no list under that key.
     */
    private static final String D = "com.example.dailyenglishconversations.", S = "com.example.studyenglishwithfullaudio.";

    @Before
    public void setUp() {
        // Runs before each test, so the host URLs and the media info provider start from the local
        // server's values again after a test changed ConfigSetting.Host or the provider.
        Host.setUp();
    }

    /** The intent the menu starts a host with: each key gets the ids and titles of a short_conversation loai. */
    private static Intent menu(Class<?> host, String idKey, String titleKey, String... keyLoai) throws Exception {
        // createDataBase runs before openDataBase so the database is ready for queries; the
        // handler is closed again once the lists are built.
        DatabaseHandler_Short_Conversation_Mahoa db = new DatabaseHandler_Short_Conversation_Mahoa(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
        // keyLoai holds pairs: an even index is the key suffix and the next one is the loai to
        // query. So "01","dating" puts the dating ids under idKey+"01" and their titles under
        // titleKey+"01". An odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < keyLoai.length; k += 2) {
            ArrayList<String> id = new ArrayList<>(), title = new ArrayList<>();
            for (Short_Conversation sc : db.get_list_short_conversation(keyLoai[k + 1])) {
                id.add(sc.getRow_id());
                title.add(sc.getTitle());
            }
            // Ids and titles go in as two parallel lists of the same order and length, one entry
            // per Short_Conversation row.
            intent.putStringArrayListExtra(idKey + keyLoai[k], id).putStringArrayListExtra(titleKey + keyLoai[k], title);
        }
        db.close();
        return intent;
    }

    /** The speaking menus' intent: the lesson ids and titles of id_menu n under key NN. */
    private static Intent speaking(Class<?> host, int... menus) throws Exception {
        DatabaseHandler_Speaking_Basic_MaHoa db = new DatabaseHandler_Speaking_Basic_MaHoa(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
        // For menu n the key ends in "_0"+n, so menu 1 gives speak_val_mang_id_01; a menu of 10 or
        // more would give a key ending "_010".
        for (int n : menus) {
            intent.putIntegerArrayListExtra(S + "speak_val_mang_id_0" + n, db.getid(n))
                    .putStringArrayListExtra(S + "speak_val_mang_title_0" + n, db.gettitle(n));
        }
        db.close();
        return intent;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle then runs whatever the screen posted to the main looper while starting, so lists
        // are filled before the test reads them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity hands over the intent the screen last started; if nothing was
        // started it returns null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static String row(ListView list, int position) {
        // A list's items are either NavDrawerItem or NavDrawerItem_progressbar; any other item
        // type fails the cast with ClassCastException.
        Object item = list.getAdapter().getItem(position);
        return item instanceof NavDrawerItem ? ((NavDrawerItem) item).getTitle() : ((NavDrawerItem_progressbar) item).getTitle();
    }

    /** Every tab of a host, as "tab: first row, ..."; then a click on the first row of the tab asked for. */
    private static String tabs(FragmentActivity host, int click) {
        ViewPager pager = host.findViewById(R.id.pager);
        // The pager's default offscreen limit is 1, which keeps only nearby pages; raising it to
        // the page count makes every tab's fragment exist, so getFragments returns all pages.
        pager.setOffscreenPageLimit(pager.getAdapter().getCount());
        shadowOf(getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        // Fragment i is paired with page title i, so this relies on the fragment manager listing
        // the pages in pager order.
        java.util.List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        for (int i = 0; i < pages.size(); i++) {
            ListView list = pages.get(i).getView().findViewById(R.id.list_speaking_fragment_basic);
            shown.append(pager.getAdapter().getPageTitle(i)).append(": ");
            // Rows are joined with ", " and each tab ends with "; ", for example "Basic: 1.
            // Greetings, 2. Introducing Yourself; ". An empty tab adds only its title and ": ".
            for (int r = 0; r < list.getCount(); r++) shown.append(row(list, r)).append(r + 1 < list.getCount() ? ", " : "; ");
            // The click comes after that tab's rows were read; the activity it starts is left for
            // next to pick up.
            if (i == click) shadowOf(list).performItemClick(0);
        }
        // trim drops the space after the last "; ", so the expected strings end in ";".
        return shown.toString().trim();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static MediaPlayer player(Object owner) {
        // Reads the private field mp by reflection, so it works for any owner, screen or card
        // view, that declares a MediaPlayer named mp.
        return ReflectionHelpers.getField(owner, "mp");
    }

    @Test
    public void topicListsItsConversationsAndOneOpensWithItsParts() throws Exception {
        // Builds topic XIII's ids and titles straight from the database with a level and the topic
        // title. They are then handed to ListConversation as menu 13's extras.
        DatabaseHandler_Short_Conversation_Mahoa db = new DatabaseHandler_Short_Conversation_Mahoa(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        ArrayList<String> id = new ArrayList<>(), title = new ArrayList<>();
        for (Short_Conversation sc : db.get_list_short_conversation_tow("intermedicate_listen", "XIII. At a Restaurant")) {
            id.add(sc.getRow_id());
            title.add(sc.getTitle());
        }
        db.close();
        ListConversation topic = start(ListConversation.class, new Intent().putExtra("so_menu", 13)
                .putExtra(D + "val_tieu_de_01", "XIII. At a Restaurant").putStringArrayListExtra(D + "val_id_01", id).putStringArrayListExtra(D + "val_title_01", title));
        ListView list = topic.findViewById(R.id.story_detail_lisview);
        // Joins the header and the first two rows with "|" so that one assertion checks all three.
        assertEquals("XIII. At a Restaurant|1. Ordering a Meal|2. Paying the Bill", text(topic.getWindow().getDecorView(), R.id.tieu_de) + "|" + row(list, 0) + "|" + row(list, 1));
        shadowOf(list).performItemClick(0);
        // Clicking row 0 opens List_Story_Tow, whose arr_base_story holds one view per part of the
        // conversation.
        List_Story_Tow conversation = next(topic, List_Story_Tow.class);
        View part2 = conversation.arr_base_story.get(1);
        assertEquals("Ordering a Meal   Part 1|Ordering a Meal   Part 2", text(conversation.arr_base_story.get(0), R.id.title) + "|" + text(part2, R.id.title));
        // Part 2 is played, not part 1, so the check shows that the player is the one owned by
        // that card. Its data source is 26.mp3 under ConfigSetting.Host, which Host.setUp set to
        // the server's tallevia path.
        part2.findViewById(R.id.btn_play).performClick();
        assertTrue(player(part2).isPlaying());
        assertEquals(DataSource.toDataSource(ConfigSetting.Host + "/audio/short/26.mp3"), shadowOf(player(part2)).getDataSource());
    }

    /** A short-conversation host as the menu starts it: its tabs, then the conversation that the first row of tab click opens, played. */
    private static String shortConversations(Class<? extends FragmentActivity> type, int click, String... keyLoai) throws Exception {
        // The keys are the D prefix plus val_mang_id_short_conversation_ or
        // val_mang_title_short_conversation_, followed by each pair's suffix.
        FragmentActivity host = start(type, menu(type, D + "val_mang_id_short_conversation_", D + "val_mang_title_short_conversation_", keyLoai));
        String tabs = tabs(host, click);
        // The first card of the opened List_Story is played, and the result reads "title plays" or
        // "title is silent", so silence shows up inside the compared string.
        View card = next(host, List_Story.class).arr_base_story.get(0);
        card.findViewById(R.id.btn_play).performClick();
        // trim removes the trailing spaces that card titles carry, as in "My Family   " below.
        return tabs + " | " + text(card, R.id.title).trim() + (player(card).isPlaying() ? " plays" : " is silent");
    }

    @Test
    public void shortConversationMenusPageAllTheirListsAndOpenAConversation() throws Exception {
        // Each host gets four loai. The click index picks the tab whose first row is opened, so
        // click 3 on the first host opens Safety's first conversation, A Fire Drill.
        assertEquals("Dating: A Blind Date, Planning the Weekend; Restaurant: Booking a Table, A Wrong Order; Sports: Watching a Game, Joining a Gym; "
                + "Safety: A Fire Drill, Crossing the Street; | A Fire Drill plays", shortConversations(Short_Conversation_English_Fragment.class, 3,
                "01", "dating", "02", "restaurant", "03", "sports", "04", "safety"));
        assertEquals("Travel: At the Train Station, Lost Luggage; Jobs: Asking for a Raise, Working from Home; Food: At the Bakery, A Healthy Breakfast; "
                + "Shopping: Buying Shoes, At the Checkout; | At the Train Station plays", shortConversations(Short_Conversation_English_Fragment_Hai.class, 0,
                "05", "travel", "06", "jobs", "07", "food", "08", "shop"));
        assertEquals("Housing: A Leaking Roof, Moving Out; Election: Talking About Candidates, The Results; Health: At the Pharmacy, Making an Appointment; "
                + "Entertainment: Going to a Concert, Choosing a Movie; | A Leaking Roof plays", shortConversations(Short_Conversation_English_Fragment_Ba.class, 0,
                "05", "housing", "10", "election", "11", "health", "12", "entertainment"));
    }

    @Test
    public void speakingLessonListsItsSentencesAndOnePlays() throws Exception {
        // Menus 1, 2 and 3 fill the Basic, Regular and Interview tabs in that order.
        Speaking_English_Fragment host = start(Speaking_English_Fragment.class, speaking(Speaking_English_Fragment.class, 1, 2, 3));
        assertEquals("Basic: 1. Greetings, 2. Introducing Yourself; Regular: 1. Talking About Hobbies, 2. Making Plans; "
                + "Interview: 1. Interview Basics, 2. Interview Questions;", tabs(host, 0));
        // Row 0 of Basic opened this lesson. Its list starts with the lesson title, followed by
        // one row per sentence.
        List_Detail lesson = next(host, List_Detail.class);
        ListView list = lesson.findViewById(R.id.list_artical_detail);
        assertEquals("Greetings|Hello, how are you?|I'm fine, thank you. And you?|Nice to meet you.",
                row(list, 0) + "|" + row(list, 1) + "|" + row(list, 2) + "|" + row(list, 3));
        // Row 1 is the first sentence. The idle runs what the click posted to the main looper
        // before playback is checked.
        shadowOf(list).performItemClick(1);
        shadowOf(getMainLooper()).idle();
        assertTrue(player(lesson).isPlaying());
        assertEquals(DataSource.toDataSource(ConfigSetting.Host + "/Audioxxx/speaking/1_1.mp3"), shadowOf(player(lesson)).getDataSource());
        // The media info from Host.setUp has a preparation delay of 0, so preparing ends at once
        // and the loading indicator must already be hidden.
        assertEquals(View.GONE, lesson.findViewById(R.id.pro_audio_prepaire).getVisibility());
    }

    @Test
    public void extraSpeakingPagesTravelIdiomsAndBusiness() throws Exception {
        // Menus 4, 5 and 7 fill the Travel, Idioms and Business tabs, and click 2 opens Business's
        // first lesson.
        Extra_English_Fragment host = start(Extra_English_Fragment.class, speaking(Extra_English_Fragment.class, 4, 5, 7));
        assertEquals("Travel: 1. At the Airport, 2. At the Hotel; Idioms: 1. Common Idioms, 2. More Idioms; "
                + "Business: 1. Business Meetings, 2. Business Phone Calls;", tabs(host, 2));
        ListView list = next(host, List_Detail.class).findViewById(R.id.list_artical_detail);
        assertEquals("Business Meetings|Let's get started.", row(list, 0) + "|" + row(list, 1));
    }

    @Test
    public void pronunciationListsItsLessonsFromTheDatabase() {
        // An empty intent is enough here: the tab's lessons do not come from extras.
        Pronun_English_Fragment host = start(Pronun_English_Fragment.class, new Intent());
        assertEquals("Pronunciation: 1. The TH Sound, 2. The R and L Sounds;", tabs(host, 0));
        ListView list = next(host, List_Detail.class).findViewById(R.id.list_artical_detail);
        assertEquals("The TH Sound|Think, thank, three.", row(list, 0) + "|" + row(list, 1));
    }

    @Test
    public void easyReadingOpensAStory() throws Exception {
        // The pair "easy_read","easy" makes the keys S+"val_mang_id_easy_read" and
        // S+"val_mang_title_easy_read".
        Easy_Reading_English_Fragment host = start(Easy_Reading_English_Fragment.class, menu(Easy_Reading_English_Fragment.class,
                S + "val_mang_id_", S + "val_mang_title_", "easy_read", "easy"));
        // getPageTitle returns null for this tab and StringBuilder appends it as "null", so the
        // expected text starts with it.
        assertEquals("null: My Family, A Day at the Park;", tabs(host, 0));
        assertEquals("My Family   ", text(next(host, List_Story.class).arr_base_story.get(0), R.id.title));
    }

    @Test
    public void storiesOpenAStoryWhoseAudioPlays() throws Exception {
        Story_English_Fragment host = start(Story_English_Fragment.class, menu(Story_English_Fragment.class,
                S + "val_mang_id_", S + "val_mang_title_", "story", "s"));
        // This host shows its list on the activity itself, not in pager pages, so the list is
        // found on the host and tabs is not used.
        ListView list = host.findViewById(R.id.list_speaking_fragment_basic);
        assertEquals("The Lion and the Mouse|The Boy Who Cried Wolf", row(list, 0) + "|" + row(list, 1));
        // Row 1 opens The Boy Who Cried Wolf, whose card plays audio/short/56.mp3; the next two
        // tests open List_Story with that same id directly.
        shadowOf(list).performItemClick(1);
        List_Story story = next(host, List_Story.class);
        View card = story.arr_base_story.get(0);
        assertEquals("The Boy Who Cried Wolf   ", text(card, R.id.title));
        card.findViewById(R.id.btn_play).performClick();
        assertTrue(player(card).isPlaying());
        assertEquals(DataSource.toDataSource(ConfigSetting.Host + "/audio/short/56.mp3"), shadowOf(player(card)).getDataSource());
    }

    /** Play tapped while the story's audio still loads does not break the player: once it is ready, play plays. */
    @Test
    public void storyPlayTappedWhileItsAudioLoadsWaitsUntilItIsReady() {
        // A preparation delay of 1000 ms keeps the player preparing, so the first tap lands before
        // it is ready. ASSERT makes the shadow throw if the screen calls a method the player's
        // state does not allow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        View card = start(List_Story.class, new Intent().putExtra(D + "MESSAGE_CONVERSATION", "56")).arr_base_story.get(0);
        shadowOf(player(card)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        card.findViewById(R.id.btn_play).performClick();
        // One second of main-looper time lets the delayed preparation finish; the second tap must
        // then start playback.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.findViewById(R.id.btn_play).performClick();
        assertTrue(player(card).isPlaying());
    }

    /** The audio host no longer has the files: a story's download and a speaking lesson's sentences are not shown as downloaded. */
    @Test
    public void downloadsThatFailAreNotShownAsDone() {
        // Appending "/moved" points every audio URL at a path the server does not serve;
        // Host.setUp restores the host for the next test.
        ConfigSetting.Host += "/moved";
        // AsyncTasks now run inline, so the download finishes, and fails, inside the dialog's
        // button click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Storage permission is granted so that a lack of permission is not what stops the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View card = start(List_Story.class, new Intent().putExtra(D + "MESSAGE_CONVERSATION", "56")).arr_base_story.get(0);
        card.findViewById(R.id.btn_pdf).performClick();
        // The download button asks first; the positive button of the latest alert confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // A failed download must leave the button enabled, whereas the successful one in
        // ListenTest disables it.
        assertTrue(card.findViewById(R.id.btn_pdf).isEnabled());
        List_Detail lesson = start(List_Detail.class, new Intent().putExtra(S + "MESSAGE", "2"));
        // Lesson 2's rows are NavDrawerItem_progressbar items, and row 3's progress staying
        // visible shows that its sentence was not marked as downloaded.
        assertTrue(((NavDrawerItem_progressbar) ((ListView) lesson.findViewById(R.id.list_artical_detail)).getAdapter().getItem(3)).getProgressVisibility());
    }

    @Test
    public void speakingLessonStartedOnlineDownloadsItsSentences() {
        Intent intent = new Intent().putExtra(S + "MESSAGE", "2");
        List_Detail lesson = start(List_Detail.class, intent);
        File audio = new File(Environment.getExternalStorageDirectory(), lesson.getString(R.string.app_name) + "/Speaking/2/3.mp3");
        // With a network present, lesson 2 downloads its sentences into the app-named folder on
        // external storage. The test waits, for up to waitFor's ten seconds, until sentence 3's
        // file has bytes and row 3's progress is hidden.
        Host.waitFor(() -> audio.length() > 0 && !((NavDrawerItem_progressbar) ((ListView) lesson.findViewById(R.id.list_artical_detail)).getAdapter().getItem(3)).getProgressVisibility());
    }

    @Test
    public void speakingLessonStartedOfflineAsksForTheNetworkAndDownloadsWhenItReturns() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; a null active network makes the
        // screen see no connection when it starts.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        List_Detail lesson = start(List_Detail.class, new Intent().putExtra(S + "MESSAGE", "3"));
        // With no network the screen shows this alert, and no sentence file has been written yet.
        assertEquals("Not Connect To Internet !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        File audio = new File(Environment.getExternalStorageDirectory(), lesson.getString(R.string.app_name) + "/Speaking/3/1.mp3");
        assertFalse(audio.exists());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is restored, the screen's watcher starts the download; waitFor polls
        // until lesson 3's first file has bytes.
        Host.waitFor(() -> audio.length() > 0);
        // settle outlasts one more tick of the once-a-second watcher, so its last post runs before
        // the test ends.
        Host.settle();
    }
}
