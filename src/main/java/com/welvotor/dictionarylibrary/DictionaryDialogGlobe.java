/*
 * Builds and drives an English-to-other-language lookup dialog with an input field, a
 * target-language spinner, meaning and example tabs, audio buttons and a save toggle that stores
 * or removes the current word as a Vocabulary row through the DAO. Outside lookups enter through
 * translate or translateWord, which trim the word and, on the UI thread, either show the input
 * dialog or fill the field and call getTranslate. getTranslate opens a separate web dialog whose
 * target language comes from default shared preferences. The spinners in both dialogs write those
 * preferences, so a choice made in one carries over to the next lookup. Fields such as
 * currentWord, mean and str_examples are shared between the display code and the save button, and
 * the constructor runs _initCustomeDialog before any view is touched.
 */
package com.welvotor.dictionarylibrary;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welvotor.dictionarylibrary.entities.DaoSession;
import com.welvotor.dictionarylibrary.entities.Vocabulary;
import com.welvotor.dictionarylibrary.entities.VocabularyDao;
import com.welvotor.dictionarylibrary.view.RowMeaning;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the word-tap callback so that views built here can hand a tapped word back for a new
 * lookup; one instance owns one material dialog for its whole life.
 */
public class DictionaryDialogGlobe implements TranslateWordListenner {

    /**
     * Shares its type's simple name; in expressions such as Dialog.findViewById, Java resolves the
     * name to this field, not the class. It is created once in _initCustomeDialog and reused
     * across lookups.
     */
    Dialog Dialog;

    /**
     * Word being shown or saved: translate sets it untrimmed, the save button sets it from the
     * input field, and dismissing the dialog clears it.
     */
    private String currentWord = "";

    /**
     * Text copied into a new Vocabulary when the save button stores a word. mean and str_examples
     * hold the JSON text of the last shown meanings and examples, and the pronunciation fields
     * below also decide whether setEnUK and setEnUs show their rows.
     */
    private String mean = "";
    private String str_examples = "";
    private String en_us_pron = "";
    private String en_us_mp3 = "";
    private String en_uk_pron = "";
    private String en_uk_mp3 = "";

    Spinner select_language;

    /**
     * DAO for saved words and its session; the session is cleared after a delete so its cache does
     * not keep the removed row.
     */
    VocabularyDao vocabularyDao;
    DaoSession daoSession;

    /**
     * Save toggle whose icon switches between filled and outline to show whether the word is
     * stored.
     */
    ImageView imgSave;

    /**
     * Number of stored rows matching the word, taken from the last save-button query and set back
     * to 0 after a delete.
     */
    long count = 0;

    boolean is_show_popup = true;

    /**
     * Input field of the lookup dialog; it is assigned in _initCustomeDialog after the content
     * view is set.
     */
    EditText word_input;

    // ID and name of each target language
    ArrayList<Language> arrlist = new ArrayList<>();
    /**
     * Parsed language list; index i here is the same entry as index i in items.
     */
    JSONArray jsonarr;
    /**
     * Display names listed by the spinner in the web translation dialog.
     */
    String[] items;

    /**
     * Application context, used for shared preferences and adapters; UI work that needs an
     * activity uses the activity field instead.
     */
    Context context;
    /**
     * Used here for int and string preferences, the connectivity check and toasts.
     */
    TrungstormsixHelper helper;
    ArrayList<TextView> wordList;
    Activity activity;

    /**
     * Needs a live activity: it opens the database session and builds the whole lookup dialog
     * immediately, so the views exist before translate or speechWord run.
     */
    public DictionaryDialogGlobe(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        helper = new TrungstormsixHelper(activity);
        // Gets the DAO session through DicApp, built from the activity.
        daoSession = new DicApp(activity).getDaoSession();
        vocabularyDao = daoSession.getVocabularyDao();

        _initCustomeDialog();
    }

