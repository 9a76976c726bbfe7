/*
 * Shows two dialogs that translate one word. showTran opens a dictionary card: loadSpiner
 * downloads the language list named in GlobalTran, fills the spinner and preselects the saved
 * language, and each selection calls loadTran, which fills the word, pronunciation and up to three
 * meanings and keeps the audio address for the speaker icon and playAudio. settupLang opens a
 * second dialog whose spinner, built from the same list, loads a translation page into a WebView.
 * Views and url are fields shared with the async callbacks; choices persist in one preferences
 * file under "lang" (a display name) and "langGoogle" (a key).
 */
package translate.coder.translate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateTran {
    private Dialog dialog;
    private SmartMaterialSpinner langText;
    private Context mContext;
    /**
     * Views of the card most recently built by showTran; a response handled by loadTran writes
     * into whichever card these fields hold when it arrives.
     */
    private TextView name, prounoun, texttop;
    private LinearLayout mean, exam;
    private ProgressBar progressBar;
    private ImageView speak;
    /**
     * Audio address of the last lookup: reset to empty before each request and set only when the
     * response names audio, so the speaker does nothing otherwise.
     */
    private String url = "";
    /**
     * Display name matching the saved web-translation key, found while filling the list in
     * settupLang and used to preselect the spinner.
     */
    private String nameLocal;
    /**
     * Tint for texts, spinner, loading indicator and meaning rows; left unset it is 0, a fully
     * transparent ARGB value.
     */
    private int color;

    /**
     * The context must be able to host a Dialog, since every dialog, view, request and preference
     * here is created from it.
     */
    public TranslateTran(Context context) {
        this.mContext = context;
    }

    /**
     * Call before showTran or settupLang; the tint is read only while a dialog is being built, so
     * an open card is not recolored.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Builds and shows the card at once; the word, pronunciation and meanings stay empty until the
     * language list arrives and a selection triggers loadTran.
     */
    public void showTran(String word, String lang) {

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.translator_tran);
        name = dialog.findViewById(R.id.name);
        prounoun = dialog.findViewById(R.id.pronoun);
        texttop = dialog.findViewById(R.id.texttop);
        speak = dialog.findViewById(R.id.audio);
        mean = dialog.findViewById(R.id.mean);
        exam = dialog.findViewById(R.id.example);
        progressBar = dialog.findViewById(R.id.loading);
        langText = dialog.findViewById(R.id.lang);
        name.setTextColor(color);
        prounoun.setTextColor(color);
        texttop.setTextColor(color);

        langText.setFloatingLabelColor(color);
        langText.setArrowColor(color);
        langText.setBaseColor(color);
        langText.setHighlightColor(color);
        langText.setHintColor(color);
        langText.setHintSize(14f);


        // A three-dot bounce drawable in the chosen color replaces the default progress spinner.
        Sprite threeBounce = new ThreeBounce();
        threeBounce.setColor(color);
        progressBar.setIndeterminateDrawable(threeBounce);
        // The list request is asynchronous, so the dialog below is shown before the spinner has
        // any items.
        loadSpiner(langText, word);
        dialog.show();


    }


    private void loadTran(String word, String lang) {
        // The word is trimmed and percent-encoded for the query, e.g. "ice cream " becomes
        // "ice%20cream".
        String wordEncode = Uri.encode(word.trim());
        url = "";
        // The indicator stays up until a 200 response arrives; a failed request or another status
        // leaves it visible and the previous content untouched.
        progressBar.setVisibility(View.VISIBLE);
        Ion.with(mContext)
                .load("http://dictionary-api.example/apiv1/api/looked-up?word=" + wordEncode + "&lang=" + lang)
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                // result is null when the request failed before any response.
                if (result != null) {
                    if (result.getHeaders().code() == 200) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            String sv = result.getResult();
                            JSONObject json = new JSONObject(sv);
                            name.setText(json.getString("word"));
                            // org.json returns the text "null" for a JSON null, so this one
                            // comparison covers both a null field and a literal "null" string; a
                            // present value x is shown as "/x/".
                            if (json.getString("en_uk_pro").equals("null")) {
                                prounoun.setText("");
                            } else {
                                prounoun.setText("/" + json.getString("en_uk_pro") + "/");
                            }

                            if (!json.getString("en_uk_audio").equals("null")) {
                                url = json.getString("en_uk_audio");
                            }
                            JSONArray jsonArray = json.getJSONArray("tuc");
                            //clear mean
                            mean.removeAllViews();

                            // Old meanings are removed before this check, so an empty tuc array
                            // leaves the list blank instead of showing the previous word's
                            // meanings.
                            if (jsonArray.length() > 0) {
                                TextView mTxt = new TextView(mContext);
                                View view = new View(mContext);
                                // One full-width, 1-pixel-high params object is shared by every
                                // divider row.
                                LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1);

                                // Any language other than "en" reads phrase.text from the first
                                // three tuc entries; "en" reads the meanings array of the first
                                // entry instead. Each meaning adds two children, a text row and a
                                // divider, so five entries give six views.
                                if (!lang.equals("en")) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemArray = jsonArray.getJSONObject(i);
                                        if (i < 3) {
                                            if (itemArray != null) {

                                                // getJSONObject throws if an entry lacks "phrase",
                                                // which jumps to the catch below and stops the loop;
                                                // rows already added stay on screen.
                                                JSONObject pharseJson = itemArray.getJSONObject("phrase");
                                                if (pharseJson != null) {
                                                    TextView mean_tx = new TextView(mContext);
                                                    View view1 = new View(mContext);
                                                    mean_tx.setText("- " + pharseJson.getString("text"));
                                                    mean_tx.setTextColor(color);
                                                    view1.setLayoutParams(paramsView);
                                                    mean.addView(mean_tx);
                                                    mean.addView(view1);
                                                }

                                            }
                                        }

                                    }
                                } else {
                                    JSONObject itemArray = jsonArray.getJSONObject(0);
                                    if (itemArray != null) {
                                        JSONArray meaningArray = itemArray.getJSONArray("meanings");
                                        for (int i = 0; i < meaningArray.length(); i++) {
                                            JSONObject pharseJson = meaningArray.getJSONObject(i);
                                            if (i < 3) {
                                                if (pharseJson != null) {
                                                    TextView mean_tx = new TextView(mContext);
                                                    View view1 = new View(mContext);
                                                    // Concatenating with "- " turns the Spanned result
                                                    // into a plain String, so the HTML tags are stripped
                                                    // and their styling is not kept.
                                                    mean_tx.setText("- " + Html.fromHtml(pharseJson.getString("text")));
                                                    mean_tx.setTextColor(color);
                                                    view1.setLayoutParams(paramsView);
                                                    mean.addView(mean_tx);
                                                    mean.addView(view1);
                                                }

                                            }
                                        }
                                    }
                                }


                            }
                        } catch (JSONException e1) {
                            // A missing or malformed field ends parsing here; the card keeps
                            // whatever was filled before the error.
                            System.out.println(e1);
                        }

                    }
                }

            }
        });

        // The listener is replaced on every lookup and reads url only when tapped, so the icon
        // plays the latest lookup's audio, or nothing while url is empty.
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!url.isEmpty()) {
                    playAudio(url);
                }
            }
        });

    }

    /**
     * Each tap creates its own MediaPlayer, so quick repeated taps can overlap. Playback starts
     * once asynchronous preparation finishes, and the player is released when playback ends or
     * when setDataSource throws IOException.
     */
    private void playAudio(String path) {
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mp.release();
        }
    }

    private void loadSpiner(final SmartMaterialSpinner langspin, final String wordTran) {
        // The saved display name is loaded before the request so the callback can preselect it;
        // the default "en" matches only an entry whose name is exactly "en".
        GlobalTran.language = getLang();
        Ion.with(mContext)
                .load(GlobalTran.lang)
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                if (result != null) {
                    if (result.getHeaders().code() == 200) {

                        try {
                            String sv = result.getResult();
                            JSONObject json = new JSONObject(sv);
                            // Expected shape: a "data" array of entries with "name" and "key".
                            // Each name goes in via setWord and its key via setMean; the listener
                            // below matches getWord against the chosen name and passes getMean to
                            // loadTran.
                            JSONArray jsonArray = json.getJSONArray("data");
                            final ArrayList<WordTran> words = new ArrayList<>();
                            List<String> langList = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    WordTran wordLang = new WordTran();
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    wordLang.setWord(item.getString("name"));
                                    wordLang.setMean(item.getString("key"));
                                    words.add(wordLang);
                                    langList.add(item.getString("name"));
                                }
                            }
                            langspin.setItem(langList);
                            for (int i = 0; i < langList.size(); i++) {
                                // Preselects the first entry whose name equals the saved name;
                                // with no match nothing is selected.
                                if (langList.get(i).equals(GlobalTran.language)) {
                                    langspin.setSelection(i);
                                    break;
                                }
                            }
                            langspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // First match wins: choosing "French" with key "fr" calls
                                    // loadTran(word, "fr") and saves "French" both in
                                    // GlobalTran.language and in preferences.
                                    for (WordTran itemSelect : words) {
                                        if (itemSelect.getWord().equals(langList.get(position))) {
                                            loadTran(wordTran, itemSelect.getMean());
                                            GlobalTran.language = langList.get(position);
                                            setLang(langList.get(position));
                                            break;

                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                        } catch (JSONException e1) {
                            System.out.println(e1);
                        }

                    }
                }

            }
        });
    }

    /**
     * commit writes synchronously, so the name is stored before the next getLang reads it.
     */
    private void setLang(String lang) {
        SharedPreferences share = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("lang", lang);
        edit.commit();
    }

    /**
     * Returns the saved display name, or "en" if none was saved.
     */
    private String getLang() {
        SharedPreferences share = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        return share.getString("lang", "en");
    }

    /**
     * Shows the web-translation dialog for word: the spinner is filled from the same list as
     * loadSpiner and preselected by the saved key, and each selection saves the chosen key and
     * loads the translation page. Unlike loadSpiner, this path stores a language key, not a
     * display name.
     */
    public void settupLang(final String word) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.translator_google);
        final SmartMaterialSpinner langText = dialog.findViewById(R.id.lang1);
        final WebView webview = dialog.findViewById(R.id.tran1);
        langText.setFloatingLabelColor(color);
        langText.setArrowColor(color);
        langText.setBaseColor(color);
        langText.setHighlightColor(color);
        langText.setHintColor(color);
        langText.setHintSize(14f);


        Ion.with(mContext)
                .load(GlobalTran.lang)
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                if (result != null) {
                    if (result.getHeaders().code() == 200) {

                        try {
                            String sv = result.getResult();
                            JSONObject json = new JSONObject(sv);
                            JSONArray jsonArray = json.getJSONArray("data");
                            final ArrayList<WordTran> words = new ArrayList<>();
                            List<String> langList = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    WordTran wordLang = new WordTran();
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    wordLang.setWord(item.getString("name"));
                                    wordLang.setMean(item.getString("key"));
                                    words.add(wordLang);
                                    langList.add(item.getString("name"));
                                    // nameLocal takes the name of every entry whose key equals the
                                    // saved key, so the last such entry wins; if none match, it
                                    // keeps its value from an earlier call on this instance.
                                    if (item.getString("key").equals(getLangGoogle())) {
                                        nameLocal = item.getString("name");
                                    }
                                }
                            }
                            langText.setItem(langList);
                            for (int i = 0; i < langList.size(); i++) {
                                if (langList.get(i).equals(nameLocal)) {
                                    langText.setSelection(i);
                                    break;
                                }
                            }
                            langText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    for (WordTran itemSelect : words) {
                                        if (itemSelect.getWord().equals(langList.get(position))) {
                                            setLangGoogle(itemSelect.getMean());
                                            // The source language is fixed to en; the target is
                                            // the key just saved, and the word is appended as
                                            // given, so key "fr" and word "cat" end the address
                                            // with "#en/fr/cat".
                                            String googletran = "https://translate.google.com/#en/" + getLangGoogle() + "/" + word;
                                            webview.getSettings().setJavaScriptEnabled(true);
                                            webview.loadUrl(googletran);
                                            break;

                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                        } catch (JSONException e1) {
                            System.out.println(e1);
                        }

                    }
                }

            }
        });

        // The dialog opens at once; the spinner stays empty until the list arrives, and the
        // WebView stays blank until a language is selected.
        dialog.show();
    }

    /**
     * The key lives under "langGoogle", apart from the display name under "lang"; the default is
     * "en".
     */
    private String getLangGoogle() {
        SharedPreferences share = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        return share.getString("langGoogle", "en");
    }

    private void setLangGoogle(String lang) {
        SharedPreferences share = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("langGoogle", lang);
        edit.commit();
    }

}
