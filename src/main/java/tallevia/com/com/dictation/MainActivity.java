/*
 * Home screen for the dictation and listening lessons. A click handler maps each lesson or level
 * view to a menu number and a lesson kind, stores both on the shared Global application object,
 * and opens the lesson detail screen. On creation it hides the action bar and the about panel and
 * wires the share button. It also starts a background JSON request whose status_app value is
 * copied into this activity and into Global once the request finishes. The back key and the exit
 * button both go through a yes/no confirmation that finishes the activity.
 */
package tallevia.com.com.dictation;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.classicaudiobooks.BaseActivity;
import com.google.android.gms.ads.InterstitialAd;

import renberix.com.thuongdung.Thuong_Dung;
import tallevia.com.param.ServiceHandler;
import zalnevan.com.audiobook.classicbooks.param.Param_App;
import tallevia.com.dailyenglishconversations.HelloJni;
import tallevia.com.dailyenglishconversations.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    Button btn_start,btn_exit,btn_all_classic_book,btn_my_favorist_books,btn_about,btn_share;
    LinearLayout layout_lession, layout_chua_books;
    RelativeLayout layout_about,show_hide_layout_about;
    TextView title;
    /**
     * Both flags are reset to 0 on every onCreate. Because they are static, every instance of this
     * activity shares the same pair.
     */
    private static int flag_quangcao, flag_tai_quangcao;
    Global global;
    private ActionBar actionBar;
    Thuong_Dung thuong_dung= new Thuong_Dung();
/* -------------- kiem tra mang -----------------------*/
    public static boolean refreshDisplay = true;
    public static String sPref = null;
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;
    public static final String WIFI = "Wi-Fi";
    public static final String ANY = "Any";
    private InterstitialAd adInterstitial;
    private Handler check_hien_quangcao = new Handler();
    /**
     * Filled by DownloadFileJson on its background thread and read back in onPostExecute on the UI
     * thread, so it carries the request result between the two.
     */
    private Param_App pra=new Param_App();
    /**
     * Starts as "1" and is overwritten with whatever pra holds once the background request
     * completes.
     */
    String status_app="1";
    private static final String URL ="http://appmaker.example/listenenglishfullaudio/?app=learnenglishdictation";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tow);
        title=findViewById(R.id.title);
        layout_about=findViewById(R.id.layout_chua_about);
        btn_share=(Button) findViewById(R.id.btn_share);
        // The share text goes out as a plain-text ACTION_SEND through the system chooser, so the
        // user can pick any app that accepts text/plain.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = "Learn Engish Throung Dictation https://play.google.com/store/apps/details?id=com.appmaker.dictation";
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        });
        // The about panel starts hidden. image_click tests for GONE to decide whether to expand or
        // collapse it, so this initial state sets the first toggle to expand.
        layout_about.setVisibility(View.GONE);
        // getActionBar returns null when the theme has no action bar. The empty catch absorbs the
        // resulting exception so the screen still opens.
        try {
            getActionBar().hide();
        } catch (Exception ex) {
        }
        flag_quangcao = 0;
        flag_tai_quangcao = 0;

        // This cast requires the application class declared for the app to be Global, otherwise it
        // throws ClassCastException. It must run before any click, since every lesson branch
        // writes to global.
        global = (Global)getApplicationContext();
        try {
            // The request runs off the main thread. "dictation" becomes the app query parameter of
            // the feed URL built in doInBackground.
            new DownloadFileJson().execute("dictation");//di lay json ve
        } catch (Exception ex) {
        }
    }

    public void menu_advance_click(View v) {
        // Opens the detail screen from the renberix library package, not the Story_Detail class of
        // this package.
        startActivity(new Intent(MainActivity.this,renberix.com.liblisteningandreading.Story_Detail.class));
    }
    /**
     * @param v : cac su kien click
     * @function :
     *                  1.bat click menu
     *                  2.gan menu
     *                  3.start form
     */

    public void image_click(View v) {
        // Lessons 1 to 4 set menus "1" to "4" with kind "dictation", and levels 1 to 6 set menus
        // "5" to "10" with kind "listening"; for example level_3 stores lesson "listening" and
        // menu "7". startActivity only queues the launch, so these Global writes finish before the
        // new screen is created. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.btn_exit: show_back();overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.lession_1 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setMenu("1");global.setLession("dictation");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.lession_2 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setMenu("2");global.setLession("dictation");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.lession_3 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setMenu("3");global.setLession("dictation");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.lession_4 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setMenu("4");global.setLession("dictation");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;

            case R.id.level_1 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setMenu("5");global.setLession("listening");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.level_2 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setMenu("6");global.setLession("listening");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.level_3 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setLession("listening");global.setMenu("7");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.level_4 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setLession("listening");global.setMenu("8");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.level_5 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setLession("listening");global.setMenu("9");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case R.id.level_6 : startActivity(new Intent(MainActivity.this,Story_Detail.class));global.setLession("listening");global.setMenu("10");overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            // Toggles the about panel: a GONE panel is expanded, and any other visibility is
            // collapsed.
            case R.id.btn_about:if(layout_about.getVisibility()==View.GONE){
                                    thuong_dung.expand_view(layout_about);
                                }else{
                                    thuong_dung.collapse_view(layout_about);
                                }
                                break;
        }
    }

    /**
     * 1 opens the lesson detail, 2 opens HelloJni, and 3 asks to exit. Any other value does
     * nothing.
     */
    public void button_press(int a) {
        switch (a) {
            case 1: startActivity(new Intent(MainActivity.this, Story_Detail.class));overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case 2: startActivity(new Intent(MainActivity.this, HelloJni.class));overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);break;
            case 3: show_back();break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit confirmation instead of being passed to super. All other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            show_back();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    public void show_back() {
        // Only the positive button finishes the activity. The negative button's listener is empty,
        // so it just lets the dialog close.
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
    /**
     * Load file json
     */
    class DownloadFileJson extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            String app = params[0];
            String urlJsonObj = "http://www.jsonfeed.example/json/?app=" + app + "&p=123456";
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(urlJsonObj, ServiceHandler.GET);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    pra.setStatus_app(data.getString("status_app"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) { }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the UI thread after doInBackground. It copies the status from pra into both
            // the field and Global, and any exception here is swallowed, leaving both untouched.
            try {
                status_app =pra.getStatus_app();
                global.setStatus_app(pra.getStatus_app());
            } catch (Exception ex) {
            }
        }
    }

}
