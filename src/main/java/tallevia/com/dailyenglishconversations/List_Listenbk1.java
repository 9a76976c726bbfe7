/*
 * Shows one listening exercise: an ID passed in the intent selects a database row holding an audio
 * link, four multiple-choice questions, an answer key and a conversation text, which fill
 * collapsible panels. The audio streams through one MediaPlayer; prepaire starts asynchronous
 * preparation, and its prepared callback sets flag_play to 1, which the play and click-to-listen
 * buttons check before playing. With no network at start, a background thread checks every second
 * through a UI Handler until a connection appears, then calls prepaire. A banner ad and an
 * interstitial are loaded, and the interstitial is shown once the static load flag turns 1,
 * through the same kind of one-second polling. While audio plays, a Runnable reposted on mHandler
 * every 100 ms moves the seek bar, and seek bar drags are turned back into player positions.
 */
package tallevia.com.dailyenglishconversations;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements OnCompletionListener to stop the seek bar refresh when the audio ends, and
 * OnSeekBarChangeListener to turn a drag on the 0 to 100 bar into a seek.
 */
public class List_Listenbk1 extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    //------------------ads------------------------------------
    private AdView adView;
    // Ads part 1: declate interstitialAd
    private InterstitialAd adInterstitial;

    /**
     * Ad unit used for the banner AdView; the interstitial uses ADMOD_FULLSCREEN.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    //fullscreen
    private static String ADMOD_FULLSCREEN = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";

    // display ads full screen
    private static int flag_quangcao = 0;
    /**
     * Both ad flags are static, so they are shared by every instance; onCreate resets them to 0.
     * flag_tai_quangcao becomes 1 when the interstitial has loaded, and flag_quangcao becomes 1
     * once it has been shown, which ends the polling loop in check_quangcao.
     */
    private static int flag_tai_quangcao = 0;


    /**
     * Answer key read from the database, with entries separated by '*'. The check-answer handler
     * rewrites the '*' to '/' in this field, so the display text is built from it before any
     * click.
     */
    private String traloi;

    /**
     * One player per activity, created when the field is initialised and released in onDestroy.
     */
    private MediaPlayer mp = new MediaPlayer();
    // Handler to update UI timer, progress bar etc,.
    private Handler mHandler = new Handler();
    /**
     * Handlers are created while the activity is built on the main thread, so the Runnables that
     * the polling threads post to them run on the UI thread.
     */
    private Handler check_internet = new Handler();
    private Handler check_hien_quangcao = new Handler();
    // Media Player
    private SeekBar songProgressBar;

    private Utilities utils;
    /**
     * Jump sizes in milliseconds for the next and pre buttons.
     */
    private int seekForwardTime = 3000; // 3000 milliseconds
    private int seekBackwardTime = 3000; // 3000 milliseconds
    private Button play, pre, next;

    /**
     * 0 until the MediaPlayer reports prepared, then 1; play, click-to-listen and onKeyDown all
     * branch on it.
     */
    private int flag_play = 0;
    /**
     * True once a network was seen, at start or by the polling in displayData; the play button
     * only acts when it is true.
     */
    private boolean flag_connect = false;
    /**
     * Set to 1 on the first click-to-listen press, after which that button only toggles its panel
     * and no longer starts playback.
     */
    private int flag_click_to_listen = 0;
    private int co_file = 0;

    /**
     * Loop condition of the kiemtra_internet thread; set true before the thread starts and false
     * by displayData once connected.
     */
    boolean isRunning = false;
    /**
     * Path under external storage of the form <storage>/<app_name>/listen/<id>; onKeyDown deletes
     * it while the audio is not prepared.
     */
    private String filename;
    private String base_filename;

    // Progress Dialog
    private ProgressDialog pDialog;
    /**
     * Kept so onPrepared can dismiss the downloading dialog; it stays null if show_downloading
     * never ran.
     */
    private AlertDialog download_dialog;
    public static final int progress_bar_type = 0;
    String link_audio;
    ProgressBar progress_download;
    public String id_get;

    /**
     * Answers string from the previous check-answer click, used to decide whether a new click
     * closes the result panel or refreshes it.
     */
    String tmp_answer;
    String id_artical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_listen);

        final ViewGroup question_layout = (ViewGroup) findViewById(R.id.question_layout);
        final LinearLayout admobLayout = (LinearLayout) findViewById(R.id.admodLayout);

        final AlertDialog.Builder khong_truy_cap_duoc_du_lieu = new AlertDialog.Builder(List_Listenbk1.this);
        khong_truy_cap_duoc_du_lieu.create();

        // for quang_cao
        flag_quangcao = 0;
        // Reset the static ad flags so this instance loads and waits for its own interstitial.
        flag_tai_quangcao = 0;

        final ArrayList<Question> mang_cauhoi_truyen;

        // getActionBar can return null when the theme has no action bar; the catch then swallows
        // the exception and setup continues.
        try {
            ActionBar actionBar = getActionBar();
            actionBar.hide();
        } catch (Exception e) {

        }

        // Initiate an AdView
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Add the adView to it
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobLayout.removeAllViews();
                admobLayout.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                admobLayout.removeAllViews();
            }
        });


        //Alert dialog: Khong truy cap duio du lieu
        khong_truy_cap_duoc_du_lieu.setMessage("Please Wait")
                .setTitle("Loading Audio...");

        // Add the buttons
        khong_truy_cap_duoc_du_lieu.setPositiveButton("ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

            }
        });

        // Questions start hidden until btn_hien_cauhoi expands them.
        question_layout.setVisibility(View.GONE);

        // get intent data
        Intent intent = getIntent();
        id_get = intent.getStringExtra("com.example.dailyenglishconversations.ID_ARTICAL");
        // Integer.parseInt throws NumberFormatException if the extra is missing or not numeric,
        // which stops onCreate here.
        Integer id_artical = Integer.parseInt(id_get);
        final String cauhoi;

        final String conver;

        // doc toi dong id_ariscal trong sgdl se dc diem toi truyen
        DatabaseHandler_Listen_English_Mahoa db = new DatabaseHandler_Listen_English_Mahoa(
                this);
        try {

            // An IOException is rethrown as an Error, so onCreate never goes on without a
            // database; an SQLException from opening is rethrown unchanged.
            db.createDataBase();

        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            db.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;

        }
        // The row is read while the database is open and the database is closed right after; all
        // later values come from le.
        Listen_English le = db.get_listen_basic(id_artical);

        db.close();
        //***************************************************************************
        link_audio = le.getLink_audio();
        //doc toi dong id_artical tu db listen
        cauhoi = le.getCauhoi();
        traloi = le.getTraloi();
        conver = le.getConversation();


        // For example with id_get "5" this ends in "/<app_name>/listen/5"; base_filename is the
        // same folder without the ID.
        filename = (Environment.getExternalStorageDirectory()) + "/" + getResources().getString(R.string.app_name) + "/" + "listen/" + id_get;


        // set up file
        base_filename = (Environment.getExternalStorageDirectory()) + "/" + getResources().getString(R.string.app_name) + "/listen/";

        try {

            // If link_audio is null, trim throws and the catch also skips trimming filename and
            // base_filename.
            link_audio = link_audio.trim();
            filename = filename.trim();
            base_filename = base_filename.trim();

        } catch (Exception e) {

        }
        // declate progress load
        progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
        // The bar goes straight from 0 to 100 when onPrepared runs; there are no steps in between.
        progress_download.setProgress(0);
        progress_download.setMax(100);

        // haveInternet only checks that an active network exists. If one does, preparation starts
        // now; if not, the user is told and the one-second polling takes over until displayData
        // sees a connection.
        if (haveInternet(List_Listenbk1.this)) {
            flag_connect = true;
            prepaire(link_audio);

        } else {
            isRunning = true;

            show_internet_connect();
            kiemtra_internet();

        }

        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);

        songProgressBar.setOnSeekBarChangeListener(this); // Important
        mp.setOnCompletionListener(this); // Important

        utils = new Utilities();
        // khai bao layout cau hoi, hien dap an, hien tai lieu, conversation
        LinearLayout layout_xem_cau_hoi = (LinearLayout) findViewById(R.id.view_question_layout);
        Button btn_hien_cauhoi = (Button) findViewById(R.id.btn_show_hide_quetion);
        Button btn_check_answer = (Button) findViewById(R.id.btn_check_answer);
        Button btn_view_tailieu = (Button) findViewById(R.id.btn_show_conver);
        Button btn_xem_dap_an = (Button) findViewById(R.id.btn_view_anser);
        Button btn_click_to_listen = (Button) findViewById(R.id.btn_click_to_listen);


        play = (Button) findViewById(R.id.btn_play);
        pre = (Button) findViewById(R.id.btn_pre);
        next = (Button) findViewById(R.id.btn_next);

        // set image button
        next.setBackgroundResource(R.drawable.btn_next);
        pre.setBackgroundResource(R.drawable.btn_pre);
        play.setBackgroundResource(R.drawable.btn_play);

        // khai bao id de sau hien thi cau tl, answer, conver
        final TextView check_answer = (TextView) findViewById(R.id.text_check_answer);
        final TextView show_conver = (TextView) findViewById(R.id.text_show_conver);
        final TextView view_answer = (TextView) findViewById(R.id.text_view_anser);
        final LinearLayout layout_click_to_listent = (LinearLayout) findViewById(R.id.layout_click_to_listen);
        // load question vao mang
        Question cauhoinen;
        String tmp_cauhoi = new String();
        String tmp_conver = new String();

        tmp_cauhoi = cauhoi;
        tmp_conver = conver;

        // In the conversation each '*' becomes a blank line between turns; in the answer key each
        // '*' becomes a single line break.
        String new_conver = tmp_conver.replace("*", "\r\n\r\n");
        String new_answer = traloi.replace("*", "\r\n");

        show_conver.setText(new_conver.trim());
        view_answer.setText(new_answer);
        //khoi tao anwser khong hien
        check_answer.setVisibility(View.GONE);
        show_conver.setVisibility(View.GONE);
        view_answer.setVisibility(View.GONE);
        layout_click_to_listent.setVisibility(View.GONE);

        Question_Obj nd = new Question_Obj();
        String tieude = new String();
        String ndcau = tmp_cauhoi;
        // Turning '*' into '/' makes both a separator, so the text splits into tokens read five at
        // a time: a title and four options per question. Question i uses tokens 5i to 5i+4, so the
        // loop needs at least 20 tokens; fewer throws ArrayIndexOutOfBoundsException.
        ndcau = ndcau.replace("*", "/");
        String[] a = ndcau.split("/");
        int dem = a.length;
        int j1 = 0;

        mang_cauhoi_truyen = new ArrayList<Question>();
        // doc cac cau hoi vao mang: moi cau gom tieu de va 4 lua chon
        for (int i = 0; i < 4; i++) {
            nd.setTieude(a[j1].trim());
            nd.setNum1(a[j1 + 1]);
            nd.setNum2(a[j1 + 2]);
            nd.setNum3(a[j1 + 3]);
            nd.setNum4(a[j1 + 4]);

            // The same Question_Obj is refilled each pass before a new Question view is built from
            // it and added to question_layout.
            cauhoinen = new Question(List_Listenbk1.this, null, nd);
            question_layout.addView(cauhoinen);

            mang_cauhoi_truyen.add(cauhoinen);
            cauhoinen.setVisibility(View.VISIBLE);
            // IDs 1000 to 1003, one per question in order.
            cauhoinen.setId(i + 1000);

            j1 = j1 + 5;
        }

        //Code for ads
        initAdFullscreen();
        // If the interstitial has not loaded yet, display_quangcao starts the polling thread that
        // shows it later.
        if (flag_quangcao == 0) {
            display_quangcao();
        }

        // Listener to seek forward
        next.setOnClickListener(new View.OnClickListener() {
            // Jumps ahead only when at least 3000 ms remain, otherwise wraps to the start.
            // Example: at 58000 of 60000 ms, 61000 exceeds the duration, so it seeks to 0.
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekBackwardTime);
                } else {
                    // back to starting position
                    mp.seekTo(0);
                }

            }
        });

        // Listener to seek backward
        pre.setOnClickListener(new View.OnClickListener() {
            // Jumps back only when at least 3000 ms have played, otherwise goes to the end.
            // Example: at 1500 ms, 1500 - 3000 is negative, so it seeks to the duration.
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // backward song
                    mp.seekTo(currentPosition - seekForwardTime);
                } else {
                    // jump to end position
                    mp.seekTo(mp.getDuration());
                }

            }
        });

        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);

        //Button play
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection, a prepared player toggles pause or start and restarts the
                // seek bar refresh; an unprepared one shows the downloading dialog, which
                // onPrepared dismisses.
                if (flag_connect) {
                    if (flag_play == 1) {

                        PlayAudio();
                        updateProgressBar();

                    } else {

                        show_downloading();

                    }

                } else {

                    show_internet_connect();
                }
            }
        });
        //nut click vao nguoi de nghe
        btn_click_to_listen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Only the first press can start playback, and only if the audio is prepared; the
                // flag is set even when it is not, so later presses just toggle the panel.
                if (flag_play == 1 && flag_click_to_listen == 0) {
                    PlayAudio();
                    updateProgressBar();
                } else if (flag_play == 0) {
                    show_downloading();
                }

                flag_click_to_listen = 1;
                if (layout_click_to_listent.getVisibility() == View.VISIBLE) {
                    collapse_view(layout_click_to_listent);
                } else {
                    expand_view(layout_click_to_listent);
                }

            }
        });

        //nut hien cau hoi

        btn_hien_cauhoi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Visibility decides the direction: a visible panel collapses, a hidden one
                // expands.
                if (question_layout.getVisibility() == View.VISIBLE) {
                    collapse_view(question_layout);
                } else {
                    expand_view(question_layout);
                }
            }
        });

        // nut check answer
        btn_check_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replacing '*' in the field itself leaves no '*' for later clicks, so repeated
                // clicks split the same text.
                traloi = traloi.replace("*", "/");

                String[] new_answer = traloi.split("/");
                ArrayList<String> anser_tick = new ArrayList<String>();
                ArrayList<String> answer_question = new ArrayList<String>();
                // cau1 to cau4 are joined only for display and for the toggle test below; scoring
                // uses getAnswer_text.
                String cau1 = mang_cauhoi_truyen.get(0).getAnswer();
                String cau2 = mang_cauhoi_truyen.get(1).getAnswer();
                String cau3 = mang_cauhoi_truyen.get(2).getAnswer();
                String cau4 = mang_cauhoi_truyen.get(3).getAnswer();

                for (int i = 1; i < 5; i = i + 1) {

                    String traloi = mang_cauhoi_truyen.get(i - 1).getAnswer_text();
                    answer_question.add(traloi);

                }
                for (int i = 0; i < 4; i++) {

                    // Each key entry is split on '.', and the text after the first '.' is the
                    // expected answer. Example: an entry "1. text" gives tokens "1" and " text",
                    // so "text" is stored. An entry with no '.' throws
                    // ArrayIndexOutOfBoundsException.
                    String ont1 = new_answer[i];

                    ont1 = ont1.replace(".", "/");
                    String[] new_ont = ont1.split("/");

                    anser_tick.add(new_ont[1].trim());
                }

                String result = "";
                int num_dung = 0;

                // One point per question whose selected text equals the expected text exactly,
                // case included, giving a score from 0 to 4.
                for (int i = 0; i < 4; i++) {

                    String one = anser_tick.get(i);
                    String two = answer_question.get(i);
                    if (one.equals(two)) {
                        num_dung += 1;

                    }
                }

                String your_answer = cau1 + cau2 + cau3 + cau4;
                result = "Your Answer :\n" + your_answer + "*******"
                        + "\nYour Scrore: " + num_dung + "/" + 4 + ".";
                check_answer.setText(result);

                boolean is_visible = (check_answer.getVisibility() == View.VISIBLE);

                // The panel closes only when it is visible and the answers are unchanged since the
                // last click; a changed answer refreshes the result and keeps or opens the panel.
                if (your_answer.equals(tmp_answer) & is_visible) {
                    collapse_view(check_answer);

                } else {

                    expand_view(check_answer);
                }

                tmp_answer = cau1 + cau2 + cau3 + cau4;

            }
        });
        // button hien dap an
        btn_xem_dap_an.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (view_answer.getVisibility() == View.VISIBLE) {
                    collapse_view(view_answer);
                } else {
                    expand_view(view_answer);

                }
            }
        });

        // button hien tailieu
        btn_view_tailieu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (show_conver.getVisibility() == View.VISIBLE) {
                    collapse_view(show_conver);
                } else {
                    expand_view(show_conver);
                }

            }
        });

    }

    // chuan bi phat audio tu link
    public void prepaire(String url) {
        try {
            // The URL goes straight to the player for streaming. Any exception is printed and
            // swallowed, so flag_play stays 0 and the play button keeps showing the downloading
            // dialog.
            mp.setDataSource(url.trim());
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    // From here play and click-to-listen start the audio instead of showing the
                    // dialog.
                    flag_play = 1;
                    progress_download.setProgress(100);
                    try {
                        // The try covers download_dialog being null when the user never asked to
                        // play before preparation finished.
                        download_dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void initAdFullscreen() {


        // A new interstitial is built and loaded for each activity; its listener only sets
        // flag_tai_quangcao, and showing is left to display_quangcao.
        adInterstitial = new InterstitialAd(this);

        adInterstitial.setAdUnitId(ADMOD_FULLSCREEN);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adInterstitial.loadAd(adRequest);
        adInterstitial.setAdListener(new StartAdFullscreenListener());

    }

    // Inner class to listen for when the interstitial ad finishes loading
    class StartAdFullscreenListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Only a loaded interstitial sets the flag that display_quangcao and the polling loop
            // wait for.
            if (adInterstitial != null) {
                if (adInterstitial.isLoaded()) {
                    flag_tai_quangcao = 1;
                }

            }

        }


    }


    // Show the interstitial ad once it has loaded
    public void display_quangcao() {
        // Shows the ad at once if loaded and marks it shown; otherwise starts the polling thread,
        // which calls back here once loading has finished.
        if (flag_tai_quangcao == 1) {
            adInterstitial.show();
            flag_quangcao = 1;
        } else {
            check_quangcao();
        }

    }

    private void check_quangcao() {
        new Thread(new Runnable() {
            public void run() {
                // Runs on a background thread, sleeping 1 s per pass and posting the check to the
                // UI Handler, since showing the ad touches UI. The loop ends only when
                // flag_quangcao becomes 1.
                while (flag_quangcao == 0) {
                    try {
                        Thread.sleep(1000);
                        check_hien_quangcao.post(new Runnable() {
                            public void run() {
                                //kiem tra xem đa tai xong quang cao chua

                                if (flag_tai_quangcao == 1) {

                                    display_quangcao();
                                }
                            }

                        });
                    } catch (Exception e) {

                    }

                }

            }
        }).start();
    }

    private void kiemtra_internet() {

        new Thread(new Runnable() {
            public void run() {
                // Same pattern as check_quangcao: every second displayData runs on the UI thread
                // until it sets isRunning to false.
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        check_internet.post(new Runnable() {
                            public void run() {
                                //kiem tra xem ket noi internet
                                displayData();
                            }

                        });
                    } catch (Exception e) {

                    }

                }

            }
        }).start();

    }

    /**
     * Unlike haveInternet, this also requires isConnected. On success it sets flag_connect, starts
     * preparation and stops the polling loop; otherwise flag_connect stays false.
     */
    private void displayData() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            flag_connect = true;
            prepaire(link_audio);
            isRunning = false;
        } else {
            flag_connect = false;
        }
    }

    /**
     * A null NetworkInfo means no active network; any non-null one counts as online.
     */
    public static boolean haveInternet(Context ctx) {

        NetworkInfo info = ((ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        if (info == null) {
            return false;
        }
        return true;

    }

    /**
     * Toggles between pause and start and swaps the play button image to match the new state.
     */
    public void PlayAudio() {
        if (mp.isPlaying()) {
            mp.pause();
            // Changing button image to play button
            play.setBackgroundResource(R.drawable.btn_play);
        } else {
            // Resume song
            mp.start();
            // Changing button image to pause button
            play.setBackgroundResource(R.drawable.btn_pause);
        }
    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // The first refresh runs 100 ms later; after that the Runnable reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Runnable that refreshes the seekbar on the UI handler
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // The position and duration are turned into a value for the 0 to 100 bar by utils. The
        // Runnable reposts itself every 100 ms until removed by a seek bar touch, completion,
        // onDestroy or a key press.
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);

            // Running this thread after 100 milliseconds
            songProgressBar.setProgress(progress);
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 (progress_bar_type) builds a horizontal ProgressDialog with a 0 to 100 range;
        // any other id returns null.
        if (id != progress_bar_type) {
            return null;
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Prepairing file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(true);
        pDialog.show();
        return pDialog;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
    }

    /**
     * Stops refreshes while the user drags, so the timer does not move the thumb under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The dropped 0 to 100 value is turned back into milliseconds by utils using the duration,
        // the player seeks there, and refreshes start again.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        int currentPosition = utils.progressToTimer(seekBar
                .getProgress(), totalDuration);

        // forward or backward to certain seconds
        mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Stops refreshing the bar once playback ends.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    // override destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release, so the refresh Runnable does not query a released
        // player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press stops the seek bar refresh, and while the audio is not prepared the file
        // at filename is deleted before the default key handling runs.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.sendEmptyMessageDelayed(0, 0);
        if (flag_play == 0) {
            File listen_file = new File(filename);
            listen_file.delete();
        }
        return super.onKeyDown(keyCode, event);
    }


    // Hien thi thong bao Downloading
    public void show_downloading() {
        // Stored in download_dialog so the prepared callback can close it; its OK button only
        // dismisses it.
        download_dialog = new AlertDialog.Builder(this)
                .setTitle("Downloading")
                .setMessage("Please wait...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }

    // hien thi thong bao : khong ket noi internet

    public void show_internet_connect() {
        new AlertDialog.Builder(this)
                .setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    public static void expand_view(final View v) {
        // The view is measured to find its full height, then starts at 0 and is made visible so it
        // can grow.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows linearly with time and switches to WRAP_CONTENT at the end so later
                // content changes still resize it. Example: a 300 px target at density 2 lasts 150
                // ms and is 150 px tall at the halfway point.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration above is the height in pixels divided by density, about 1 dp per
        // millisecond.
        v.startAnimation(a);
    }

    public static void collapse_view(final View v) {
        // Uses the last measured height. It shrinks linearly and the view is set to GONE at the
        // end, which is what the toggle buttons check. Example: 200 px at density 2 lasts 100 ms
        // and is 150 px tall a quarter of the way in.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Same timing rule as expand_view: height in pixels divided by density gives the duration
        // in milliseconds.
        v.startAnimation(a);
    }


}
