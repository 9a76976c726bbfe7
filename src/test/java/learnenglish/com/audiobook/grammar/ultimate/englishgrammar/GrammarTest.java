/*
 * Robolectric tests of the grammar app: lesson types and their lessons, lesson pages with word
 * lookup and votes, favourites, per-category and random tests with scoring and reports, search and
 * suggestions, and the offline paths. Each test starts from Host.setUp(), and tearDown closes and
 * clears the static MyApp.model so the next test does not reuse it. Navigation is checked through
 * next, which takes the intent an activity started, asserts its target class and builds that
 * activity from it. offline removes the active network so connectivity checks fail.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvotor.dictionarylibrary.TextSelectionListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import learnenglish.com.audiobook.grammar.R;
import standin.GrammarRoutes;
import tallevia.com.dailyenglishconversations.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @After
    public void tearDown() {
        // MyApp.model is static, so without this an open model would outlive the test.
        if (MyApp.model != null) MyApp.model.close();
        MyApp.model = null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reads and removes the next started intent, so each call sees the following navigation
        // step.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here, with the class names compared, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.label)).getText().toString();
    }

    private static String page(Activity detail) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL();
        // Gives an empty string when no page was loaded, so contains checks fail instead of
        // throwing.
        return page == null ? "" : page.data;
    }

    private static String toast() {
        // The toast's text is read from the R.id.text view of its custom layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screens take their offline paths.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static DetaiActivity lesson(String id) {
        // The lesson id goes in as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetaiActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(DetaiActivity.class, intent).setup().get();
    }

    /** G1: a type lists its stored and downloaded lessons; a lesson opens, a tapped word is looked up, a like counts. */
    @Test
    public void typeListsItsLessonsAndALessonOpensWithLookupAndVote() {
        ListTypesActivity home = Robolectric.setupActivity(ListTypesActivity.class);
        ((LinearLayout) home.findViewById(R.id.txtrung)).getChildAt(0).performClick();
        ListLessonsActivity lessons = next(home, ListLessonsActivity.class);
        LinearLayout list = lessons.findViewById(R.id.list_stories);
        // The lessons come from storage and from a download, so the test waits for all three rows.
        Host.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Countable and uncountable nouns", label(list.getChildAt(0)));
        assertEquals("Collective nouns", label(list.getChildAt(2)));

        list.getChildAt(0).performClick();
        DetaiActivity detail = next(lessons, DetaiActivity.class);
        assertTrue(page(detail).contains("Uncountable nouns cannot be counted"));
        WebView web = detail.findViewById(R.id.content);
        ((TextSelectionListener) shadowOf(web).getJavascriptInterface("TextSelection")).jsSelectWord("advice");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView translation = ShadowDialog.getLatestDialog().findViewById(com.welvotor.dictionarylibrary.R.id.webtrans);
        assertTrue(shadowOf(translation).getLastLoadedUrl().endsWith("/advice"));

        TextView votes = detail.findViewById(R.id.vote_text);
        // The shown vote count is read first so that the later check can expect exactly one more.
        int before = Integer.parseInt(votes.getText().toString());
        detail.findViewById(R.id.vote).performClick();
        Host.waitFor(() -> votes.getText().toString().equals(String.valueOf(before + 1)));
        // Story 1, the lesson that was opened, is now stored as voted.
        assertEquals(1, MyApp.model.getStoryById(1L).getIs_voted());
    }

    /** G2: a liked lesson is listed among the favourites and opens from there. */
    @Test
    public void likedLessonIsListedInFavorites() {
        // The home screen is kept so that it can open the favourites after the vote.
        ListTypesActivity home = Robolectric.setupActivity(ListTypesActivity.class);
        DetaiActivity detail = lesson("2");
        detail.findViewById(R.id.vote).performClick();
        // Waits on the stored flag because the vote completes after the click returns.
        Host.waitFor(() -> MyApp.model.getStoryById(2L).getIs_voted() == 1);

        // The handler takes a View but is called directly with null.
        home.openFavoriteLessons(null);
        FavoriteLessonActivity favorites = next(home, FavoriteLessonActivity.class);
        LinearLayout list = favorites.findViewById(R.id.list_stories);
        // Only lesson 2 was liked, so it is the single favourite.
        assertEquals(1, list.getChildCount());
        assertEquals("Plural nouns", label(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        assertTrue(page(next(favorites, DetaiActivity.class)).contains("irregular"));
    }

    /** G3: a category's tests come from the server; a test is answered, checked, scored, kept and shown. */
    @Test
    public void categoryTestIsAnsweredCheckedAndScored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListTestActivity.class).putExtra("id", "1").putExtra("title", "Nouns");
        ListTestActivity tests = Robolectric.buildActivity(ListTestActivity.class, intent).setup().get();
        ListView list = tests.findViewById(R.id.listTests);
        // Category 1 lists two tests once the server answers.
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        assertEquals("Nouns - Test 2", ((TextView) list.getChildAt(1).findViewById(R.id.testTitle)).getText().toString());

        shadowOf(list).performItemClick(0);
        TestByCatActivity test = next(tests, TestByCatActivity.class);
        LinearLayout questions = test.findViewById(R.id.txtrung);
        // The test loads its 15 questions from the server before any can be answered.
        Host.waitFor(() -> questions.getChildCount() == 15);
        for (int i = 0; i < 15; i++) {
            ((ViewGroup) questions.getChildAt(i).findViewById(R.id.answers)).getChildAt(0).performClick();
        }
        test.checkAnsers(null);
        // Six of fifteen correct gives 6 / 15 × 10 = 4.00, shown with two decimals and followed by
        // the raw count.
        assertEquals("Your Score Is: 4.00 (6/15)", ((TextView) test.findViewById(R.id.result)).getText().toString());
        // Explanations become visible after checking.
        assertEquals(View.VISIBLE, questions.getChildAt(0).findViewById(R.id.wrapExplain).getVisibility());

        // Checking also starts the result screen, where 6 / 15 shows as 40%.
        ResultActivity result = next(test, ResultActivity.class);
        assertEquals("6/15", ((TextView) result.findViewById(R.id.result)).getText().toString());
        assertEquals("40%", ((TextView) result.findViewById(R.id.percent)).getText().toString());
        // Opening the category list again shows the kept 40% on the first test.
        tests = Robolectric.buildActivity(ListTestActivity.class, intent).setup().get();
        ListView again = tests.findViewById(R.id.listTests);
        Host.waitFor(() -> again.getAdapter().getCount() == 2);
        shadowOf(again).populateItems();
        assertEquals("40%", ((TextView) again.getChildAt(0).findViewById(R.id.testResult)).getText().toString());
    }

    /** A wrongly answered question can be reported; the server gets the report. */
    @Test
    public void wrongAnswerCanBeReported() {
        // Opened straight from its intent, with category 11 and position 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestByCatActivity.class).putExtra("cat_id", "11").putExtra("position", 0);
        TestByCatActivity test = Robolectric.buildActivity(TestByCatActivity.class, intent).setup().get();
        LinearLayout questions = test.findViewById(R.id.txtrung);
        Host.waitFor(() -> questions.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) questions.getChildAt(i).findViewById(R.id.answers)).getChildAt(0).performClick();
        }
        test.checkAnsers(null);
        // The first question was answered wrongly, so its report button is shown.
        View report = questions.getChildAt(0).findViewById(R.id.report);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("two answers fit");
        // The positive button sends the typed report to the server.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null && toast().startsWith("Thanks for reporting"));
        // The host's recorded reports must include one with this text and the type report.
        assertTrue(GrammarRoutes.reports.stream().anyMatch(r -> "two answers fit".equals(r.get("report")) && "report".equals(r.get("type"))));
    }

    /** G4: the test settings start a random test of that category and number of questions. */
    @Test
    public void configStartsARandomTest() {
        ConfigActivity config = Robolectric.setupActivity(ConfigActivity.class);
        ((Spinner) config.findViewById(R.id.category)).setSelection(1);
        ((Spinner) config.findViewById(R.id.number_questions)).setSelection(1);
        config.findViewById(R.id.next).performClick();
        TestActivity test = next(config, TestActivity.class);
        assertEquals(5, test.getIntent().getIntExtra("number", 0));
        LinearLayout questions = test.findViewById(R.id.txtrung);
        Host.waitFor(() -> questions.getChildCount() == 5);
        // Questions are numbered starting from "1. ".
        assertTrue(((TextView) questions.getChildAt(0).findViewById(R.id.question)).getText().toString().startsWith("1. "));
    }

    /** G5: a search lists the matching lessons and opens one. */
    @Test
    public void searchFindsALessonAndOpensIt() {
        // A search intent for "noun" lists three lessons in the list that fills the content view.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "noun")
                .setClass(RuntimeEnvironment.getApplication(), PicVocLibSearchableActivity.class);
        PicVocLibSearchableActivity found = Robolectric.buildActivity(PicVocLibSearchableActivity.class, search).setup().get();
        ListView list = (ListView) ((ViewGroup) found.findViewById(android.R.id.content)).getChildAt(0);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        // The second match opens the lesson whose page mentions irregular forms.
        assertTrue(page(next(found, DetaiActivity.class)).contains("irregular"));
    }

    /** A picked search suggestion opens its lesson directly. */
    @Test
    public void pickedSuggestionOpensItsLesson() {
        Robolectric.setupActivity(ListTypesActivity.class);
        Uri suggest = Uri.parse("content://" + CountryContentProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The typed word goes in as the single selection argument.
        Cursor suggestions = RuntimeEnvironment.getApplication().getContentResolver().query(suggest, null, " ?", new String[]{"present"}, null);
        assertTrue(suggestions.moveToFirst());
        assertEquals("Present continuous", suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The suggestion's data id is appended to the content URI, and the view intent opens the
        // lesson without showing a list.
        String id = suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
        Intent picked = new Intent(Intent.ACTION_VIEW, Uri.parse(CountryContentProvider.CONTENT_URI + "/" + id))
                .setClass(RuntimeEnvironment.getApplication(), PicVocLibSearchableActivity.class);
        PicVocLibSearchableActivity search = Robolectric.buildActivity(PicVocLibSearchableActivity.class, picked).setup().get();
        assertTrue(page(next(search, DetaiActivity.class)).contains("happening now"));
    }

    /** Offline, a type without stored lessons asks for a connection. */
    @Test
    public void offlineTypeWithoutLessonsAsksForAConnection() {
        offline();
        // Type 13 has no stored lessons, so offline the list stays empty and the connection
        // message is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListLessonsActivity.class).putExtra("id", "13").putExtra("title", "Determiners");
        ListLessonsActivity lessons = Robolectric.buildActivity(ListLessonsActivity.class, intent).setup().get();
        assertEquals(0, ((LinearLayout) lessons.findViewById(R.id.list_stories)).getChildCount());
        assertEquals(lessons.getString(R.string.please_connect_internet), ((TextView) lessons.findViewById(R.id.fullscreen_content)).getText().toString());
    }

    /** A lesson stored without its text asks for a connection offline, and is downloaded, kept and liked online. */
    @Test
    public void lessonWithoutTextIsDownloadedWhenOnline() {
        Robolectric.setupActivity(ListTypesActivity.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored after the offline check.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        // Lesson 6 is stored without its text, so offline its page asks for a connection.
        assertTrue(page(lesson("6")).contains("Please connect to internet"));

        shadowOf(cm).setActiveNetworkInfo(network);
        DetaiActivity detail = lesson("6");
        // Back online, the text is downloaded and shown, then kept in storage.
        Host.waitFor(() -> page(detail).contains("Look at those clouds"));
        assertTrue(MyApp.model.getStoryById(6L).getContent().contains("Look at those clouds"));
        TextView votes = detail.findViewById(R.id.vote_text);
        // The vote count starts at 6 and must become 7 after the vote.
        assertEquals("6", votes.getText().toString());
        detail.findViewById(R.id.vote).performClick();
        Host.waitFor(() -> votes.getText().toString().equals("7"));
        assertEquals(1, MyApp.model.getStoryById(6L).getIs_voted());
    }

    /** A category without questions on the server starts a random test instead. */
    @Test
    public void categoryWithoutQuestionsStartsARandomTest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListTestActivity.class).putExtra("id", "199").putExtra("title", "Pronouns");
        ListTestActivity tests = Robolectric.buildActivity(ListTestActivity.class, intent).setup().get();
        // Category 199 has no questions on the server, so the list starts a random test; the wait
        // lasts until an activity is started.
        Host.waitFor(() -> shadowOf(tests).peekNextStartedActivity() != null);
        assertEquals(TestActivity.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline, a category's tests show the retry panel, not the loading spinner. */
    @Test
    public void offlineCategoryTestsOfferARetry() {
        offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListTestActivity.class).putExtra("id", "1").putExtra("title", "Nouns");
        ListTestActivity tests = Robolectric.buildActivity(ListTestActivity.class, intent).setup().get();
        // Offline, the spinner stays hidden and the retry panel is shown.
        assertEquals(View.GONE, tests.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, tests.findViewById(R.id.noInternet).getVisibility());
    }

    /** Offline, the test settings start no test and say why. */
    @Test
    public void offlineConfigStartsNoTest() {
        offline();
        ConfigActivity config = Robolectric.setupActivity(ConfigActivity.class);
        config.findViewById(R.id.next).performClick();
        // Nothing is started, and the toast gives the reason.
        assertEquals(null, shadowOf(config).getNextStartedActivity());
        assertEquals(config.getString(R.string.please_connect_internet_for_this), toast());
    }
}
