/*
 * Robolectric tests of the dictionary screens: saving and listing words, the translation dialog
 * and its language choice, the language list fetched from the server, clip playback and speech
 * input, script injection into pages, and a preferences helper. Each test starts from Host.setUp()
 * and a fresh ListVocDicActivity. Dialogs are reached through ShadowDialog.getLatestDialog(), so
 * each check reads the dialog the previous step opened. The main looper is idled whenever a click
 * posts its work.
 */
package com.welvotor.dictionarylibrary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvotor.dictionarylibrary.entities.Vocabulary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import tallevia.com.dailyenglishconversations.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * Rebuilt in some tests so that the word list reads what earlier steps saved.
     */
    ListVocDicActivity activity;

    @Before
    public void setUp() {
        // Comes first so that the activity never starts before the host is prepared.
        Host.setUp();
        activity = Robolectric.setupActivity(ListVocDicActivity.class);
    }

    /**
     * Runs every task queued on the main looper; dialogs and loaded pages appear only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives null when the dialog's web view has loaded no URL, which the empty-dialog test relies
     * on.
     */
    private static String loaded(Dialog dialog, int webId) {
        return shadowOf((WebView) dialog.findViewById(webId)).getLastLoadedUrl();
    }

    private void saveWord(String word) {
        // An empty word opens the input dialog blank, and the word is typed afterwards. Saving the
        // same word twice takes it out again, as savingASavedWordRemovesIt shows.
        new DictionaryDialogGlobe(activity).translate("");
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((com.rey.material.widget.EditText) input.findViewById(R.id.word)).setText(word);
        input.findViewById(R.id.save).performClick();
    }

    /** W1: a tapped word opens the translation page of that word; the chosen language is kept. */
    @Test
    public void tappedWordOpensItsTranslationAndKeepsTheLanguage() {
        saveWord("apple");
        // Built again so that the list is read after the save.
        activity = Robolectric.setupActivity(ListVocDicActivity.class);
        ListView list = activity.findViewById(R.id.lvVocs);
        shadowOf(list).performItemClick(0);
        idle();
        TextView title = activity.findViewById(R.id.vpVocs).findViewById(R.id.tvTitle);
        assertEquals("apple", title.getText().toString());

        // The range 0 to 5 covers the five letters of "apple"; the first span is the link on the
        // word.
        ClickableSpan[] spans = ((Spanned) title.getText()).getSpans(0, 5, ClickableSpan.class);
        spans[0].onClick(title);
        idle();
        Dialog web = ShadowDialog.getLatestDialog();
        ((Spinner) web.findViewById(R.id.dynamic_spinner)).setSelection(26); // French
        idle();
        // The French choice shows up as "fr" in the page path, after the source "en" and before
        // the word.
        assertEquals("https://translate.google.com/#en/fr/apple", loaded(web, R.id.webtrans));

        // A second tap opens a new dialog that must load French without any spinner choice. This
        // proves the language was kept, and the stored language_name checked next confirms it.
        spans[0].onClick(title);
        idle();
        assertEquals("https://translate.google.com/#en/fr/apple", loaded(ShadowDialog.getLatestDialog(), R.id.webtrans));
        assertEquals("French", PreferenceManager.getDefaultSharedPreferences(activity).getString("language_name", ""));
    }

    /** W2: a typed word is translated into the language chosen in the dialog, saved, and listed by the word list the dialog opens. */
    @Test
    public void typedWordIsTranslatedSavedAndListed() {
        new DictionaryDialogGlobe(activity).translate("");
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((Spinner) input.findViewById(R.id.chooseLanguage)).setSelection(30); // German
        idle();
        ((com.rey.material.widget.EditText) input.findViewById(R.id.word)).setText("river");
        input.findViewById(R.id.save).performClick();
        // Translate is pressed after save, so the word is both stored and translated; German
        // appears as "de" in the path.
        input.findViewById(R.id.translate).performClick();
        idle();
        assertEquals("https://translate.google.com/#en/de/river", loaded(ShadowDialog.getLatestDialog(), R.id.webtrans));

        input.findViewById(R.id.imgWordList).performClick();
        // The word-list button starts an activity rather than changing this one, so its intent is
        // taken and built into a second ListVocDicActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ListVocDicActivity words = Robolectric.buildActivity(ListVocDicActivity.class, next).setup().get();
        ListView list = words.findViewById(R.id.lvVocs);
        assertEquals(1, list.getAdapter().getCount());
        // The list count of 1 and the stored word agree, which shows the save reached the
        // database.
        assertEquals("river", ((Vocabulary) new DicApp(words).getDaoSession().getVocabularyDao().loadAll().get(0)).getWord());
    }

    /** Saving a word that is already saved takes it out of the list again. */
    @Test
    public void savingASavedWordRemovesIt() {
        saveWord("tree");
        // The second save acts as a toggle and leaves the vocabulary table empty.
        saveWord("tree");
        assertEquals(0, new DicApp(activity).getDaoSession().getVocabularyDao().count());
    }

    /** W3: the language list comes from the server, and a choice loads that word's page in that language. */
    @Test
    public void languageListComesFromTheServerAndAChoiceLoadsThePage() {
        new translate.coder.translate.TranslateTran(activity).settupLang("apple");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner lang = dialog.findViewById(translate.coder.translate.R.id.lang1);
        // The languages arrive from the server after the dialog opens, so the test waits for the
        // full list of 15 instead of asserting at once.
        Host.waitFor(() -> lang.getAdapter() != null && lang.getAdapter().getCount() == 15);
        lang.setSelection(3); // Spanish
        idle();
        assertEquals("https://translate.google.com/#en/es/apple", loaded(dialog, translate.coder.translate.R.id.tran1));
        // The chosen code is stored under langGoogle in the library's own preferences file.
        assertEquals("es", activity.getSharedPreferences("translate.coder.translate", 0).getString("langGoogle", ""));
    }

    /** Without the language list the dialog stays empty and loads nothing. */
    @Test
    public void noLanguageListLeavesTheDialogEmpty() throws Exception {
        // Points the language list at a file the host does not serve, so the fetch fails.
        translate.coder.translate.GlobalTran.lang = Host.setUp().base() + "missing.json";
        new translate.coder.translate.TranslateTran(activity).settupLang("apple");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the failed fetch time to finish before the looper runs whatever it posted.
        Thread.sleep(500);
        idle();
        Spinner lang = dialog.findViewById(translate.coder.translate.R.id.lang1);
        assertEquals(null, loaded(dialog, translate.coder.translate.R.id.tran1));
        assertEquals(true, lang.getAdapter() == null || lang.getAdapter().getCount() == 0);
    }

    /** A saved word's row plays its clip without holding the screen while it buffers; its card asks for English speech. */
    @Test
    public void savedWordPlaysItsClipAndAsksForEnglishSpeech() {
        String clip = Host.setUp().base() + "dic/apple.mp3";
        // Every clip reports 1000 ms of duration and 3000 ms of preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 3000));
        new DicApp(activity).getDaoSession().getVocabularyDao().insert(
                new Vocabulary(null, "apple", "", clip, "", "", "", "", "", 0, "", false));
        activity = Robolectric.setupActivity(ListVocDicActivity.class);
        ListView list = activity.findViewById(R.id.lvVocs);
        ImageView play = list.getAdapter().getView(0, null, list).findViewById(R.id.imgPlay);
        long before = SystemClock.uptimeMillis();
        play.performClick();
        // The clock is unchanged after the click, so the click returned without waiting out the
        // 3000 ms preparation.
        assertEquals(before, SystemClock.uptimeMillis());
        // Five seconds cover the 3000 ms preparation and the 1000 ms of playback, so the row's
        // icon should be back to ic_sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.ic_sound, shadowOf(play.getDrawable()).getCreatedFromResId());

        shadowOf(list).performItemClick(0);
        idle();
        // The speak button on the word's card starts a speech-recognition intent, which is read
        // back as the next started activity.
        activity.findViewById(R.id.vpVocs).findViewById(R.id.btnSpeak).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertEquals("en-US", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    /** A page whose head tag is followed at once by another tag keeps its markup, with the word-selection script right after the head tag. */
    @Test
    public void selectionScriptGoesRightAfterTheHeadTag() {
        WebViewBase web = new WebViewBase(activity);
        web.loadDataWithBaseURL(null, "<html><head><title>t</title></head><body>apple</body></html>", "text/html", "UTF-8", null);
        String data = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The script is placed straight after the head tag, before the title, and the rest of the
        // markup follows unchanged.
        assertTrue(data.startsWith("<html><head><script>"));
        assertTrue(data.endsWith("</script><title>t</title></head><body>apple</body></html>"));
    }

    /** A string the helper saved is read back by the getter that takes a default. */
    @Test
    public void savedStringIsReadBackByTheGetterWithADefault() {
        TrungstormsixHelper helper = new TrungstormsixHelper(activity);
        helper.setPrefString("note", "apple");
        // The empty-string default is not used because the key was just saved.
        assertEquals("apple", helper.getprefString("note", ""));
    }
}
