/*
 * Shows one grammar lesson in a WebViewBase. The lesson comes from the local lesson database, or
 * from the lesson API when the stored copy is missing, too short or not yet loaded; a downloaded
 * lesson is saved back. onCreate works out the lesson id and then calls set_content, which either
 * renders the stored HTML or calls _synclessons. A word selected in the page reaches translateWord
 * through the JavaScript listener, which opens the dictionary dialog on the UI thread. The vote
 * view sends a like or unlike through _vote. That method shares the vote count, the liked flag and
 * is_in_db with show_update_vote and with the database.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;
import com.welvotor.dictionarylibrary.TextSelectionListener;
import com.welvotor.dictionarylibrary.WebViewBase;

import java.util.HashMap;
import java.util.Map;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.ultimate.adapter.Story;
import learnenglish.com.audiobook.grammar.ultimate.helper.AppConfig;
import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DetaiActivity extends AppCompatActivity {

    private ActionBar ab;
    private Uri mUri;
    private Handler handler;
    private Runnable action;
    private Toolbar toolbar;

    private String picture;
    private Map<String, String> actionsMap;

    final Integer delayTime = 5000;
    private AdView fadView;

    protected ProgressDialog dialog;
    private MenuItem item_logout;

    DownloadWebpageTask internet_helper;
    TrungstormsixHelper helper;
    WebViewBase webview;
    protected String intro_img;
    protected String content;
    protected String title;
    private String id_2 = null;
    MyApp app;
    private String [] type_id = null;
    private int textSize = 100;
    private int height;
    private int old_height;
    private LessonDataSource datasource;
    /**
     * Becomes true once the lesson's content is known to be stored, either rendered from the
     * database or saved after a download. _vote writes vote changes to the database only while it
     * is true.
     */
    private boolean is_in_db = false;
    /**
     * Like count shown beside the vote icon. It is replaced by the stored value, by the downloaded
     * value, or by the total that the vote endpoint returns.
     */
    private int vote = 0;
    /**
     * Liked flag, 0 or 1. It is read from the stored story, flipped by each successful _vote
     * reply, and decides which vote icon show_update_vote paints.
     */
    private int is_voted = 0;
    private int is_shared = 0;
    /**
     * Set true when a like succeeds in this screen. While it is true, _vote only shows a toast and
     * sends nothing, so a lesson liked here cannot be unliked until the activity is created again.
     */
    private boolean voted_now = false;
    DictionaryDialogGlobe dicDialogGlobe;
    /**
     * JavaScript bridge registered on the WebView in onCreate. The page script calls these
     * methods, which Android runs off the UI thread, so a selected word is forwarded through
     * translateWord.
     */
    private TextSelectionListener textSelectionListener = new TextSelectionListener() {

        @Override
        @JavascriptInterface
        public void jsError(String error) {
            System.err.println("Javascript error: " + error);
        }

        @Override
        @JavascriptInterface
        public void jsSelectWord(String word) {
            System.out.println("Activity translate " + word);
            translateWord(word);
        }

    };

    private void onConfigActionBar(){
        ab = getSupportActionBar();
    }

    /**
     * Hops to the UI thread because the dictionary dialog touches views, and the caller is the
     * WebView's JavaScript thread.
     */
    public void translateWord(final String text) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dicDialogGlobe.translate(text);

                DetaiActivity.this.helper.isShowPopup();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set before the content view is attached, so the layout is first
        // laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        helper = new TrungstormsixHelper(this);

        // Reuses the shared MyApp.model data source when one exists, otherwise creates one for
        // this screen. Either way open() runs before set_content queries it.
        if(MyApp.model!= null){
            datasource = MyApp.model;
        }else{
            datasource = new LessonDataSource(this);
        }

        datasource.open();

        internet_helper = new DownloadWebpageTask();

        // setTheme runs before super.onCreate and setContentView so that the no-action-bar theme
        // governs the inflated layout.
        setTheme(R.style.AppTheme_NoActionBar);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lesson_detail);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        id_2 = intent.getStringExtra("id");
        title = intent.getStringExtra("title");

        // An explicit "id" extra wins; otherwise the id is the last path segment of the launch
        // URI, so a URI ending in /42 gives "42". With neither an extra nor a data URI,
        // getAuthority throws on the null URI and the catch falls back to lesson "1".
        try{

            if(id_2 == null){
                /*
                 * get uri
                 */
                mUri = intent.getData();
                mUri.getAuthority();

            /*
             * get type id
             */
                id_2 = mUri.getLastPathSegment();
            }

        }catch(Exception e){
            id_2 = "1";
        }

        // Zoom and the selection listener are attached before set_content, so the first page load
        // already has the JavaScript bridge.
        webview = (WebViewBase) findViewById(R.id.content);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.putTextSelectionListener(textSelectionListener);

        // id_2 must be a base-10 number here, because set_content passes it to Long.parseLong.
        set_content();

        Bundle extras = getIntent().getExtras();

        // When the intent carries any extras, this sets a fixed picture address and a one-entry
        // map from an app title to its store page.
        if(extras != null){
            picture = "https://lh5.ggpht.com/NnvYPgYaZjqqqml-UL_pu-HsolIvlyOQGpiUPaHInzP0NNoWSEO70B4TtbHqzHd8dX8=w300";

            actionsMap = new HashMap<>();
            actionsMap.put("IELTS Vocabularies","https://play.google.com/store/apps/details?id=com.example.ieltsvocabularies");
        }

        if(extras != null){
            picture = "https://lh5.ggpht.com/NnvYPgYaZjqqqml-UL_pu-HsolIvlyOQGpiUPaHInzP0NNoWSEO70B4TtbHqzHd8dX8=w300";

            actionsMap = new HashMap<>();
            actionsMap.put("IELTS Vocabularies","https://play.google.com/store/apps/details?id=com.example.ieltsvocabularies");
        }

        // translateWord dereferences this dialog, so it has to exist before the page script
        // reports a selection.
        dicDialogGlobe = new DictionaryDialogGlobe(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Check and show story content
     */
    protected void set_content(){

        // Looks up the stored lesson row by its numeric id. It also reads the lesson's type ids,
        // which later form part of the preference key written after a download.
        Story story = datasource.getStoryById(Long.parseLong(id_2, 10));

        type_id = datasource.getTypesStory(id_2);

        //check isConnected
        if(story.getState()!=1 && helper.isInternetConnected() && story.getContent()==""){
            is_in_db = false;
            _synclessons();

        }else{

            // A getId() of 0 is treated as no stored lesson, and the last else handles it by
            // downloading.
            if (story.getId() != 0) {
                is_in_db =true;
                content = story.getContent();

                // Content of 50 characters or fewer counts as not yet downloaded: a 40-character
                // stub is refetched when online, or replaced by a connect-first message when
                // offline. Longer content is wrapped in a page that links style.css, grammar.css
                // and android.js from the app assets, with a null base URL.
                if(content.length() > 50){
                    title = story.getTitle();
                    webview = (WebViewBase) findViewById(R.id.content);

                    webview.loadDataWithBaseURL(null, "<html><head>" +

                            " <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' />" +

                            " <link href='file:///android_asset/grammar.css' type='text/css' rel='stylesheet' />" +

                            "<script src='file:///android_asset/android.js'></script></head>" +
                            "<body><div id=\"main_content\">"
                            + content + "</div></body></html>", "text/html", "UTF-8", null);

                    // Vote state is taken from the stored row only on this path. show_update_vote
                    // then paints the count and the icon.
                    is_voted = story.getIs_voted();
                    vote = story.getVote();

                    show_update_vote();
                }else{
                    is_in_db = false;

                    if(helper.isInternetConnected()){
                        _synclessons();
                    }else{
                        webview = (WebViewBase) findViewById(R.id.content);

                        webview.loadDataWithBaseURL(null, "<html><head>"

                                + " <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' />"

                                + "<link href='file:///android_asset/grammar.css' type='text/css' rel='stylesheet' />"

                                + "<script src='file:///android_asset/android.js'></script> </head>"
                                + "<body><div id=\"main_content\">" + "Please connect to internet and load this stories first. "
                                + "</div></body></html>", "text/html",
                                "UTF-8", null);
                    }
                }


            }else{
                is_in_db =false;
                _synclessons();
            }
        }
    }

    /**
     * Writes the count into vote_text and picks the liked icon for any nonzero is_voted, or the
     * outline icon for 0. It is called after every change to vote or is_voted.
     */
    private void show_update_vote(){

        // Vote Button
        TextView vote_text = (TextView) findViewById(R.id.vote_text);
        vote_text.setText(Integer.toString(vote));

        ImageView vote_icon = (ImageView) findViewById(R.id.vote_icon);

        if(is_voted!=0){
            vote_icon.setImageResource(R.drawable.ic_liked);

        }else{
            vote_icon.setImageResource(R.drawable.ic_action_favorite_outline);
        }
    }

    /**
     * Runs on every resume. While offline it disables the sync button; this class only ever sets
     * it to non-clickable. It also installs the vote click listener again, replacing the previous
     * one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Button loadButtom;
        loadButtom = (Button) findViewById(R.id.sync_story);

        if (internet_helper.isConnected(this)) {
            // Internet is active
        } else {
            // Internet is not active
            loadButtom.setClickable(false);
        }

        View absVote = findViewById(R.id.vote);
        absVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _vote();
            }
        });
    }

    /**
     * Does nothing when offline. When online it shows a spinner, fetches the lesson JSON
     * asynchronously with Ion, and saves and renders it in the callback. The spinner is dismissed
     * on every outcome, including a null result or a non-200 status, where nothing else changes.
     */
    private void _synclessons(){


        if(helper.isInternetConnected()){

            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Downloading lesson, please wait...");
            progressDialog.setIcon(R.mipmap.ic_launcher);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            Ion.with(this)
                    .load(AppConfig.SERVER_LINK_APIV1+"/lesson/"+id_2)
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {
                            // 172800000 ms is 48 × 3,600,000 ms.
                            if(result != null && result.getHeaders().code() == 200){
                                // next sync in 48 hours
                                helper.setLongPref("nextSyncGrammarLessons_" + type_id,(System.currentTimeMillis()+172800000L));

                                String jsonStory = result.getResult();
                                Log.v("result", jsonStory);
                                try {
                                    // The fields id, title, vote, content, intro_img and published
                                    // are all read. If any one is missing, a JSONException skips
                                    // the database update, but the page reload below still runs.
                                    JSONObject json = new JSONObject(jsonStory);

                                    Story StoryModel = new Story();
                                    StoryModel.setId(json.getLong("id"));
                                    String titleLoaded = json.getString("title");
                                    String vote = json.getString("vote");
                                    String contentLoaded = json.getString("content");

                                    StoryModel.setTitle(titleLoaded);
                                    StoryModel.setIntroImg(json.getString("intro_img"));

                                    String id_new_story = json.getString("id");

                                    json.getInt("published");
                                    // updateStory receives the image name with a fixed server
                                    // prefix, while StoryModel keeps the bare name.
                                    String introimg =  "http://content.example/english_grammar/"+json.getString("intro_img");

                                    // org.json's getString returns the text "null" for a JSON
                                    // null, so a null vote count becomes 0 before parseInt.
                                    if ("null".equals(vote)) {
                                        vote = "0";
                                    }
                                    datasource.updateStory(Long.parseLong(id_new_story, 10), titleLoaded, introimg, contentLoaded, Integer.parseInt(vote));
                                    DetaiActivity.this.vote = Integer.parseInt(vote);
                                    is_in_db = true;
                                    content = contentLoaded;
                                    show_update_vote();

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                // The page is reloaded even when parsing failed, using whatever
                                // content already holds.
                                webview.loadDataWithBaseURL(null, "<html><head>"

                                        + " <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' />"

                                        + " <link href='file:///android_asset/grammar.css' type='text/css' rel='stylesheet' />"
                                        + "<script src='file:///android_asset/android.js'></script></head>"
                                        + "<body><div id=\"main_content\">"
                                        + content + "</div></body></html>", "text/html", "UTF-8", null);
                            }

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /***
     * Sync this lesson
     * @param v
     */
    public void syncData(View v) {
        if (internet_helper.isConnected(this)) {
            _synclessons();
        }
    }

    /**
     * Checks guards first: when offline it shows a connect message, and after a like already made
     * in this screen it shows the liked message. Otherwise it sends vote=1 when the lesson is not
     * yet liked, or vote=0 to unlike, and treats the reply body as the new total count.
     */
    private void _vote(){

        // check internet and stories voted

        if(!helper.isInternetConnected()){
            helper.toast("Please connect to internet for voting this!");
        }else if(voted_now){
            helper.toast(getResources().getString(R.string.liked_str));
        }else{



        int voting = 0;

        // check if voted
        if(is_voted==0){
            voting = 1;
        }

        // load vote
        Ion.with(this)
                .load(AppConfig.SERVER_LINK_APIV1+"/vote?id="+id_2+"&vote="+voting)
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                            // On a 200 reply the liked flag flips and, for a stored lesson, the
                            // new count and flag are written to the database. A null or non-200
                            // reply leaves everything unchanged.
                            if(result != null && result.getHeaders().code() == 200){
                            vote = Integer.parseInt(result.getResult());

                            if(is_voted==0){
                                is_voted = 1;
                                voted_now = true;

                                // check into database
                                if(is_in_db){
                                    datasource.updateStoryVote(Long.parseLong(id_2, 10),vote,1);
                                }

                            }else{
                                is_voted = 0;
                                voted_now = false;

                                // check into database
                                if(is_in_db){
                                    datasource.updateStoryVote(Long.parseLong(id_2, 10),vote,0);
                                }
                            }

                            show_update_vote();

                            // After a like, the message counts the other likers. A returned total
                            // of 1 shows the first-like text, while a total of 5 formats like_str
                            // with "4".
                            if(is_voted==1){
                                if(vote==1){
                                    helper.toast(getResources().getString(R.string.first_like_str));
                                }else{
                                    helper.toast(String.format(getResources().getString(R.string.like_str),Integer.toString(vote-1)));
                                }
                            }else{
                                helper.toast("This lession was removed from your favorite lesson. :(");
                            }

                        }
                    }
                });

        }
    }


    /**
     * Keeps the reading position proportional after the content height changes, running 10 ms
     * after it is posted. For example, content growing from 1000 to 1500 px moves a scroll offset
     * of 200 to 300.
     */
    private void setPos() {

        Runnable action = new Runnable() {
            @Override
            public void run() {
                old_height = height;

                height = webview.getContentHeight();

                float scale = (float) height / old_height;

                float scroll = webview.getScrollY();
                scroll = scroll*scale;

                webview.scrollTo(0,(int) scroll);
            }
        };

        webview.postDelayed(action, 10);
    }

    /**
     * Only rate_app reports the item as handled; share_face and other_app act and then reach
     * return false. Store links first try the market: scheme and fall back to the web address when
     * no app can open it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        String packageName = getPackageName();

        switch (item.getItemId()) {
            case R.id.share_face:
                shareFaceButton();

                break;

            case R.id.rate_app:

                try{
                    startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="+packageName )
                            )
                    );
                }catch(ActivityNotFoundException anfe){

                    startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="+packageName )
                            )
                    );
                }

                return true;

            case R.id.other_app:
                try{
                    startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://developer?id=Sample+Studio" )
                            )
                    );
                }catch(ActivityNotFoundException anfe){

                    startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio" )
                            )
                    );
                }
            default:
                break;
        }

        return false;
    }

    /**
     * Overload that takes a View so the share action can be bound as a click handler; it delegates
     * to the private method below.
     */
    public void shareFaceButton(View view){
        this.shareFaceButton();
    }

    /**
     * Sends the lesson as plain text through an ACTION_SEND intent, built from the current title
     * and content.
     */
    private void shareFaceButton() {


        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        CharSequence sharedText = shareContent(content);

        share.putExtra(Intent.EXTRA_TEXT, sharedText);
        share.setType("text/plain");
        startActivity(share);
    }

    private void publishMessage(){
        return;
    }

    /**
     * Html.fromHtml turns the title, a separator line and the lesson HTML into plain text. A fixed
     * attribution line with the store address is then appended, and one fixed heading string is
     * removed if it is present.
     */
    private String shareContent(String shareBody){
        Spanned sp = Html.fromHtml(title+"<br>____o0o____<br>"+shareBody);

        String link = "This Lesson is shared from \"English Grammar In Use\" application (link below) \n https://play.google.com/store/apps/details?id=com.example.english.grammar.in.use.test.ultimate.englishgrammar";

        String shareContent = sp.toString()+link;
        shareContent = shareContent.replace("Bi Quyet Lam Dep \n\n", "");
        return shareContent;
    }

    /**
     * Returns true without inflating any menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public void shareFace() {

    }

    @Override
    public void finish() {

        if(!AppConfig.IS_PRO){

        }
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