    /**
     * Fills the language lists from the embedded JSON. Then, only on the first call, it creates
     * the material dialog, inflates its layout and wires every listener. Each findViewById call
     * comes after contentView, because the views do not exist until the layout is set.
     */
    private void _initCustomeDialog() {
        arrlist = new ArrayList<>();
        try {
            // Each element is an object with a language code under key and a display name under
            // name; a parse failure is caught below and leaves whatever entries were added before
            // it.
            jsonarr = new JSONArray(
                    "[{\"key\":\"sq\",\"name\":\"Albanian\"},{\"key\":\"am\",\"name\":\"Amharic\"},{\"key\":\"ar\",\"name\":\"Arabic\"},{\"key\":\"hy\",\"name\":\"Armenian\"},{\"key\":\"az\",\"name\":\"Azerbaijani\"},{\"key\":\"xh\",\"name\":\"Bantu\"},{\"key\":\"eu\",\"name\":\"Basque\"},{\"key\":\"be\",\"name\":\"Belarusian\"},{\"key\":\"bn\",\"name\":\"Bengali\"},{\"key\":\"bs\",\"name\":\"Bosnian\"},{\"key\":\"bg\",\"name\":\"Bulgarian\"},{\"key\":\"ca\",\"name\":\"Catalan\"},{\"key\":\"ceb\",\"name\":\"Cebuano\"},{\"key\":\"ny\",\"name\":\"Chichewa\"},{\"key\":\"zh-CN\",\"name\":\"Chinese\"},{\"key\":\"co\",\"name\":\"Corsican\"},{\"key\":\"ht\",\"name\":\"Creole in Haiti\"},{\"key\":\"hr\",\"name\":\"Croatian\"},{\"key\":\"cs\",\"name\":\"Czech\"},{\"key\":\"da\",\"name\":\"Danish\"},{\"key\":\"nl\",\"name\":\"Dutch\"},{\"key\":\"af\",\"name\":\"Dutch (South Africa)\"},{\"key\":\"en\",\"name\":\"English\"},{\"key\":\"et\",\"name\":\"Estonian\"},{\"key\":\"tl\",\"name\":\"Filipino\"},{\"key\":\"fi\",\"name\":\"Finnish\"},{\"key\":\"fr\",\"name\":\"French\"},{\"key\":\"fy\",\"name\":\"Frisian language\"},{\"key\":\"gl\",\"name\":\"Galician\"},{\"key\":\"ka\",\"name\":\"George\"},{\"key\":\"de\",\"name\":\"German\"},{\"key\":\"gu\",\"name\":\"Gujarati Language\"},{\"key\":\"ha\",\"name\":\"Hausa language\"},{\"key\":\"haw\",\"name\":\"Hawaiian\"},{\"key\":\"iw\",\"name\":\"Hebrew\"},{\"key\":\"hi\",\"name\":\"Hindi\"},{\"key\":\"hmn\",\"name\":\"Hmong language\"},{\"key\":\"hu\",\"name\":\"Hungarian\"},{\"key\":\"is\",\"name\":\"Icelandic\"},{\"key\":\"ig\",\"name\":\"Igbo\"},{\"key\":\"id\",\"name\":\"Indonesian language\"},{\"key\":\"ga\",\"name\":\"Irish\"},{\"key\":\"it\",\"name\":\"Italian\"},{\"key\":\"ja\",\"name\":\"Japanese\"},{\"key\":\"jw\",\"name\":\"Javanese\"},{\"key\":\"mn\",\"name\":\"Kalmuck\"},{\"key\":\"kn\",\"name\":\"Kannada\"},{\"key\":\"kk\",\"name\":\"Kazakh\"},{\"key\":\"km\",\"name\":\"Khmer language\"},{\"key\":\"ko\",\"name\":\"Korean\"},{\"key\":\"ku\",\"name\":\"Kurdish language\"},{\"key\":\"ky\",\"name\":\"Kyrgyz\"},{\"key\":\"lo\",\"name\":\"Laos\"},{\"key\":\"la\",\"name\":\"Latin\"},{\"key\":\"lv\",\"name\":\"Latvian\"},{\"key\":\"lt\",\"name\":\"Lithuanian\"},{\"key\":\"lb\",\"name\":\"Luxembourgish\"},{\"key\":\"mk\",\"name\":\"Macedonian\"},{\"key\":\"mg\",\"name\":\"Malagasy\"},{\"key\":\"ms\",\"name\":\"Malay\"},{\"key\":\"ml\",\"name\":\"Malayalam\"},{\"key\":\"mt\",\"name\":\"Maltese\"},{\"key\":\"mi\",\"name\":\"Maori\"},{\"key\":\"mr\",\"name\":\"Marathi\"},{\"key\":\"my\",\"name\":\"Myanmar language\"},{\"key\":\"ne\",\"name\":\"Nepali\"},{\"key\":\"no\",\"name\":\"Norwegian\"},{\"key\":\"ps\",\"name\":\"Pashto\"},{\"key\":\"fa\",\"name\":\"Persian\"},{\"key\":\"pl\",\"name\":\"Polish language\"},{\"key\":\"pt\",\"name\":\"Portuguese\"},{\"key\":\"pa\",\"name\":\"Punjabi\"},{\"key\":\"ro\",\"name\":\"Romanian\"},{\"key\":\"ru\",\"name\":\"Russian\"},{\"key\":\"sm\",\"name\":\"Samoan\"},{\"key\":\"gd\",\"name\":\"Scottish Gaelic\"},{\"key\":\"sr\",\"name\":\"Serbian\"},{\"key\":\"st\",\"name\":\"Sesotho\"},{\"key\":\"sn\",\"name\":\"Shona language\"},{\"key\":\"sd\",\"name\":\"Sindhi language\"},{\"key\":\"si\",\"name\":\"Sinhala\"},{\"key\":\"sk\",\"name\":\"Slovak\"},{\"key\":\"sl\",\"name\":\"Slovenian\"},{\"key\":\"so\",\"name\":\"Somali\"},{\"key\":\"es\",\"name\":\"Spanish\"},{\"key\":\"su\",\"name\":\"Sunda\"},{\"key\":\"sw\",\"name\":\"Swahili\"},{\"key\":\"sv\",\"name\":\"Swedish\"},{\"key\":\"tg\",\"name\":\"Tajik language\"},{\"key\":\"ta\",\"name\":\"Tamil\"},{\"key\":\"te\",\"name\":\"Telugu\"},{\"key\":\"th\",\"name\":\"Thai\"},{\"key\":\"el\",\"name\":\"The Greek language\"},{\"key\":\"tr\",\"name\":\"Turkish\"},{\"key\":\"uk\",\"name\":\"Ukrainian\"},{\"key\":\"ur\",\"name\":\"Urdu\"},{\"key\":\"uz\",\"name\":\"Uzbek\"},{\"key\":\"vi\",\"name\":\"Vietnamese\"},{\"key\":\"cy\",\"name\":\"Welsh\"},{\"key\":\"yi\",\"name\":\"Yiddish\"},{\"key\":\"yo\",\"name\":\"Yoruba language\"},{\"key\":\"zu\",\"name\":\"Zulu language\"}]");


            // Sized to the whole array so that items[i] lines up with jsonarr index i.
            items = new String[jsonarr.length()];
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject json_data = jsonarr.getJSONObject(i);
                Language helperLangObject = new Language();
                helperLangObject.name = json_data.getString("name");
                helperLangObject.id = json_data.getString("key");
                if (helperLangObject.name != null & helperLangObject.name != "") {
                    items[i] = json_data.getString("name");
                    arrlist.add(helperLangObject);
                }
            }
        } catch (Exception ex) {
        }

