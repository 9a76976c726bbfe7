/*
 * Main menu of the app. On creation it initialises ads and the rate prompt, records the current
 * minute on Global, and has Global prepare its dictation and listening lists, then fetches a JSON
 * status feed in the background. Each menu view picks one of Global's lists together with a title
 * and a lesson kind, stores them on Global, and opens the list screen. The back key and the exit
 * button both open a rating dialog whose buttons either send the user to the store page or finish
 * the activity. A permission callback shows a notice when request code 1 is denied.
 */
package tallevia.com.com.dictation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.NewBookActivity;
import zalnevan.com.audiobook.englishtest.speakingenglish.Conversation_MainActivity;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Calendar;

import tallevia.com.com.adapter.ListViewItems_Adapter;
import tallevia.com.param.ServiceHandler;
import zalnevan.com.audiobook.classicbooks.param.Param_App;
import tallevia.com.dailyenglishconversations.ConfigSetting;
import tallevia.com.dailyenglishconversations.R;
import tallevia.com.dailyenglishconversations.RateThisApp;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity3 extends AppCompatActivity {
    /**
     * Data drawe menu
     */
    private ListViewItems_Adapter adapter;
    private Param_App pra = new Param_App();
    private TypedArray navMenuIcons;
    private ArrayList<ListViewItems> navDrawerItems;
    Global global;
    String status_app = "1";
    /**
     * Holds a package id. onPostExecute replaces it with the id taken from the downloaded
     * promotion link when that link is present.
     */
    String pakage_quang_cao="renberix.com.classicaudiobooks";
    Button listenbooks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_menu_update);
        // Initialises the ads SDK with the app id from resources before any ad is requested.
        MobileAds.initialize(this, getResources().getString(R.string.appid));
        // Configures the rate prompt here because onStart, which runs after onCreate, relies on
        // this setup for its launch tracking and dialog check.
        RateThisApp.init(new RateThisApp.Config(1, 5));
        try {
            getActionBar().hide();
        } catch (Exception ex) {
        }
        listenbooks=(Button) findViewById(R.id.listenbooks);
        listenbooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  _intent = new Intent(MainActivity3.this,NewBookActivity.class);
                MainActivity3.this.startActivity(_intent);
            }
        });

        /**
         * Start  global
         */
        global = (Global) getApplicationContext();
        Calendar rightNow = Calendar.getInstance();
        int sec = rightNow.get(Calendar.SECOND);
        int min = rightNow.get(Calendar.MINUTE);
        // Only the minute is passed to Global; the second read above is not used.
        global.setMinus(min);
        // Called here so that Global's lists are prepared before menu_click reads them through
        // getChapter, getLevel and the liked-list getters.
        global.get_all();
        global.get_all_listening();
        /**
         * lay json
         */
        try {
            // Same feed as the home screen, queried with the app name "listen_english_full_audio".
            new DownloadFileJson().execute("listen_english_full_audio");//di lay json ve
        } catch (Exception ex) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start of the activity, so the rate state is updated first and then the
        // dialog is shown if its conditions are met.
        RateThisApp.onStart(this);

        RateThisApp.showRateDialogIfNeeded(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the rating/exit dialog instead of leaving directly. Other keys keep
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            show_dia_quangcao();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    public void show_back() {
        // Only the positive button finishes the activity; the negative listener is empty.
        new AlertDialog.Builder(this).setTitle("Exit Application").setMessage("Do you want to exit ?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    public void exit() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Each chapter, level or liked branch sets the list title, the lesson kind and the list on
     * Global before start_list, because the list screen reads them from Global. For example,
     * level3 stores "By Listening - Level 3", "listening" and getLevel3(). The liked branches use
     * the liked dictation or liked listening list instead. Unmatched ids do nothing.
     */
    public void menu_click(View view)
    {
        if(view.getId()==R.id.chapter1)
        {
            global.setTitle_list("By Dictation - Chapter 1");
            global.setLession("dictation");
            global.setArr(global.getChapter1());
            start_list();
        }
        else if(view.getId()==R.id.thick_dictation)
        {
            global.setTitle_list("Liked Dictation");
            global.setLession("dictation");
            global.setArr(global.get_thich_dictation());
            start_list();
        }
        else if(view.getId()==R.id.thick_listening)
        {
            global.setTitle_list("Liked Listening");
            global.setLession("listening");
            global.setArr(global.get_thich_listening());
            start_list();
        }
        else if(view.getId()==R.id.chapter2)
        {
            global.setTitle_list("By Dictation - Chapter 2");
            global.setLession("dictation");
            global.setArr(global.getChapter2());
            start_list();
        }
        else if(view.getId()==R.id.chapter3)
        {
            global.setTitle_list("By Dictation - Chapter 3");
            global.setLession("dictation");
            global.setArr(global.getChapter3());
            start_list();
        }
        else  if(view.getId()==R.id.chapter4)
        {
            global.setTitle_list("By Dictation - Chapter 4");
            global.setLession("dictation");
            global.setArr(global.getChapter4());
            start_list();
        }
        else  if(view.getId()==R.id.level1)
        {
            global.setTitle_list("By Listening - Level 1");
            global.setLession("listening");
            global.setArr(global.getLevel1());
            start_list();
        }
        else  if(view.getId()==R.id.level2)
        {

            global.setTitle_list("By Listening - Level 2");
            global.setLession("listening");
            global.setArr(global.getLevel2());
            start_list();
        }
        else  if(view.getId()==R.id.level3)
        {
            global.setTitle_list("By Listening - Level 3");
            global.setLession("listening");
            global.setArr(global.getLevel3());
            start_list();
        }
        else  if(view.getId()==R.id.level4)
        {
            global.setTitle_list("By Listening - Level 4");
            global.setLession("listening");
            global.setArr(global.getLevel4());
            start_list();
        }
        else  if(view.getId()==R.id.level5)
        {
            global.setTitle_list("By Listening - Level 5");
            global.setLession("listening");
            global.setArr(global.getLevel5());
            start_list();
        }
        else  if(view.getId()==R.id.level6)
        {
            global.setTitle_list("By Listening - Level 6");
            global.setLession("listening");
            global.setArr(global.getLevel6());
            start_list();
        }
        else if (view.getId()==R.id.btn_share) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody = "Listen Engish Full Audio https://play.google.com/store/apps/details?id=com.appmaker.talkenglishconversation";
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(intent, "Share with"));
        }
        else if(view.getId()==R.id.btn_exit) {
                show_dia_quangcao();
        }
        else if(view.getId()==R.id.btn_about){
            startActivity(new Intent(this, tallevia.com.dailyenglishconversations.HelloJni.class));
        }
        else if(view.getId()==R.id.btn_rate_app) {
            RateThisApp.showRateDialog(this);
        }
    }


    /**
     * Passes no extras. Story_Detail3 depends on the title, kind and list that menu_click stored
     * on Global just before this call.
     */
    public void start_list()
    {
        startActivity(new Intent(this, Story_Detail3.class));
    }
    //-----------------------------------------------------------------------------------------
    /**
     * Load file json
     */
    class DownloadFileJson extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... params) {
            // The host comes from ConfigSetting.Host. "data" must hold three string keys, and they
            // are read in order, so a missing later key throws after the earlier setters already
            // ran. For example, if only link_app_quang_cao_1 is absent, the status and title are
            // still updated. A null response is only logged.
            String app = params[0];
            String urlJsonObj = ConfigSetting.Host + "/json/?app=" + app + "&p=123456";
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(urlJsonObj, ServiceHandler.GET);
            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    pra.setStatus_app(data.getString("status_app"));
                    pra.setTitle_app_quang_cao_1(data.getString("title_app_quang_cao_1"));
                    pra.setLink_app_quang_cao_1(data.getString("link_app_quang_cao_1"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                // Stores the status first, then strips the store URL prefix to leave the bare
                // package id; a link ending in id=a.b.c yields a.b.c. If the link is null, replace
                // throws and the catch keeps the previous package value, while the status has
                // already been saved.
                status_app = pra.getStatus_app();
                global.setStatus_app(pra.getStatus_app());
                pakage_quang_cao=pra.getLink_app_quang_cao_1().replace("https://play.google.com/store/apps/details?id=","");
            } catch (Exception ex) {
            }
        }
    }
    //------------------------------------QUYEN CHO PHEP GHI THE NHO
    int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, such as a cancelled request, is ignored. Only request code 1 is
        // handled, and a denial shows the notice dialog.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 1:{
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("quyen","da cap quyen");
                    } else {
                        Log.d("quyen","tu choi");
                        show_dialog_not_allow_write();
                    }
                }
            }
        }
    }
    public void show_dia_quangcao(){
        // The dialog is cancelable, so back or an outside tap closes it without exiting. The
        // rating bar is preset to 5 and the buy button is hidden.
        final Dialog dialog = new Dialog(MainActivity3.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);//ban lui lai tat dialog - back
        dialog.setContentView(R.layout.dialog);
        RatingBar bar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        bar.setRating(5.0f);
        Button yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button no = (Button) dialog.findViewById(R.id.btn_no);
        dialog.findViewById(R.id.btn_buy).setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page, then dismisses the dialog without finishing the activity.
                show_rate();
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before finishing, so it is closed before the activity goes
                // away.
                dialog.dismiss();
                exit();
            }
        });
        dialog.show();
    }
    public void show_rate(){
        // Tries the market: scheme first. If no activity handles it, ActivityNotFoundException
        // falls back to the web page for the same package.
        String appPackageName = getApplicationContext().getPackageName();//tra ve teng package
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    //-----------------------------------------quyen truy cap the nho
    public void show_dialog_not_allow_write() {
        // The notice only informs the user; its button takes no further action.
        new AlertDialog.Builder(this).setTitle("Permissions denied !").setMessage("You can't download or listen to audios").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    public void menu_classic_click(View v) {
        // Opens the classic books main screen from the zalnevan package, not this package's
        // activities.
        startActivity(new Intent(MainActivity3.this,zalnevan.com.audiobook.classicbooks.classicaudiobooks.MainActivity.class));
    }
    public void menu_advance_click(View v) {
        startActivity(new Intent(MainActivity3.this,renberix.com.liblisteningandreading.Story_Detail.class));
    }
    public void menu_english_test(View v) {
        // Opens the conversation screen from the englishtest package.
        startActivity(new Intent(MainActivity3.this,Conversation_MainActivity.class));
    }
}
