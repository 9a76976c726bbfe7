/*
 * Hosts the listening section: a navigation drawer of lesson lists, with a fragment area that
 * shows either a lesson list or a player. At startup it opens the local lesson database and builds
 * the drawer: Favorites, New Lessons, then one entry per stored category. It then reopens the last
 * chosen entry. When online, it pulls new or changed lessons, categories, category links and
 * questions from a server into the database, then refreshes the drawer. It also fetches a small
 * settings list for the ad rate. Shared state lives in fields and in preferences through the
 * helper: drawer items, the loaded categories, the current position and the cutoff date for new
 * lessons.
 */
package learnenglish.com.audiobook.grammar.listen.englishlisteningfull;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.foundation_icons_typeface_library.FoundationIcons;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;
import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.adapter.NavDrawerListAdapter;
import learnenglish.com.audiobook.grammar.listen.fragment.ListAudiosFragment;
import learnenglish.com.audiobook.grammar.listen.fragment.PlayAudioFragment;
import learnenglish.com.audiobook.grammar.listen.helper.AdHelper;
import learnenglish.com.audiobook.grammar.listen.model.AudioCat;
import learnenglish.com.audiobook.grammar.listen.model.AudioCatDao;
import learnenglish.com.audiobook.grammar.listen.model.AudioLesson;
import learnenglish.com.audiobook.grammar.listen.model.AudioLessonDao;
import learnenglish.com.audiobook.grammar.listen.model.AudioQuestion;
import learnenglish.com.audiobook.grammar.listen.model.AudioQuestionDao;
import learnenglish.com.audiobook.grammar.listen.model.DaoSession;
import learnenglish.com.audiobook.grammar.listen.model.JoinAudioCatWithLesson;
import learnenglish.com.audiobook.grammar.listen.model.JoinAudioCatWithLessonDao;
import learnenglish.com.audiobook.grammar.listen.model.NavDrawerItem;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.MyApp;
import learnenglish.com.audiobook.grammar.ultimate.helper.AppConfig;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListeningActivity extends AppCompatActivity {

    /**
     * Cutoff date for new lessons, set by _setNewDate from the 22nd most recently updated lesson.
     * It is static, so the value can be read without an activity reference and is reset each time
     * the lessons are reloaded.
     */
    public static Date newDialog;
    AudioCatDao catDao;
    AudioLessonDao lessonDao;
    /**
     * Drawer position of the list currently shown; onBackPressed uses it to return from the player
     * to the same list.
     */
    private int curPos = 0;
    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    private List<AudioCat> audioCats;
    Random random = new Random();
    DictionaryDialogGlobe dicDialog;
    int menuIconColor;
    MyApp app;
    DaoSession daoSession;
    AudioQuestionDao questionDao;
    protected AdRequest adRequest;
    protected AdHelper iniAdListener;
    /**
     * Banner ad helper bound to this activity, created when the field is set, before onCreate
     * runs.
     */
    protected AdHelper bnAdLi = new AdHelper(this, true);
    private TrungstormsixHelper helper;
    /**
     * Worker started by syncDialogs; finish stops it if it is still alive.
     */
    Thread thread;
    private ActionBar ab;
    ArrayList<IIcon> navIcons;
    /**
     * Set to true when back leads to closing and cleared again in onResume.
     */
    Boolean isClose=false;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listening_activity_main);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("English Listening");
        // The DAO session comes from a locally created app helper initialised with the application
        // context; every DAO below shares this one session.
        app = new MyApp();
        app.ini(getApplicationContext());
        daoSession = app.getDaoSession();
        catDao = daoSession.getAudioCatDao();
        lessonDao = daoSession.getAudioLessonDao();
        questionDao = daoSession.getAudioQuestionDao();
        helper = new TrungstormsixHelper(this);
        // Both titles start as the activity title; setTitle later replaces mTitle, and the drawer
        // close handler shows it again.
        mTitle = mDrawerTitle = getTitle();

        // The cutoff must exist before the drawer and list are built, so it is computed first.
        _setNewDate();
        initDrawableMenu();
        // Sync and the settings request only run when a connection is reported; offline, the
        // drawer shows what is already stored.
        if(helper.isInternetConnected()) {
            syncDialogs();
            // The request carries this app's package name, and its string response is handled
            // asynchronously in the callback.
            Ion.with(this).load("http://api.example/promote/v1?package=" + getPackageName())
                    .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    if (result != null && result.getHeaders().code() == 200) {
                        // The raw response is kept in the "promote" preference even if parsing
                        // below fails.
                        helper.setPrefString("promote", result.getResult());
                        String jsonString = result.getResult();
                        JSONArray listSettings = null;
                        try {
                            listSettings = new JSONArray(jsonString);
                            // Only the last object of the array is read for "adrate". An empty
                            // array makes getJSONObject(-1) throw a JSONException, which is
                            // logged, and the stored rate is left unchanged.
                            JSONObject jsonObject = listSettings.getJSONObject(listSettings.length() - 1);
                            int adrate = jsonObject.getInt("adrate");
                            helper.setIntPref("adrate", adrate);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e1) {

                        }

                    }
                }
            });
        }
    }

    /**
     * Finds the Updated text of the 22nd newest lesson: order by Updated descending, skip 21, take
     * 1. With 30 lessons this is the 22nd entry; with 21 or fewer, get(0) throws, and the cutoff
     * becomes the current time.
     */
    private void _setNewDate() {
        try {
            newDialog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lessonDao.queryBuilder().orderDesc(AudioLessonDao.Properties.Updated).limit(1).offset(21).list().get(0).getUpdated());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // A text in a format other than "yyyy-MM-dd HH:mm:ss" also falls back to the current
            // time, so the field is never left null after this call.
            newDialog = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
            newDialog = new Date();
        }
    }

    /**
     * Reads the platform action bar into ab; the layout uses the support toolbar.
     */
    private void onConfigActionBar() {
        ab = getActionBar();
    }

    /**
     * Exactly 17 icons are added. Category entries pick from them by index modulo 17 in
     * _iniNavData, so the order here sets which icon each category gets.
     */
    private void _initNavIcons() {
        navIcons = new ArrayList<>();
        navIcons.add(FoundationIcons.Icon.fou_social_amazon);
        navIcons.add(FoundationIcons.Icon.fou_bold);
        navIcons.add(FoundationIcons.Icon.fou_bitcoin);
        navIcons.add(GoogleMaterial.Icon.gmd_copyright);
        navIcons.add(FontAwesome.Icon.faw_creative_commons);
        navIcons.add(FontAwesome.Icon.faw_microphone);
        navIcons.add(FontAwesome.Icon.faw_cloud);
        navIcons.add(GoogleMaterial.Icon.gmd_language);
        navIcons.add(FontAwesome.Icon.faw_home);
        navIcons.add(FontAwesome.Icon.faw_user_secret);
        navIcons.add(FontAwesome.Icon.faw_apple);
        navIcons.add(GoogleMaterial.Icon.gmd_style);
        navIcons.add(FontAwesome.Icon.faw_graduation_cap);
        navIcons.add(FontAwesome.Icon.faw_leaf);
        navIcons.add(FoundationIcons.Icon.fou_torso_business);
        navIcons.add(GoogleMaterial.Icon.gmd_child_care);
        navIcons.add(FontAwesome.Icon.faw_cubes);
        try {
            // Turns the icon color resource into an int by reparsing its decimal text as base 16.
            // If that parse fails, -1 is stored and passed to the drawer items instead.
            menuIconColor = Integer.parseInt(getResources().getColor(R.color.icons) + "",16);
        } catch (Exception e) {
            menuIconColor = -1;
        }
    }

    /**
     * Builds the drawer and shows the first list. The icons and items must exist before the
     * adapter is made, and the toggle must exist before displayView, because onBackPressed and
     * onPostCreate rely on it later.
     */
    public void initDrawableMenu() {

        // The favorites count is taken before the items are built. It is used only to choose the
        // start screen when no category was saved.
        long liked = lessonDao.queryBuilder().where(AudioLessonDao.Properties.Liked.eq(1)).count();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

        _initNavIcons();

        navDrawerItems = new ArrayList<NavDrawerItem>();
        _iniNavData();
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        mDrawerList.setAdapter(adapter);
        // Binds the drawer to the toolbar so the toolbar button opens and closes it. The two
        // strings are accessibility descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar,//nav menu toggle icon
                R.string.choose_one, // nav drawer open - description for accessibility
                R.string.app_name // nav drawer close - description for accessibility
        ) {


            // On close, the title of the list now shown is restored, capitalised and rendered from
            // HTML.
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(Html.fromHtml(TrungstormsixHelper.firstUpperCase(mTitle.toString())));
                invalidateOptionsMenu();
            }

            // On open, item 0 is rebuilt with a fresh count of liked lessons, so favorites added
            // while playing are reflected.
            public void onDrawerOpened(View drawerView) {
                long liked = lessonDao.queryBuilder().where(AudioLessonDao.Properties.Liked.eq(1)).count();
                navDrawerItems.set(0, (new NavDrawerItem(helper.firstUpperCase("Favorite Lessons"), FontAwesome.Icon.faw_heart, true, Long.toString(liked), -1)));
                invalidateOptionsMenu();
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // Syncs the toggle icon with the drawer state at creation; onPostCreate syncs it again
        // after state restore.
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Start screen: a saved cat_position wins. With none (0), favorites is shown if at least
        // one lesson is liked, otherwise New Lessons. A saved position past the end is clamped by
        // displayView.
        int scat = helper.getIntPref("cat_position", 0);
        if (scat == 0) {
            if (liked > 0)
                displayView(0);
            else
                displayView(1);
        } else {
            displayView(scat);

        }
        // displayView closes the drawer, so it is reopened here and the user sees the menu on
        // launch.
        mDrawerLayout.openDrawer(mDrawerList);


        try
        {
            // Makes the hardware volume keys adjust media volume on this screen; any failure is
            // ignored.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        catch(Exception e){}


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share item: starts a plain-text ACTION_SEND through a chooser. Processing then continues
        // to the checks below instead of returning.
        if (item.getItemId() == R.id.mnshare) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSubText = "Subject Here";
            String shareBodyText = "This is a  wonderful app for improving listening skill and grammar skill in English . Check it out in playstore: https://play.google.com/store/apps/details?id=learnenglish.com.audiobook.grammar.ultimate.englishgrammar";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubText);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, "Share this app"));
        }

        // Pro item: shows a dialog whose positive button opens the store page of the paid app
        // through the helper, and consumes the event.
        if(item.getItemId() == R.id.pro){

            new AlertDialog.Builder(this)
                    .setTitle("Buy Pro to remove all ads and get more Lessons!!!")
                    .setMessage("Please buy Pro version to remove all ads and get more lessions. This also help us to earn money and keep developing this app.\n Thanks!!!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            helper.gotoApp("com.example.freeenglishlisteningpro");
                        }
                    })
                    .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(R.mipmap.ic_launcher)
                    .show();

            return true;

        }

        // The drawer toggle gets the home button next; anything else goes to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Shows the list for a drawer position. Position 0 is favorites, 1 is new lessons, and 2 and
     * up map to audioCats at position minus 2. It records the position, selects the row, closes
     * the drawer and replaces the fragment.
     */
    private void displayView(int position) {
        // Clamps a position past the end to the last item. For example, a saved position of 7 with
        // 5 items becomes 4.
        if (position >= navDrawerItems.size()) {
            position = navDrawerItems.size() - 1;
        }
        curPos = position;
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        mDrawerLayout.closeDrawer(mDrawerList);
        // When the list changes, "saudio" is reset to 0 and "scat" is set to the new position.
        // Reopening the same list keeps its saved "saudio" value.
        if (helper.getIntPref("scat") != position) {
            helper.setIntPref("saudio", 0);
            helper.setIntPref("scat", position);
        }

        Fragment fragment = new ListAudiosFragment();
        // The fragment is told which list to load: 0L for favorites, -1L for new lessons, or the
        // category id.
        if (position == 0) {
            ((ListAudiosFragment) fragment).init(0L);
            this.setTitle("Favorite Lessons!");
        } else if (position == 1) {
            ((ListAudiosFragment) fragment).init(-1L);
            this.setTitle("New Lessons!");
        } else {
            ((ListAudiosFragment) fragment).init(audioCats.get(position - 2).getId());
            this.setTitle(audioCats.get(position - 2).getTitle());
        }
        FragmentManager fragmentManager = getFragmentManager();
        // Replacing rather than adding keeps only one fragment in the container. Nothing is put on
        // the back stack, so back is handled in onBackPressed.
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml(TrungstormsixHelper.firstUpperCase(mTitle.toString())));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof PlayAudioFragment) {
            displayView(curPos);
            return ;
        }
        isClose = true;
        popup();
    }

    public void popup(){
        finish();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        try {
            // remove leftover temporary audio files
            File folder = new File(helper.getFileDir() + "/listen/");
            // Deletes regular files ending in ".temp" from the listen folder under the helper's
            // file directory. If the folder is missing, listFiles returns null; the loop then
            // throws, and the empty catch swallows it.
            for (final File file : folder.listFiles()) {
                if (file.isFile() && file.getPath().endsWith(".temp")) {
                    file.delete();
                    Log.v("delete", "delete" + file.toString());
                }
            }
        } catch (Exception e) {
        }
        // Cancels pending Ion requests tied to this activity, including sync and settings
        // requests, so their callbacks do not run after teardown.
        Ion.getDefault(this).cancelAll(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (thread != null && thread.isAlive()) {
            thread.stop();
        }
        if (AppConfig.IS_PRO) {
        }
        super.finish();
    }

    //sync dialog with server
    private void syncDialogs() {
        // Sends the Updated text of the newest stored lesson as max_date, with spaces replaced by
        // '+'. The server response is then merged into the database. The worker thread only sends
        // the request; the results are handled in the Ion callback. With no lessons stored,
        // max_date is sent empty.
        thread = new Thread(new Runnable() {

            public void run() {
                String maxStr = "";
                try {
                    AudioLesson max = lessonDao.queryBuilder().orderDesc(AudioLessonDao.Properties.Updated).limit(1).list().get(0);
                    maxStr = max.getUpdated();
                } catch (IndexOutOfBoundsException e) {

                }
                Log.v("link get",  "link get  http://api.example/apiv1/api/listening/dialogs?max_date=" + maxStr.replace(' ', '+'));
                Ion.with(ListeningActivity.this)
                        .load("http://api.example/apiv1/api/listening/dialogs?max_date=" + maxStr.replace(' ', '+'))
                        .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        if (result != null && result.getHeaders().code() == 200) {
                            String jsonString = result.getResult();
                            JSONArray listSettings = null;
                            try {
                                listSettings = new JSONArray(jsonString);
                                int lnt = listSettings.length();
                                for (int i = 0; i < lnt; i++) {
                                    JSONObject jsonObject = null;
                                    jsonObject = listSettings.getJSONObject(i);
                                    // Upsert by id: the stored lesson is reused if present, so
                                    // local fields not in the response, such as Liked, are kept.
                                    AudioLesson audioLesson = lessonDao.loadByRowId(jsonObject.getLong("id"));
                                    if (audioLesson == null) {
                                        audioLesson = new AudioLesson();
                                    }
                                    audioLesson.setId(jsonObject.getLong("id"));
                                    String title = jsonObject.getString("title");
                                    audioLesson.setTitle(title);
                                    String audio = jsonObject.getString("audio");
                                    audioLesson.setAudio(audio);
                                    String updated = jsonObject.getString("updated");
                                    audioLesson.setUpdated(updated);
                                    String note =  jsonObject.getString("dialog");
                                    audioLesson.setDialog(note);
                                    String questionStr =  jsonObject.getString("question");
                                    audioLesson.setQuestion(questionStr);
                                    String noteStr =  jsonObject.getString("note");
                                    audioLesson.setNote(noteStr);
                                    String vocabularyStr =  jsonObject.getString("vocabulary");
                                    audioLesson.setVocabulary(vocabularyStr);
                                    String grammarsStr =  jsonObject.getString("grammars");
                                    audioLesson.setGrammars(grammarsStr);
                                    int status = jsonObject.getInt("status");
                                    // Status rule: the server value replaces the local one unless
                                    // the local status is 2. A server status of 0 always applies.
                                    // So local 2 with server 1 stays 2, while local 2 with server
                                    // 0 becomes 0.
                                    if (status == 0 || audioLesson.getStatus() != 2) {
                                        audioLesson.setStatus(status);
                                    }
                                    // Checks for the row again and chooses update or insert, since
                                    // a new AudioLesson needs insert.
                                    if (lessonDao.loadByRowId(audioLesson.getId()) != null) {
                                        lessonDao.update(audioLesson);
                                    } else {
                                        lessonDao.insert(audioLesson);
                                    }
                                    // Each category in the lesson's "cats" array is saved by id,
                                    // and a join row links the category to this lesson with its
                                    // ordering.
                                    JSONArray cats = jsonObject.getJSONArray("cats");
                                    int lntC = cats.length();
                                    for (int j = 0; j < lntC; j++) {
                                        JSONObject catObj = cats.getJSONObject(j);
                                        AudioCat cat = new AudioCat();
                                        long id = catObj.getLong("id");
                                        cat.setId(id);
                                        String title1 = catObj.getString("title");
                                        cat.setTitle(title1);
                                        // save is used for a known id and insert for a new one, so
                                        // titles of existing categories are overwritten by the
                                        // server's.
                                        if (catDao.loadByRowId(id) != null) {
                                            catDao.save(cat);
                                        } else {
                                            catDao.insert(cat);
                                        }
                                        cat.getLessons().add(audioLesson);
                                        int orderng = catObj.getInt("ordering");
                                        JoinAudioCatWithLessonDao joinDao = daoSession.getJoinAudioCatWithLessonDao();
                                        JoinAudioCatWithLesson joinInfo = null;
                                        try {

                                            // Looks up the join row by a raw where clause on
                                            // cat_id and dl_id. If none exists, get(0) throws, and
                                            // a new row with both ids is made.
                                            joinInfo = joinDao.queryRaw("where cat_id = " + cat.getId() + " and dl_id = " + audioLesson.getId()).get(0);
                                        } catch (IndexOutOfBoundsException k) {
                                            joinInfo = new JoinAudioCatWithLesson();
                                            joinInfo.setCatId(cat.getId());
                                            joinInfo.setDlId(audioLesson.getId());
                                        }
                                        // The ordering is always refreshed from the server, for
                                        // both new and found join rows.
                                        joinInfo.setOrdering(orderng);

                                        joinDao.save(joinInfo);
                                    }
                                    // Questions are saved by their own id using the same
                                    // save-or-insert pattern as categories.
                                    JSONArray questions = jsonObject.getJSONArray("questions");
                                    int lnt2 = questions.length();
                                    for (int k = 0; k < lnt2; k++) {
                                        JSONObject questionObj = questions.getJSONObject(k);
                                        AudioQuestion question = new AudioQuestion();
                                        long id = questionObj.getLong("id");
                                        question.setId(id);
                                        question.setQuestion(questionObj.getString("question"));
                                        question.setAnswers(questionObj.getString("answers"));
                                        question.setCorrect(questionObj.getString("correct"));
                                        // save on a known id overwrites the question, answers and
                                        // correct fields with the server's values.
                                        if (questionDao.loadByRowId(id) != null) {
                                            questionDao.save(question);
                                        } else {
                                            questionDao.insert(question);
                                        }
                                    }
                                }
                                // The UI is only refreshed when a list is on screen, not the
                                // player.
                                Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_container);
                                // count++ is evaluated first, so it increases on every successful
                                // response. A toast and drawer refresh happen only for the first
                                // three responses that have at least one lesson and no player on
                                // screen.
                                if (count++ < 3 && lnt >= 1 && !(fragment instanceof PlayAudioFragment)) {
                                    helper.toast(lnt + " new lessons are added!!");
                                    _setNewDate();
                                    _iniNavData();
                                    adapter.notifyDataSetChanged();
                                }
                                // More than 15 lessons in one response starts another sync. It
                                // reads the newest Updated now stored, so each round asks from a
                                // later date.
                                if (lnt > 15) {
                                    syncDialogs();
                                }
                            } catch (NullPointerException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            }

        });

        // The thread is joined right away. Its run only queues the Ion request, so the wait ends
        // once the request is sent, not when the response arrives.
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts sync responses handled; it limits the toast and refresh in syncDialogs to three.
     */
    int count = 0;

    /**
     * Rebuilds the drawer in place, so the same list object stays bound to the adapter. Callers
     * must call notifyDataSetChanged afterwards.
     */
    private void _iniNavData() {
        long liked = lessonDao.queryBuilder().where(AudioLessonDao.Properties.Liked.eq(1)).count();
        navDrawerItems.clear();
        navDrawerItems.add(new NavDrawerItem(helper.firstUpperCase("Favorite Lessons"), FontAwesome.Icon.faw_heart, true, Integer.toString((int) liked), -1));
        // The New Lessons badge is always 21, matching the 21 rows skipped in _setNewDate.
        navDrawerItems.add(new NavDrawerItem(helper.firstUpperCase("New Lessons"), FoundationIcons.Icon.fou_burst_new, true, Integer.toString(21), menuIconColor));
        // Clearing the session cache makes loadAll and getLessons read fresh rows after a sync,
        // instead of cached entities.
        daoSession.clear();
        audioCats = catDao.loadAll();
        int pos = 2;
        for (AudioCat cat : audioCats) {
            // Each category gets an icon by its index modulo 17; the 18th category (pos 19) reuses
            // icon index 0. Its badge is the number of linked lessons.
            navDrawerItems.add(new NavDrawerItem(helper.firstUpperCase(cat.getTitle()), navIcons.get((pos - 2) % 17), true, String.valueOf(cat.getLessons().size()), menuIconColor));
            pos++;
        }
    }

    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            helper.setIntPref("cat_position", position);
            // The clicked position is saved to cat_position first, so the next launch opens the
            // same list.
            displayView(position);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each return to the foreground.
        isClose=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Rate dialog opened from a view's click handler. Both buttons update "nextRate" and hide the
     * rateUs view.
     */
    public void rateUs(View view) {

        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Rate This 5 Star \n ★★★★★")
                .setMessage("It seem you like this app. \nCould you please rate us and leave comment to encourage us to keep developing this?\nThanks!!!!!")
                .setPositiveButton("Sure 5 star!", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        helper.gotoApp(getPackageName());
                        // Accepting sets nextRate to 5000 after opening this app's store page.
                        helper.setIntPref("nextRate", 5000);
                        findViewById(R.id.rateUs).setVisibility(View.GONE);
                    }
                })
                .setNegativeButton("Remind me later!", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining adds 5 to the stored nextRate; with no value stored it becomes
                        // 5, and 10 becomes 15.
                        int lastRate = helper.getIntPref("nextRate", 0);
                        lastRate += 5;
                        helper.setIntPref("nextRate", lastRate);
                        findViewById(R.id.rateUs).setVisibility(View.GONE);
                    }
                }).show();
    }

    private void _initCustomeDialog() {
        dicDialog = new DictionaryDialogGlobe(ListeningActivity.this);
    }

    /**
     * A new dictionary dialog is built on every call and asked to translate the given text.
     */
    public void translate(String text) {
        _initCustomeDialog();
        dicDialog.translate(text);
        if (helper.isShowPopup()) {
            random.nextInt(100);
        }
    }


    /**
     * Returns true so a menu is shown, but no items are inflated here.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