        // Prevents the dialog from being built twice; later calls keep the existing views and
        // listeners.
        if (Dialog == null) {

            Dialog = new Dialog(activity);
            // Clearing the field and currentWord on dismiss makes the next opening start blank.
            Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    word_input.setText("");
                    currentWord = "";
                }
            });
            // While the dialog is shown, the hardware volume keys adjust the media stream used by
            // the audio playback below.
            Dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Applies the style, title and layout; every view lookup that follows depends on this
            // layout being set here.
            Dialog
                    .applyStyle(R.style.CustomeDialog)
                    .title("Translate English into...")
                    .contentView(R.layout.dialog_translate)
                    .cancelable(true);

            Dialog.findViewById(R.id.imgWordList).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the saved-word list screen.
                    Intent intentWordList = new Intent(activity, ListVocDicActivity.class);
                    activity.startActivity(intentWordList);
                }
            });

            // Spinner for the target language; its saved position is restored before the listener
            // is attached.
            select_language = (Spinner) Dialog.findViewById(R.id.chooseLanguage);

            // A stored position of -1 means no language has been picked yet, so the spinner keeps
            // its default.
            int langPos = helper.getIntPref("langPos", -1);
            if (langPos != -1) {
                select_language.setSelection(langPos);
            }

            select_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> adapterView, final View view, int position, long id) {
                    // The colour flash runs only while no position is saved, which means only on
                    // the first selection; once the position is stored, later selections skip it.
                    // The animation ends on the view's drawing-cache background colour.
                    int langPosPref = helper.getIntPref("langPos", -1);
                    if (langPosPref == -1) {
                        ValueAnimator colorAnim = ValueAnimator.ofInt(Color.parseColor("#00ff00"), Color.parseColor("#00fff0"), Color.parseColor("#f0ff0f"), Color.parseColor("#f0af0f"),
                                view.getDrawingCacheBackgroundColor());
                        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setBackgroundColor((Integer) animator.getAnimatedValue());
                            }

                        });
                        // An 800 ms sweep through the listed colours.
                        colorAnim.setDuration(800);
                        colorAnim.start();
                    }

                    // The chosen position indexes size_values for the code and arrlist for the
                    // name. Both go to the helper's preferences and to the default preferences
                    // that getTranslate reads, with the position stored as text under language_po.
                    Resources res = activity.getResources();
                    String[] sizeValueArr = res.getStringArray(R.array.size_values);
                    helper.setPrefString("lang", sizeValueArr[position]);

                    helper.setIntPref("langPos", position);
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", sizeValueArr[position])
                            .putString("language_name", arrlist.get(position).getName()).putString("language_po", position + "").apply();

                    // If a word is already typed, changing the language reopens the web
                    // translation for it at once and closes the input dialog.
                    if (word_input.getText().toString().equals("") == false) {
                        getTranslate(word_input.getText().toString(), false);
                        Dialog.dismiss();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Touching tab1 marks it pressed and shows the meanings; returning false lets the
            // touch continue to normal handling.
            Dialog.findViewById(R.id.tab1).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Dialog.findViewById(R.id.tab1).setPressed(true);
                    Dialog.findViewById(R.id.tab2).setPressed(false);
                    Dialog.findViewById(R.id.meaningWrapper).setVisibility(View.VISIBLE);
                    return false;
                }
            });

            // Touching tab2 marks it pressed and hides the meanings panel, again without consuming
            // the touch.
            Dialog.findViewById(R.id.tab2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Dialog.findViewById(R.id.tab1).setPressed(false);
                    Dialog.findViewById(R.id.tab2).setPressed(true);
                    Dialog.findViewById(R.id.meaningWrapper).setVisibility(View.GONE);
                    return false;
                }
            });

            word_input = (EditText) Dialog.findViewById(R.id.word);

            ImageView translateButton = (ImageView) Dialog.findViewById(R.id.translate);
            translateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the web translation for the typed text and then closes the input
                    // dialog; an empty field is passed on unchanged.
                    getTranslate(word_input.getText().toString(), true);
                    Dialog.dismiss();
                }
            });

            word_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    boolean handled = false;
                    // Only the keyboard's search action triggers a lookup; other actions return
                    // false so the default handling runs.
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        getTranslate(word_input.getText().toString(), false);
                        Dialog.dismiss();
                        handled = true;
                    }
                    return handled;
                }
            });

            ImageView imgPlayAudio = (ImageView) Dialog.findViewById(R.id.playAudio);
            // Starts with the idle sound icon; playback switches it to the active icon and back.
            imgPlayAudio.setImageResource(R.drawable.ic_sound);
            imgSave = (ImageView) Dialog.findViewById(R.id.save);
            imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts as a toggle: it counts stored rows whose word equals the input exactly,
                    // inserts a row when there are none, and deletes one otherwise.
                    currentWord = word_input.getText().toString();
                    count = vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord)).count();
                    if (count <= 0) { // if not exist, add to your voc list
                        // The new row takes the typed word plus whatever meaning, example and
                        // pronunciation text was last cached in the fields.
                        Vocabulary vocabulary = new Vocabulary();
                        vocabulary.setWord(word_input.getText().toString());
                        vocabulary.setMean(mean);
                        vocabulary.setExamples(str_examples);
                        vocabulary.setEn_uk_pron(en_uk_pron);
                        vocabulary.setEn_uk_mp3(en_uk_mp3);
                        vocabulary.setEn_us_mp3(en_us_mp3);
                        vocabulary.setEn_us_pron(en_us_pron);
                        vocabularyDao.insert(vocabulary);
                        imgSave.setImageResource(R.drawable.ic_action_favorite);
                    } else { // else delete it from your voc list
                        // Only the first match is removed; if duplicates exist, the others stay
                        // and the next press deletes another one.
                        List<Vocabulary> result = vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord)).list();
                        Vocabulary object = result.get(0);
                        vocabularyDao.delete(object);
                        imgSave.setImageResource(R.drawable.ic_action_favorite_outline);
                        count = 0;
                        // Clears the session's cached entities so that later queries do not return
                        // the deleted object from the cache.
                        daoSession.clear();
                    }
                }
            });


        }
    }

    /**
     * Shows a title-less dialog whose web view loads the translation page from English into langue
     * for word, with JavaScript and script-opened windows enabled.
     */
    private void dich(String langue, String word) {
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog

                .setContentView(R.layout.show_dialog_web);

        final String[] spinnerItems = {"en", "vi", "jp"};
        ArrayAdapter<String> listItemsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerItems);
        final Spinner dynamicSpinner = (Spinner) dialog.findViewById(R.id.dynamic_spinner);
        dynamicSpinner.setAdapter(listItemsAdapter);
        dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The address puts English as the source, then langue, then word; for example, langue "fr"
        // and word "cat" end the address in #en/fr/cat.
        String url = "https://translate.google.com/#en/" + langue + "/" + word;
        WebView web = (WebView) dialog.findViewById(R.id.webtrans);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        web.loadUrl(url);
        dialog.show();
    }

    /**
     * Shows the UK pronunciation row only when en_uk_pron is non-empty and wires its audio icon to
     * stream en_uk_mp3; a null or empty value hides the row.
     */
    private void setEnUK() {
        if (en_uk_pron != null && en_uk_pron.length() > 0) {
            Dialog.findViewById(R.id.pronUkWrapper).setVisibility(View.VISIBLE);
            TextView textPron = (TextView) Dialog.findViewById(R.id.pronUk);
            textPron.setText(en_uk_pron);
            Dialog.findViewById(R.id.pronUkAudio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Audio is streamed, so playback is attempted only with a connection;
                    // otherwise a toast is shown.
                    if (helper.isInternetConnected()) {
                        final ImageView play = (ImageView) view;
                        // Creates a new player for each tap. It is released when playback
                        // completes or when setting the source fails, and the icon is reset in
                        // both cases.
                        final MediaPlayer mediaPlayerVoice = new MediaPlayer();
                        // Play voice!
                        play.setImageResource(R.drawable.ic_sound_active);

                        try {
                            mediaPlayerVoice.setDataSource(en_uk_mp3);
                            // Prepare media play async will play immediately when it finished buffer.
                            mediaPlayerVoice.prepareAsync();
                            // start runs only after asynchronous preparation finishes, so the tap
                            // returns without waiting for buffering.
                            mediaPlayerVoice.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayerVoice.start();
                                }
                            });
                            mediaPlayerVoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    play.setImageResource(R.drawable.ic_sound);
                                    mediaPlayerVoice.release();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace(); // Exception for media player, please check
                            mediaPlayerVoice.release();
                            play.setImageResource(R.drawable.ic_sound);
                        }
                    } else {
                        helper.toast("Please connect to internet for the audio!");
                    }
                }
            });
        } else {
            Dialog.findViewById(R.id.pronUkWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Works like setEnUK for the US pronunciation, using en_us_pron and en_us_mp3.
     */
    private void setEnUs() {
        if (en_us_pron != null && en_us_pron.length() > 0) {
            Dialog.findViewById(R.id.pronUsWrapper).setVisibility(View.VISIBLE);
            TextView textPron = (TextView) Dialog.findViewById(R.id.pronUs);
            textPron.setText(en_us_pron);
            Dialog.findViewById(R.id.pronUsAudio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (helper.isInternetConnected()) {
                        final ImageView play = (ImageView) view;
                        final MediaPlayer mediaPlayerVoice = new MediaPlayer();
                        // Play voice!
                        play.setImageResource(R.drawable.ic_sound_active);

                        try {
                            mediaPlayerVoice.setDataSource(en_us_mp3);
                            // Prepare media play async will play immediately when it finished buffer.
                            mediaPlayerVoice.prepareAsync();
                            mediaPlayerVoice.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayerVoice.start();
                                }
                            });
                            mediaPlayerVoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    play.setImageResource(R.drawable.ic_sound);
                                    mediaPlayerVoice.release();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace(); // Exception for media player, please check
                            mediaPlayerVoice.release();
                            play.setImageResource(R.drawable.ic_sound);
                        }
                    } else {
                        helper.toast("Please connect to internet for the audio!");
                    }
                }
            });
        } else {
            Dialog.findViewById(R.id.pronUsWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the meaning and example panels from JSON arrays. Meanings become RowMeaning views.
     * When there are none and currentWord has capitals, it retries with the lower-cased word and
     * returns early; otherwise it shows the not-found label. Examples become paired text views,
     * and the tab press states are synced last.
     */
    private void setMeaningAndExamples(JsonArray meanings, JsonArray examples) {
        try {
            // Hides the soft keyboard so the results are visible; any failure here is ignored.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);
        } catch (Exception ex) {
        }

        int lengthMeaning = meanings.size();
        LinearLayout linearLayout = (LinearLayout) Dialog.findViewById(R.id.meaning);
        if (lengthMeaning > 0) {
            // Counts consecutive entries without a phrase since the last phrase entry.
            int count = 0;
            for (int i = 0; i < lengthMeaning; i++) {
                RowMeaning rowMeaning = new RowMeaning(activity);

                // Entries with neither a phrase nor meanings add no row.
                if (meanings.get(i).getAsJsonObject().get("phrase") != null || meanings.get(i).getAsJsonObject().get("meanings") != null) {
                    // A phrase entry resets the counter. Worked case: a phrase followed by five
                    // plain entries gives the phrase row and four plain rows, since count values
                    // 0, 1, 2 and 3 pass and 4 fails; the fifth is skipped until another phrase
                    // appears.
                    if (meanings.get(i).getAsJsonObject().get("phrase") != null) {
                        rowMeaning.setPhrase(meanings.get(i).getAsJsonObject().get("phrase").getAsJsonObject(), meanings.get(i).getAsJsonObject().get("meanings"), this);
                        count = 0;
                    } else if (count <= 3) {
                        rowMeaning.setPhrase(null, meanings.get(i).getAsJsonObject().get("meanings"), this);
                        count++;
                    } else {
                        continue;
                    }

                    linearLayout.addView(rowMeaning);
                }
            }
            // The speaker plays currentWord only when online; returning false leaves the touch to
            // default handling.
            Dialog.findViewById(R.id.playAudio).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (helper.isInternetConnected()) {
                        speechWord(currentWord);
                        view.setPressed(true);
                    } else {
                        helper.toast("Please check your internet!");
                    }
                    return false;
                }
            });
            Dialog.findViewById(R.id.playAudio).setVisibility(View.VISIBLE);
            // The meanings JSON is cached so the save button can store it with the word.
            mean = meanings.toString();
            Log.v("word", currentWord + " " + mean);
        } else {
            // Lower-case retry: "Paris" becomes "paris" and goes back through translate, and the
            // return skips the examples below. A word that is already lower case shows the
            // not-found label instead, so it cannot retry again.
            if (currentWord.toLowerCase().equals(currentWord) == false) { // If word contain upper case
                translate(currentWord.toLowerCase());
                return;
            } else {
                Dialog.findViewById(R.id.cannotfound).setVisibility(View.VISIBLE);
            }
        }
        LinearLayout exampleLayout = (LinearLayout) Dialog.findViewById(R.id.examples);
        if (examples != null) {
            for (int i = 0; i < examples.size(); i++) {
                TextView examK = new TextView(activity);
                TextView examE = new TextView(activity);
                // The first field is HTML for the source sentence; CustomSpanWordUtils receives
                // this object as its word listener.
                examK.setText(Html.fromHtml(examples.get(i).getAsJsonObject().get("first").getAsString()));
                CustomSpanWordUtils.init(examK, this);
                exampleLayout.addView(examK);
                examE.setBackgroundResource(R.drawable.border_bottom);
                // The second field is shown in italics after an arrow, with a bottom border
                // separating example pairs.
                examE.setText(Html.fromHtml("-> <i>" + examples.get(i).getAsJsonObject().get("second").getAsString() + "</i>"));
                exampleLayout.addView(examE);
            }
        }
        // A null or empty examples array gets a single placeholder line.
        if (examples == null || examples.size() == 0) { // set no found for translation in list examples
            TextView examK = new TextView(activity);
            examK.setText("No example found!");
            exampleLayout.addView(examK);
        } else {
            // The tabs are offered only when both meanings and examples exist; only then are the
            // examples cached for saving.
            if (lengthMeaning > 0) {
                Dialog.findViewById(R.id.tabWrapper).setVisibility(View.VISIBLE);
                str_examples = examples.toString();
            }
        }

        // Syncs the tab press state with whether the meanings panel is currently visible.
        if (Dialog.findViewById(R.id.meaningWrapper).getVisibility() == View.VISIBLE) {
            Dialog.findViewById(R.id.tab1).setPressed(true);
            Dialog.findViewById(R.id.tab2).setPressed(false);
        } else {
            Dialog.findViewById(R.id.tab1).setPressed(false);
            Dialog.findViewById(R.id.tab2).setPressed(true);
        }
    }

    /**
     * Opens the translator app's store page through the market scheme; if no activity can handle
     * that, it falls back to the web store page.
     */
    public void cai_app() {
        final String appPackageName = "com.google.android.apps.translate";

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

    /**
     * Opens a title-less web dialog showing the translation of word from English into the saved
     * target language, with a spinner of every name in items for switching language. The saved
     * language code, name and position come from default shared preferences and default to en, en
     * and 0.
     */
    public void getTranslate(final String word, final boolean move_to_meaning) {
        try {
            final android.app.Dialog dialog = new android.app.Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog

                    .setContentView(R.layout.show_dialog_web);
            WebView web = (WebView) dialog.findViewById(R.id.webtrans);
            WebSettings webSettings = web.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            SharedPreferences preferences;
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);

            // load lang when startup

            String LanCode = preferences.getString("language", "en");
            String LanName = preferences.getString("language_name", "en");
            String LanPo = preferences.getString("language_po", "0");
            String _language = "";

            // An empty saved code stays empty, which leaves the target part of the address blank.
            if (LanCode.equalsIgnoreCase("")) {
                _language = "";
            } else {
                _language = LanCode;
            }

            String url = "";

            // Adapter over the names built in _initCustomeDialog; the listener reads arrlist at
            // the same position.
            ArrayAdapter<String> listItemsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, this.items);
            final Spinner dynamicSpinner = (Spinner) dialog.findViewById(R.id.dynamic_spinner);
            dynamicSpinner.setAdapter(listItemsAdapter);
            // language_po holds the position as text; for example, "22" preselects the 23rd name.
            // The selection is set before the listener is attached.
            dynamicSpinner.setSelection(Integer.parseInt(LanPo));
            dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view,
                                           int i, long l) {

                    // Picking a language saves its code, name and position under the same keys
                    // read above, so the next lookup starts with it, and reloads the page for the
                    // same word.
                    String LanCode = arrlist.get(i).getId();

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("language", LanCode);
                    editor.putString("language_name", arrlist.get(i).getName());
                    editor.putString("language_po", i + "");
                    editor.apply();

                    String url = "https://translate.google.com/#en/" + LanCode + "/" + word;
                    web.loadUrl(url);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The initial load uses the saved language, and the dialog is shown after the page
            // starts loading.
            url = "https://translate.google.com/#en/" + _language + "/" + word;
            web.loadUrl(url);
            dialog.show();

        } catch (ActivityNotFoundException e) {
            Log.d("err", e.getMessage());
        }
    }

    /**
     * Asks in a small dialog whether to open the store page; yes calls cai_app and closes the
     * dialog, and no just closes it.
     */
    public void show_dia_cai_app() {
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog

                .setContentView(R.layout.dialog_cai);
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cai_app();

                dialog.dismiss();
            }
        });
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Streams a pronunciation of word from a remote audio endpoint. The dialog's main speaker icon
     * shows the active state until playback ends or the source cannot be set.
     */
    public void speechWord(String word) {
        final MediaPlayer mediaPlayerVoice = new MediaPlayer();
        // Play voice!
        final ImageView imgPlayAudio = (ImageView) Dialog.findViewById(R.id.playAudio);
        imgPlayAudio.setImageResource(R.drawable.ic_sound_active);

        // Query encoding: newlines become '.', Uri.encode leaves spaces as they are, and then
        // spaces become '+'. For example, "ice cream" gives q=ice+cream, and "a" followed by a
        // newline and "b" gives q=a.b.
        String linkRaw = "http://audio.example/audios/get_audios.php?q=" + Uri.encode(word.replace('\n', '.'), " ").replace(' ', '+');

        try {
            mediaPlayerVoice.setDataSource(linkRaw);
            // Prepare media play async will play immediately when it finished buffer.
            mediaPlayerVoice.prepareAsync();
            // Playback begins in the prepared callback, and the player is released once playback
            // completes.
            mediaPlayerVoice.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayerVoice.start();
                }
            });
            mediaPlayerVoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    imgPlayAudio.setImageResource(R.drawable.ic_sound);
                    mediaPlayerVoice.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace(); // Exception for media player, please check
            mediaPlayerVoice.release();
            imgPlayAudio.setImageResource(R.drawable.ic_sound);
        }

    }

    /**
     * Entry point for a lookup: it stores the raw word, trims it, and on the UI thread either
     * shows the input dialog for an empty word or fills the field, moves the cursor to the end and
     * opens the web translation. For example, "  cat " stores currentWord as "  cat " but shows
     * and translates "cat". runOnUiThread lets callers on any thread use it.
     */
    public void translate(String word) {
        currentWord = word;
        final String tword = word.trim();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (tword.isEmpty()) {
                    Dialog.show();
                } else {
                    word_input.setText(tword);
                    word_input.setSelection(tword.length());
                    getTranslate(word_input.getText().toString(), false);
                }
            }
        });

    }

    /**
     * Callback from views that received this object as their listener; it logs the word and runs a
     * normal lookup.
     */
    @Override
    public void translateWord(String word) {
        Log.v("word", word);
        translate(word);
    }
}
