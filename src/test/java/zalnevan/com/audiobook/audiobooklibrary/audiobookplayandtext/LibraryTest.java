/*
 * Robolectric tests drive the book list in NewBookActivity (search, genre filter, likes, the Liked
 * view) and the player screen ListenActivity (chapters from the server, playback moving on to the
 * next chapter, book text in a WebView, dictionary lookup, chapter pickers and a failed download).
 * Each test gets a fresh NewBookActivity after Host.setUp. The helpers reach the current ListView
 * through fixed child positions, search a view tree by type, and open a book by clicking a row and
 * building ListenActivity from the intent the list started. Loading ends after setup, so tests
 * idle the main looper or give Host.waitFor a condition before asserting.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.welvotor.dictionarylibrary.TextSelectionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.ContentServer;
import tallevia.com.dailyenglishconversations.Host;
import zalnevan.com.audiobook.audiobooklibrary.R;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.Book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    NewBookActivity library;

    @Before
    public void setUp() {
        // Host.setUp comes first so whatever it prepares is in place when the activity is created.
        Host.setUp();
        library = Robolectric.setupActivity(NewBookActivity.class);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock; used after
        // clicks whose effects are posted rather than done at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The book list NewBookActivity shows now (AllBooks or Liked). */
    private ListView books() {
        // Walks from grid_gen to its first child LinearLayout and then to that layout's first
        // child, the ListView; the casts throw if this nesting changes. It is looked up anew on
        // each call, so it returns whichever list, all books or Liked, is on screen now.
        return (ListView) ((LinearLayout) ((LinearLayout) library.findViewById(R.id.grid_gen)).getChildAt(0)).getChildAt(0);
    }

    private String title(int position) {
        // Reads the title from the adapter's item rather than from a row view, so it follows the
        // current filter even for rows not laid out.
        return ((Book) books().getAdapter().getItem(position)).getTitle_book();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself before its children, so the root can
        // match; returns the first match in child order, or null when none exists.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private ListenActivity open(int position) {
        // The shadow's performItemClick fires the list's item-click listener;
        // getNextStartedActivity then takes the intent NewBookActivity started, and building
        // ListenActivity from it hands over the same extras a launch would.
        shadowOf(books()).performItemClick(position);
        Intent next = shadowOf(library).getNextStartedActivity();
        return Robolectric.buildActivity(ListenActivity.class, next).setup().get();
    }

    /** A1: all books are listed, a genre narrows them, a search finds one and closing it restores them, a like shows in Liked. */
    @Test
    public void booksGenreSearchAndLiked() {
        assertEquals(7, books().getAdapter().getCount());

        library.findViewById(R.id.action_search).performClick();
        idle();
        SearchView search = find(library.getWindow().getDecorView(), SearchView.class);
        search.setQuery("holmes", true);
        assertEquals(1, books().getAdapter().getCount());
        assertEquals("The Adventures of Sherlock Holmes", title(0));
        // Two clicks are needed: with text in the field, the androidx SearchView close button only
        // clears the query, and a click on the empty field closes the search.
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        assertEquals(7, books().getAdapter().getCount());

        ((ViewGroup) library.findViewById(R.id.grid_gen).getParent()).getChildAt(0).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lib_select_gene)).performItemClick(3); // Adventure
        assertEquals(2, books().getAdapter().getCount());
        assertEquals("The Adventures of Tom Sawyer", title(0));
        assertEquals("Treasure Island", title(1));

        // getView builds a fresh row for position 1, Treasure Island under Adventure, and clicking
        // its heart likes that book; navigation_gen then switches to the Liked list.
        books().getAdapter().getView(1, null, books()).findViewById(R.id.like).performClick();
        library.findViewById(R.id.navigation_gen).performClick();
        assertEquals(1, books().getAdapter().getCount());
        assertEquals("Treasure Island", title(0));
        assertEquals("1", ((Book) books().getAdapter().getItem(0)).getLike());
    }

    /** A second tap on the heart unlikes the book: Liked no longer lists it. */
    @Test
    public void unlikedBookLeavesLiked() {
        // Both clicks go to the same row view, so the second undoes the like the first one set.
        View like = books().getAdapter().getView(0, null, books()).findViewById(R.id.like);
        like.performClick();
        like.performClick();
        library.findViewById(R.id.navigation_gen).performClick();
        assertEquals(0, books().getAdapter().getCount());
    }

    /** Drawing a row does not ask the list to draw its rows again (which would redraw it without end). */
    @Test
    public void drawingARowLeavesTheListAlone() {
        // A one-element array is a counter the anonymous observer can increment, since captured
        // locals must be effectively final.
        int[] changes = {0};
        books().getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Only getView runs here; a notifyDataSetChanged made while building the row would raise
        // the count above zero.
        books().getAdapter().getView(0, null, books());
        assertEquals(0, changes[0]);
    }

    /** A2: a book opens with its chapters from the server, plays and moves on to the next chapter, shows its text, and a tapped word opens the dictionary. */
    @Test
    public void bookPlaysChaptersShowsTextAndLooksUpAWord() {
        ListenActivity book = open(0); // Alice's Adventures in Wonderland
        TextView chapter = book.findViewById(R.id.txt_chapter);
        LinearLayout text = book.findViewById(R.id.layout_text_book);
        // Chapters and text arrive from the server after setup, so the test waits until play is
        // enabled and the text layout holds its single page.
        Host.waitFor(() -> book.findViewById(R.id.btn_play).isEnabled() && text.getChildCount() == 1);
        assertEquals("Alice's Adventures in Wonderland", ((TextView) book.findViewById(R.id.title_book)).getText().toString());
        assertEquals("Chapter 1: Down the Rabbit-Hole", chapter.getText().toString());
        assertEquals("0h: 1m:0s", ((TextView) book.findViewById(R.id.txt_time)).getText().toString());

        // Moving the clock 61 seconds goes one second past the 60-second first chapter shown as
        // 0h: 1m:0s, so its completion must have moved the player to chapter 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Chapter 2: The Pool of Tears", chapter.getText().toString());
        // A duck followed by a regain must leave the player at full volume 1.0; the private field
        // mp is read by reflection to check it.
        book.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        book.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf((MediaPlayer) ReflectionHelpers.getField(book, "mp")).getLeftVolume(), 0);

        assertEquals(View.VISIBLE, book.findViewById(R.id.btn_select_txt).getVisibility());
        WebView page = find(text, WebView.class);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Alice was beginning to get very tired"));

        ((TextSelectionListener) shadowOf(page).getJavascriptInterface("TextSelection")).jsSelectWord("rabbit");
        idle();
        Dialog dictionary = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf((WebView) dictionary.findViewById(com.welvotor.dictionarylibrary.R.id.webtrans)).getLastLoadedUrl().endsWith("/rabbit"));
    }

    /** A book with one text file shows that file; without a chapter list from the server the chapter picker is empty. */
    @Test
    public void bookWithoutChaptersShowsItsTextFileAndNoChapters() {
        // The intent is built by hand with an id the server has no chapters for and a single text
        // reference.
        Intent intent = new Intent(library, ListenActivity.class)
                .putExtra(Config.ID_BOOK, "unknown-book").putExtra(Config.TEXT_BOOK, "gutenberg*1342")
                .putExtra(Config.TITLE_BOOK, "Pride and Prejudice").putExtra(Config.DESC_BOOK, "").putExtra(Config.AUTHOR, "Jane Austen");
        ListenActivity book = Robolectric.buildActivity(ListenActivity.class, intent).setup().get();
        LinearLayout text = book.findViewById(R.id.layout_text_book);
        Host.waitFor(() -> text.getChildCount() == 1 && book.findViewById(R.id.btn_select_chapter).isEnabled());
        assertTrue(shadowOf(find(text, WebView.class)).getLastLoadDataWithBaseURL().data.contains("It is a truth universally acknowledged"));
        // With one text file there is nothing to choose, so the text picker stays hidden.
        assertEquals(View.GONE, book.findViewById(R.id.btn_select_txt).getVisibility());
        assertEquals("", ((TextView) book.findViewById(R.id.txt_chapter)).getText().toString());
        book.findViewById(R.id.btn_select_chapter).performClick();
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_chapter)).getAdapter().getCount());
    }

    /** A book whose server lists 40 text chapters shows them in order; a chapter's audio the server lacks is not reported downloaded. */
    @Test
    public void textChaptersInOrderAndAFailedDownload() {
        // Builds the chapter list out of order with id = i * 7 % 40 + 1; since 7 and 40 share no
        // factor, each id from 1 to 40 appears once: i = 0 gives 1, i = 1 gives 8, i = 6 gives 42
        // % 40 + 1 = 3.
        StringBuilder chapters = new StringBuilder("[");
        for (int i = 0; i < 40; i++) {
            int id = i * 7 % 40 + 1;
            chapters.append(i == 0 ? "" : ",").append("{\"id\":\"" + id + "\",\"name\":\"Chapter " + id + "\",\"url\":\"x\"}");
        }
        String answer = chapters.append("]").toString();
        ContentServer server = ContentServer.get();
        // The route answers the text-chapter request with the 40 chapters, the audio-chapter
        // request with one chapter whose mp3 is missing, and anything else with an empty array.
        server.route("/otherbooks/audiobookapi/", (path, params) -> (path.contains("getlisttxtbook_chapter.php") ? answer
                : path.contains("getbook2.php") ? "[{\"title_chapter\":\"Chapter 1\",\"url_chapter\":\"http://archive.example/audiobooks/audio/missing.mp3\"}]"
                : "[]").getBytes());
        // Both hosts point at the test server, so the book's requests land on the route above.
        Config.Host = Config.Host_chapter = server.base() + "otherbooks";
        Intent intent = new Intent(library, ListenActivity.class)
                .putExtra(Config.ID_BOOK, "other-book").putExtra(Config.TEXT_BOOK, "gutenberg*99")
                .putExtra(Config.TITLE_BOOK, "Other").putExtra(Config.DESC_BOOK, "").putExtra(Config.AUTHOR, "");
        ListenActivity book = Robolectric.buildActivity(ListenActivity.class, intent).setup().get();
        Host.waitFor(() -> book.findViewById(R.id.btn_select_txt).getVisibility() == View.VISIBLE && book.findViewById(R.id.btn_play).isEnabled());
        book.findViewById(R.id.btn_select_txt).performClick();
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.list_chapter);
        // Item i must read Chapter i+1, so the picker shows the scrambled ids sorted ascending.
        for (int i = 0; i < 40; i++) assertEquals("Chapter " + (i + 1), names.getAdapter().getItem(i));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Button download = book.findViewById(R.id.btn_download);
        download.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Once the failed download ends the button is visible again, and it must still read
        // Download Audio and be enabled, so the chapter is not marked downloaded.
        Host.waitFor(() -> download.getVisibility() == View.VISIBLE);
        assertEquals("Download Audio", download.getText().toString());
        assertTrue(download.isEnabled());
    }
}
