/*
 * Shows one book chapter, loaded from the local database by the intent extra row_id_chapter, as a
 * title and an HTML body with a custom font, zoom buttons and tap-to-translate words, and plays
 * the chapter's audio under it. Playback uses a copy in the public Downloads folder when that file
 * exists and storage permission is granted. Otherwise it streams the link when a network is
 * present, or polls connectivity once a second until it can prepare. The shared MediaPlayer mp,
 * flag_connect and flag_play decide what the play button does, and a handler loop keeps the time
 * label and seek bar in step. Downloads go through DownloadManager below Android 9 and through an
 * AsyncTask from Android 9 on; both share the cancel flag and the download buttons. Audio focus,
 * phone calls, the becoming-noisy broadcast, and banner and interstitial ads are also wired here,
 * and each receiver or listener registered in onCreate is released in onDestroy.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import zalnevan.com.audiobook.classicbooks.Model.Books;
import zalnevan.com.audiobook.classicbooks.Model.DatabaseHandler_Mix;
import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.thuongdung.Thuong_Dung;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

import translate.coder.translate.TranslateTran;
import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

/**
 * The activity is passed as the focus listener to requestAudioFocus and abandonAudioFocus, so
 * onAudioFocusChange below receives focus changes for this screen.
 */
public class List_Story_Tow extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Static, so the banner view outlives this instance; onDestroy, onPause and onResume check it
     * for null before using it.
     */
    private static AdView adView;
    private static LinearLayout layout_ad;
    /**
     * Set to 1 by StartAdFullscreenListener once the interstitial reports it is loaded.
     */
    private static int flag_tai_quangcao;
    /**
     * Created only by initAdFullscreen, which onCreate calls on about half of the openings;
     * otherwise it stays null, and display_quangcao relies on its own try/catch.
     */
    private InterstitialAd adInterstitial;
    /**
     * Cleared when playback is stopped on back press or in dung_mp3.
     */
    private boolean flag_audio = true;
    /**
     * Duration in milliseconds, filled in by the prepared callback and used as the denominator for
     * the seek bar percentage.
     */
    long totalDuration;
    public String base_filename;
    ZoomControls zoomControls;
    ArrayList<Base_Story> arr_base_story = new ArrayList<>();
    TextView desc, txt_time, txt_time_count;
    private LayoutInflater inflater;
    Dialog dialog;
    DatabaseHandler_Mix db;
    Typeface type;
    private String id_get, link_audio;
    String content;
    Context mContext;
    /**
     * While true, the background thread started by kiemtra_internet keeps waking each second to
     * recheck the network; displayData clears it once a connection is found.
     */
    boolean isRunning = false; // use for check intenet
    /**
     * Created on the main thread, so runnables posted to it from the polling thread run on the UI
     * thread and may touch views.
     */
    private Handler check_internet = new Handler(); // use for check intenet
    private Handler check_co_audio = new Handler();
    ArrayList<TextView> wordList;
    /* audio variable */
    private Handler mHandler = new Handler();
    /**
     * 0 until the player has prepared or a download task has ended; once it is 1, the play button
     * toggles playback instead of showing the "Prepairing" dialog.
     */
    private int flag_play = 0;
    /**
     * True once a local file or a network has been found; pre_audio does nothing while it is
     * false.
     */
    private boolean flag_connect = false;
    private SeekBar songProgressBar;
    private Button play;
    /**
     * A single player for the activity's whole life, reset before each new data source and
     * released in onDestroy.
     */
    private MediaPlayer mp = new MediaPlayer();
    private int seekForwardTime = 3000; // 3000 milliseconds
    private int seekBackwardTime = 3000; // 3000 milliseconds
    private Utilities utils;
    /**
     * dung_mp3 stops playback only while this is 0, which is its default value.
     */
    public int co_audio;
    /**
     * Body text size, starting at 19 and moved by 3 on each zoom click.
     */
    int size = 19;


    ProgressBar progress_load_audio;

    private InterstitialAd interstitialAd;

    /**
     * Playback rate kept between 0.5 and 1.5 by the speed dialog; it is applied in the prepared
     * callback and in the dialog.
     */
    float speed = 1.0f;
    /**
     * Position in milliseconds, 3 s before the current one and clamped at 0, computed when
     * changing speed on the running player fails.
     */
    int time_audio = 0;
    Button select_speed;

    /* for phone listenning */
    private boolean ongoingCall = false;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /* end */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set right after this, so every findViewById call below depends on it
        // coming first.
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        setContentView(R.layout.lib_classic_list_story_tow);

        // Used by haveInternet and displayData to reach ConnectivityManager.
        mContext = getBaseContext();

        layout_ad = (LinearLayout) findViewById(R.id.admodLayout);


        db = new DatabaseHandler_Mix(getApplicationContext());

        /** -------------- Hide Action Bar -------------------**/
        try {
            // With a NoActionBar theme getActionBar returns null, and the catch swallows the
            // resulting exception.
            getActionBar().hide();
        }
        catch (Exception e){

        }


        // The bar's range of 0 to 100 matches the percentages the download task publishes.
        progre_download_audio = (ProgressBar) findViewById(R.id.progre_download_audio);
        progre_download_audio.setMax(100);
        progre_download_audio.setVisibility(View.GONE);
        /** -------------------------- Admod show ------------------------**/

        MobileAds.initialize(this, getResources().getString(R.string.appid));

        adView = (AdView) this.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(ConfigSetting.testdevice)
                .build();

        // Loads the banner; onPause, onResume and onDestroy forward the lifecycle to it.
        adView.loadAd(adRequest);
        /** -------------------------------------------------------------**/

        /* khoi tao audio de download tren may */

        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Both DownloadManager receivers are unregistered in onDestroy; adding another register
        // call here needs a matching unregister there.
        registerReceiver(onNotificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        // mgr is shared by download_audio, which enqueues requests, and cancel_download, which
        // removes the last one.
        mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        btn_download = (Button) findViewById(R.id.btn_download);
        // Hidden until the prepared callback or a download receiver shows it again.
        btn_download.setVisibility(View.GONE);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        /* end of initialize audio download phone */
        /*select speed*/
        select_speed = (Button) findViewById(R.id.select_speed);
        select_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the speed picker, which pauses playback while it is open.
                show_dialog_audio();
            }
        });
        /**--------------------- Audio Focus -----------------------**/

        callStateListener();
        registerBecomingNoisyReceiver();
        requestAudioFocus();

        /** ---------------------------------------------------------**/
        select_speed.setVisibility(View.GONE);
        /* end initialize phone calling */

        txt_time_count = (TextView) findViewById(R.id.txt_time_count);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // nextInt(10) yields 0 to 9, and values 5 to 9 load the interstitial, so about half of the
        // openings prepare a full-screen ad; the value 7, for example, loads one and 3 does not.
        int diff = new Random().nextInt(10);
        Log.d("diff :",diff+"");
        if ( diff >= 5) {
            initAdFullscreen();
        }


        // Row id of the chapter passed by the launching screen; it selects the record read below.
        id_get = getIntent().getStringExtra("row_id_chapter");

        // createDataBase runs before openDataBase, and any failure of either is ignored, so
        // get_books still runs.
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {

        }

        // After this the chapter title, HTML text and audio link are held in fields and the
        // database is no longer needed.
        Books book = db.get_books(id_get);

        String title = book.getChapter_title();
        content = book.getChapter_text();
        link_audio = book.getChapter_link_audio();
        // Rewrites a fixed remote prefix to the configured host's audiobooksfiles folder;
        // streaming, the local-file lookup and downloads all use this rewritten link.
        link_audio = link_audio.replace("http://etc.usf.edu/lit2go/audio/mp3/", ConfigSetting.Host + "/audiobooksfiles/");
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_diag_download();
            }
        });
        // Closed right after the single read; nothing later in the activity queries it again.
        db.close();

        // The font asset is loaded once and reused for the title and for every re-render of the
        // body.
        type = Typeface.createFromAsset(getAssets(), "fonts/DEVROYE_.ttf");

        TextView text = (TextView) findViewById(R.id.title_chapter);
        txt_time = (TextView) findViewById(R.id.txt_time);
        text.setText(title);
        text.setTypeface(type);
        desc = (TextView) findViewById(R.id.content_chapter);
        // Html.fromHtml renders the chapter's HTML markup as styled text.
        desc.setText(Html.fromHtml(content));
        desc.setTypeface(type);
        zoomControls = (ZoomControls) findViewById(R.id.zoomControls);
        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each zoom-in click adds 3, so starting at 19 the sizes go 22, 25 and so on; the
                // text and typeface are then set again and dich runs on the new text.
                desc.setTextSize(size + 3);
                size = size + 3;
                desc.setText(Html.fromHtml(content));
                desc.setTypeface(type);
                dich(desc);
            }
        });
        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror of zoom in: 19 becomes 16, then 13; no lower bound is enforced.
                desc.setTextSize(size - 3);
                size = size - 3;
                desc.setText(Html.fromHtml(content));
                desc.setTypeface(type);
                dich(desc);
            }
        });


        // A local copy is tried first; then a network, which makes prepaire stream the link; with
        // neither, a dialog is shown and connectivity polling starts.
        if (check_file_audio(link_audio)) {
            /*neu co file local download ve thi se play*/
            flag_connect = true;
            prepaire(link_audio);

        } else {
            /*neu chua co file thi phai xem xem khi play co nen cho download hay khong*/
            if (haveInternet(mContext)) {
                flag_connect = true;
                prepaire(link_audio);

            } else {

                // Set before the thread starts; otherwise the polling loop would see false and
                // exit at once.
                isRunning = true;
                show_internet_connect();// xu li trong thread vi khi man hinh moi dc mo ket noi internet se chua co
                kiemtra_internet();
            }
        }


        play = (Button) findViewById(R.id.btn_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local file toggles playback directly; a streamed link toggles only once
                // prepared (flag_play is 1), shows the "Prepairing" dialog while still preparing,
                // and shows the connection dialog when no network has been found.
                if (check_file_audio(link_audio)) {
                    PlayAudio();
                } else {
                    if (flag_connect) {
                        if (flag_play == 1) {
                            PlayAudio();

                        } else {
                            show_downloading();
                        }
                    } else {
                        show_internet_connect();
                    }
                }
            }
        });


        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);

        // Listener
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only on release and only while playing; with a 200000 ms track
                // and the thumb at 25, the target is 200000 * 25 / 100 = 50000 ms.
                if (mp.isPlaying()) {
                    int progress = songProgressBar.getProgress();
                    int currentPosition = mp.getDuration() * progress / 100;
                    // forward or backward to certain seconds
                    mp.seekTo(currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });

        // Needed once mUpdateTimeTask runs, which is started from the prepared callback.
        utils = new Utilities();

        progress_load_audio = (ProgressBar) findViewById(R.id.progress_load_audio);

        //------------------------------------------------------
        dich(desc);
    }

    //------------dich------------------
    private void dich(TextView mycontent) {
        // A new one-element list on each call, so a zoom click passes only the current body view.
        wordList = new ArrayList<TextView>();
        wordList.add(mycontent);

        // The translation helper is tinted with the app's primary colour.
        final TranslateTran tran = new TranslateTran(this);
        tran.setColor(getResources().getColor(R.color.colorPrimary));
        //---------------- click text


        WordListennerTran ww = new WordListennerTran() {
            @Override
            public void translateWord(String word) {
                // The tapped word is handed to the translation helper.
                tran.settupLang(word);

            }

        };
        // Connects the listener to the views in wordList.
        WordSpanTran.click(wordList, ww);
    }
    //--------------------end dich----------------------

    public void prepaire(String link_audio) {
        /*------------------ hien thi btn download neu co file -------------*/
        update_if_exist_audio(link_audio);
        /*-------------end----------------*/
        if(check_file_audio(link_audio)){
            // A local copy always wins over streaming, even when a network is present.
            pre_audio(get_path_audio(link_audio));
        }
        else {
            // Without a connection nothing is prepared here, and the play button keeps showing the
            // connection dialog.
            if (flag_connect) {
                pre_audio(link_audio);
            }
        }
    }


    public void pre_audio(String link_audio) {


        // Guards both local and streamed sources, so callers must set flag_connect to true first.
        if (flag_connect) {

            try {
                // reset returns the reused player to its idle state, which setDataSource requires.
                mp.reset();
                mp.setDataSource(link_audio);
                // Prepares without blocking the UI; the listener set below does the work once the
                // player is ready.
                mp.prepareAsync();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //version ->= 23
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PlaybackParams myPlayBackParams = new PlaybackParams();
                            myPlayBackParams.setSpeed(speed);
                           mp.setPlaybackParams(myPlayBackParams);
                            select_speed.setVisibility(View.VISIBLE);
                        }
                        // Playback starts as soon as preparation finishes, and the progress loop
                        // starts with it.
                        Play();
                        updateProgressBar();
                        btn_download.setVisibility(View.VISIBLE);
                        flag_play = 1;
                        progress_load_audio.setVisibility(View.GONE);

                         // For a 754000 ms track: 754 s, gio = 0, phut = 754 / 60 = 12, giay = 754
                         // - 720 = 34, so the label reads "12m:34s"; the hour part is not
                         // displayed.
                         totalDuration = mp.getDuration() ;
                        if(totalDuration > 1){
                            long z = totalDuration /1000 /3600;
                            int gio = (int) z;
                            int phut = (int) ((totalDuration/1000) - (gio*3600)) /60;
                            int giay = (int) ((totalDuration/1000) - (gio*3600) - (phut*60) );
                            txt_time.setText(phut + "m:" + giay + "s");
                        }
                    }
                });
            } catch (Exception e) {
            }


        }
    }



    /**
     * Shown when play is pressed while a streamed source is still preparing.
     */
    public void show_downloading() {

        new AlertDialog.Builder(this).setTitle("Prepairing").setMessage("Please wait...").setPositiveButton(android.R.string.yes, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();


    }



    /**
     * The button toggles; Play and Pause also swap the button icon.
     */
    public void PlayAudio() {
        if (mp.isPlaying())
            Pause();
        else
            Play();
    }

    public void Play() {
        mp.start();
        // The pause icon shows while playing, the play icon while paused.
        play.setBackgroundResource(android.R.drawable.ic_media_pause);
    }

    public void Pause() {
        mp.pause();
        play.setBackgroundResource(android.R.drawable.ic_media_play);
    }

    public void updateProgressBar() {
        // The first tick comes after 200 ms; each tick then reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 200);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            /** -- them vao hien thi thoi gian--**/
            long currentSecond = mp.getCurrentPosition();

            // The (int) cast applies before the division; at 125000 ms, phut = 2 and giay = 125 -
            // 120 = 5, so the label reads "2:5".
            int phut = (int) currentSecond/ 1000/ 60;
            int giay =(int) currentSecond/ 1000 ;
            giay = giay - (phut*60);
            txt_time_count.setText( phut+":"+giay);
            /** -----------------------------------**/
            // Updating progress bar
                int progress = utils.getProgressPercentage(currentSecond, totalDuration);
                songProgressBar.setProgress(progress);
                // Reposts every 500 ms until onDestroy removes the callbacks.
                mHandler.postDelayed(this, 500);

        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Runs on the main thread through check_internet, and unlike haveInternet it also requires
     * isConnected() to be true.
     */
    private void displayData() {

        ConnectivityManager ConnectionManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected() == true) {
            flag_connect = true;
            // Stops the polling thread after its current sleep and prepares the audio now that a
            // network exists.
            isRunning = false;
            prepaire(link_audio);
        } else {
            flag_connect = false;
        }
    }

    /**
     * Stops playback only while co_audio is 0.
     */
    private void dung_mp3() {
        if (co_audio == 0) {
            flag_audio = false;
            mp.stop();
        }
    }


    //________START SHOW NOTIFICATION_________
    public void show_internet_connect() {
        new AlertDialog.Builder(this)
                .setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")
                .setPositiveButton(android.R.string.yes,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    /**
     * Returns true whenever an active network entry exists, without checking whether it is
     * connected.
     */
    public static boolean haveInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null;
    }

    private void kiemtra_internet() {

        // Sleeps one second per pass and hands each check to the main thread, until isRunning
        // becomes false.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        // View and player work must happen on the UI thread, so the check is
                        // posted instead of being run here.
                        check_internet.post(new Runnable() {
                            @Override
                            public void run() {
                                displayData();

                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }).start();
    }

    //________END SHOW NOTIFICATION_________
    public static void expand_view(final View v) {
        // Measures the view's natural height first, then animates its height from 0 up to that
        // height.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the height becomes WRAP_CONTENT, so later content changes can
                // still resize the view.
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
        // The duration set above is the height in pixels divided by density, i.e. 1 dp per
        // millisecond; a 300 px view at density 2 expands in 150 ms.
        v.startAnimation(a);
    }

    public static void collapse_view(final View v) {
        // Starts from the height measured in the last layout pass and shrinks to nothing over the
        // same 1 dp/ms timing.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden rather than left at 0 height.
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
        v.startAnimation(a);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                // The cancel flag makes a running download loop stop at its next chunk before the
                // activity closes.
                cancel_down_audio_flag = true;
                flag_audio = false;
                mp.stop();
            } catch (Exception s) {

            }

            try {
                // Shows the interstitial if one was loaded; when none was created, the exception
                // is caught.
                display_quangcao();
            } catch (Exception s) {

            }

            // finish, then the default back handling.
            finish();
            super.onBackPressed();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // Banner, player, audio focus, call listener, update loop and all three receivers are
        // released here, matching their setup in onCreate.
        if(adView !=null){
            adView.destroy();
        }
        if (mp != null) {
            // stop, then release; the player cannot be used after this.
            mp.stop();
            mp.release();
        }
        removeAudioFocus();

        //Handle when activity is destroyed
        if (phoneStateListener != null) {
            // LISTEN_NONE stops the call-state callbacks registered in callStateListener.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        }
        // Stops further progress ticks, which would otherwise read the released player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        unregisterReceiver(becomingNoisyReceiver);


        unregisterReceiver(onComplete);
        unregisterReceiver(onNotificationClick);
        super.onDestroy();
    }


    /*---------------------audio listenning --------------------*/
    public void show_dialog_audio() {
        // A new dialog on each call, stored in the field so the OK handler can dismiss it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogaudio);
        Button button = (Button) dialog.findViewById(R.id.ok);
        final SeekBar seekbar_audio = (SeekBar) dialog.findViewById(R.id.seekbar_audio);
        seekbar_audio.setMax(100);
        // Maps speed back to the 0 to 100 bar: speed 1.0 gives (1.0 - 0.5) * 100 = 50.
        seekbar_audio.setProgress((int) ((speed - 0.5) *100));

        /* stop audio */
        if (mp.isPlaying() == true) {
            // Playback is paused while the user picks a speed; the OK handler resumes it.
            Pause();
        }


        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // Bar 0 gives 0.5x, 50 gives 1.0x and 100 gives 1.5x.
                speed = (float) (0.5 + seekbar_audio.getProgress() * 0.01);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        PlaybackParams myPlayBackParams = new PlaybackParams();
                        myPlayBackParams.setSpeed(speed);
                        mp.setPlaybackParams(myPlayBackParams);
                        // Applying the speed and calling Play resumes playback at the new rate.
                        Play();
                    } catch (Exception e) {
                        // If changing the rate on the running player throws, a rewind point 3 s
                        // back (not below 0) is stored and the audio is prepared again, which
                        // restarts it from the beginning at the new speed.
                        time_audio = mp.getCurrentPosition() - 3000;
                        if (time_audio < 0)
                            time_audio = 0;

                        prepaire(link_audio);
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));

                    }
                }

            }

        });

        dialog.show();
    }


    /**
     * Creates the interstitial and starts loading it; it is shown only on back press.
     */
    public void initAdFullscreen() {
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getResources().getString(R.string.full));

        /** ----------------**/
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        /** ------------**/
        adInterstitial.loadAd(adRequest);
        // The listener records a successful load in flag_tai_quangcao.
        adInterstitial.setAdListener(new StartAdFullscreenListener());


    }

    public void display_quangcao() {
        try {
            // Throws if adInterstitial was never created; the catch keeps the back press working.
            adInterstitial.show();
        } catch (Exception e) {

        }


    }

    class StartAdFullscreenListener extends AdListener {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Sets the flag only when the ad really reports as loaded.
            if ((adInterstitial == null) || (!adInterstitial.isLoaded())) {

            } else {
                flag_tai_quangcao = 1;


            }

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient and permanent losses pause, ducking lowers the volume to 10%, and gain
        // restores full volume without restarting playback.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mp != null) {
                    mp.isPlaying();
                    // Restores full volume after a duck.
                    mp.setVolume(1.0f, 1.0f);
                }
                Log.d("foscus audio", "gain");
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Pause also switches the button back to the play icon.
                if (mp.isPlaying()) Pause();
                Log.d("foscus audio", "lost transient");
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback
                if (mp.isPlaying()) Pause();
                Log.d("foscus audio", "lost");
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level

                if (mp.isPlaying()) mp.setVolume(0.1f, 0.1f);
                Log.d("foscus audio", "can duck");
                break;

        }
    }

    /* download audio */

    Button btn_download, btn_cancel;
    private DownloadManager mgr = null;
    /**
     * Id of the last DownloadManager request; it stays -1 until enqueue returns a real id.
     */
    private long lastDownload =- 1L;



    /**
     * A confirmation dialog; only the yes button starts download_audio.
     */
    public void show_diag_download() {
        new AlertDialog.Builder(this)
                .setTitle("Download this audio")
                .setMessage("Do you want to download this audio file ?")
                .setPositiveButton(android.R.string.yes,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                download_audio();

                                    }
                        })
                                                 .setNegativeButton(android.R.string.no, new android.content.DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing

                            }

                        })
                .setIcon(R.drawable.btn_download_xanh).show();

    }

	/*---------------------BroadcastReceiver ------- DON'T DELETE ------------*/
	/***
     * Receiver when the download is completed
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on every download-complete broadcast, without matching lastDownload, and refreshes
        // the button from whether the local file now exists.
        public void onReceive(Context ctxt, Intent intent) {
            if(check_file_audio(link_audio))
            {
                btn_download.setEnabled(false);
                btn_download.setBackground(getResources().getDrawable(R.drawable.btn_download_ok));
                btn_download.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }
            else{
                btn_download.setEnabled(true);
                btn_download.setBackground(getResources().getDrawable(R.drawable.btn_down));
                btn_download.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }
        }

    };

    /***
     * Open the downloads screen
     */
    BroadcastReceiver onNotificationClick = new BroadcastReceiver() {

        // Opens the system downloads screen when the download notification is tapped.
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(ctxt, "Audio is downloading..." , Toast.LENGTH_LONG).show();

            startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        }

    };

	/*---------------END BROADCASERECIVER----------------------*/

    public void download_audio() {
        // Without write permission this only requests it and starts no download.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("quyen", "chua cap quyen");
            // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE is an
            // app-defined int constant. The callback method gets the
            // result of the request.
            ActivityCompat.requestPermissions(List_Story_Tow.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            // có lẽ đã cấp quyền
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Below Android 9 the system DownloadManager is used; from Android 9 on,
                // DownloadFileFromURL copies the file itself.
                Log.d("quyen", "da cap quen write ext");
                // Swaps the download button for the cancel button while the request runs.
                findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_download).setVisibility(View.GONE);
                Log.d("download click", "down...");
                Uri uri = Uri.parse(link_audio);
                String filename = Thuong_Dung.get_name(link_audio);
                // Makes sure the public Downloads folder exists before the download is enqueued
                // into it.
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

                // Allows Wi-Fi or mobile data but not roaming; the destination name matches
                // get_path_audio, so check_file_audio finds the finished file.
                lastDownload = mgr.enqueue(new DownloadManager.Request(uri)
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                                DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Audio downloading...")
                        .setDescription(filename)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                filename));

            } else {

                /*
                 * Download the audio file in the background
                 * */
                new DownloadFileFromURL().execute(link_audio);

            }
        }

    }

    /**
     * A disabled button with the finished icon means a local copy exists; otherwise it is enabled
     * with the download icon.
     */
    public void update_if_exist_audio(String link_audio) {
        if (check_file_audio(link_audio)) {

            btn_download.setBackground(getResources().getDrawable(R.drawable.btn_download_ok));
            btn_download.setEnabled(false);
        } else {
            btn_download.setBackground(getResources().getDrawable(R.drawable.btn_down));
            btn_download.setEnabled(true);
        }
    }
    /**
     * Reports false whenever write permission is missing, so in that case playback always streams.
     */
    public boolean check_file_audio(String link_audio){
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Builds the expected local path for this link and checks that the file exists.
            String path_audio = get_path_audio(link_audio);
            boolean isFileExist = Thuong_Dung.check_file_exist(path_audio);
            if (isFileExist) {
                return true;
            } else {
                return false;
            }
        }
        return flag;
    }
    /**
     * Public Downloads directory plus "/" plus the name that Thuong_Dung.get_name returns for the
     * link.
     */
    public String get_path_audio(String link_audio){
        String filename = Thuong_Dung.get_name(link_audio);
        String path_audio = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/" + filename;
        return  path_audio;
    }
    /**
     * Request code passed to requestPermissions so a result callback can recognise this request.
     */
    public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 7;
    /* cancel download audio */
    public void cancel_download(View view) {
        // Removes the DownloadManager request with the stored id.
        mgr.remove(lastDownload);
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        findViewById(R.id.btn_download).setVisibility(View.VISIBLE);
        btn_download.setBackground(getResources().getDrawable(R.drawable.btn_down));
        // Also stops a running DownloadFileFromURL, whose loop checks this flag.
        cancel_down_audio_flag = true;
    }



    ProgressBar progre_download_audio;
    /**
     * Shared by the UI thread and the download loop; set by cancel and back press, reset in
     * onPreExecute.
     */
    boolean cancel_down_audio_flag = false;
    /**
     * Background Async Task to download file
     * */
     class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and used in onPostExecute to delete an incomplete file.
         */
        String  filenamepath;

        /**
         * Before starting background thread
         * Show the download progress bars
         * */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work: shows cancel and the progress bars
            // and hides the download button.
            btn_cancel.setVisibility(View.VISIBLE);
            btn_download.setVisibility(View.GONE);
            progress_load_audio.setVisibility(View.VISIBLE);
            progre_download_audio.setVisibility(View.VISIBLE);
            progre_download_audio.setMax(100);
            // Cleared so an earlier cancel does not stop this new download.
            cancel_down_audio_flag = false;
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String filename;
            String result = new String();
            // The rewritten audio link passed to execute.
            String urlplace = f_url[0];
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

            filename = Thuong_Dung.get_name(urlplace);
            filenamepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + filename;
            boolean exists = (new File(filenamepath)).exists();
            // An existing file counts as done: progress shows 100 and the non-null empty result
            // makes onPostExecute report success.
            if (exists) {
                publishProgress("100");
                flag_play = 1;

                return result;

            }
            if ((urlplace != null) && (urlplace != "")) {
                try {
                    URL url = new URL(f_url[0]);
                    System.out.println(url.toString());
                    URLConnection conection = url.openConnection();
                    // Identity encoding keeps the body uncompressed, so the content length matches
                    // the bytes read.
                    conection.setRequestProperty("Accept-Encoding", "identity");
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // Output stream to write file

                    OutputStream output = new FileOutputStream(filenamepath);
                    // Reads in 1 KB chunks from the 8 KB buffered stream.
                    byte data[] = new byte[1024];

                    long total = 0;
                    // Ends at end of stream or once the cancel flag is set; a cancelled file is
                    // left partial and deleted in onPostExecute.
                    while (((count = input.read(data)) != -1) && !cancel_down_audio_flag) {
                        // Progress is total * 100 / length; after 512000 of 2048000 bytes it
                        // publishes 25.
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int)((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                    // A non-null result tells onPostExecute the copy finished.
                    return result;

                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                    // null marks failure, so onPostExecute shows "Download Failed" and deletes the
                    // file.
                    return null;
                }
            }



            return result;


        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {

            // setting progress percentage
            progre_download_audio.setProgress(Integer.parseInt(progress[0]));


        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            /* download file*/
            try {
                // Success needs both no cancel and a non-null result; otherwise the button is
                // re-enabled and the partial file removed.
                if(!cancel_down_audio_flag && file_url != null) {
                    btn_cancel.setVisibility(View.GONE);
                    btn_download.setVisibility(View.VISIBLE);
                    btn_download.setBackgroundResource(R.drawable.btn_download_ok);
                    btn_download.setEnabled(false);
                    progress_load_audio.setVisibility(View.GONE);
                    progre_download_audio.setVisibility(View.GONE);
                    Toast.makeText(List_Story_Tow.this,"Audio Downloaded",Toast.LENGTH_SHORT).show();
                }
                else {
                    btn_download.setEnabled(true);
                    btn_download.setBackgroundResource(R.drawable.btn_down);
                    btn_download.setVisibility(View.VISIBLE);
                    progre_download_audio.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    progress_load_audio.setVisibility(View.GONE);
                    Toast.makeText(List_Story_Tow.this,file_url == null ? "Download Failed" : "Canceled Download",Toast.LENGTH_SHORT).show();
                    // Deletes the partial file after a cancel or a failure.
                    Thuong_Dung.delete_file(filenamepath);
                }
            }
            catch (Exception e){

            }
            // Set whatever the outcome, so the play button toggles playback afterwards.
            flag_play = 1;


        }

    }





    /* handle audio focus */
    private boolean requestAudioFocus() {
        // audioManager is assigned here, so this must run before removeAudioFocus.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }
    /**
     * Returns whether the system granted giving up focus.
     */
    private boolean removeAudioFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this);
    }
   private AudioManager audioManager;
    private void registerBecomingNoisyReceiver() {
        // Registered in onCreate and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, intentFilter);
    }
    //Handle incoming phone calls
    private void callStateListener() {
        // Get the telephony manager
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //Starting listening for PhoneState changes
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing or an active call pauses; returning to idle resumes only if this
                // listener did the pausing.
                switch (state) {
                    //if at least one call exists or the phone is ringing
                    //pause the MediaPlayer
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mp != null && mp.isPlaying()) {
                            mp.pause();
                            // Remembers the pause so idle resumes only audio that was playing.
                            ongoingCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Phone idle. Start playing.
                        if (mp != null) {
                            // The flag is cleared before resuming, so a later idle state does not
                            // restart playback.
                            if (ongoingCall) {
                                ongoingCall = false;
                                resumeMedia();
                            }
                        }
                        break;
                }
            }
        };
        // Register the listener wit the telephony manager
        // Listen for changes to the device call state.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    private void resumeMedia() {
        // Starts the player only when it is not already playing.
        if (!mp.isPlaying()) {
            mp.start();
        }
    }
	/*Broadcast Receiver to automatically stop audio --------- work with dont delete ------*/
	private BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
		// Pauses the player directly when the system signals that audio output is becoming noisy.
		@Override
		public void onReceive(Context context, Intent intent) {
            //pause audio on ACTION_AUDIO_BECOMING_NOISY
            mp.pause();
		}
	};

	/*----------------------END AUdio Focus -------------*/

    @Override
    public void onPause() {

        // Forwards the activity pause to the banner ad.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity resume to the banner ad.
        if(adView !=null){
            adView.resume();
        }

    }
}
