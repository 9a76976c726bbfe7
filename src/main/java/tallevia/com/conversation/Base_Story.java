/*
 * Builds a story screen as a LinearLayout: it shows a title and a cleaned-up article with
 * tap-to-translate words, zoom and expand/collapse panels, and plays the story's audio through one
 * shared MediaPlayer. The constructor picks the audio source. With write permission and an
 * existing local file it prepares that file. Otherwise it streams from the link when online, or
 * starts a background loop that checks connectivity every second until it can stream. The fields
 * flag_connect and flag_play (0, 1, 2) are set by these paths and gate what the play and
 * click-to-listen buttons do. Downloads run in AsyncTasks that write under external storage and
 * drive a 0–100 progress bar. onRequestPermissionsResult here is a plain method rather than an
 * override, so it only runs when something calls it.
 */
package tallevia.com.conversation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import renberix.com.thuongdung.Thuong_Dung;
import tallevia.com.dailyenglishconversations.ConfigSetting;
import tallevia.com.dailyenglishconversations.R;
import tallevia.com.dailyenglishconversations.Utilities;

import translate.coder.translate.TranslateTran;
import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

/**
 * All playback and UI state lives in fields shared by the constructor's listeners, the timer
 * Runnable, the two polling threads and the download tasks, so changing one path usually affects
 * the others.
 */
public class Base_Story extends LinearLayout {

    /**
     * Elapsed time, shown as minutes:seconds by mUpdateTimeTask.
     */
    TextView time_count;
    /**
     * Total length, filled once by update_ui_time after the player is prepared.
     */
    TextView time_total;
    long currentDuration;
    /**
     * Rebuilt on every dich call so it only ever holds the one TextView being made clickable.
     */
    ArrayList<TextView> wordList;
    /**
     * Request code 7, passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 7;
    ZoomControls zoomControls;
    /**
     * Keeps the kiemtra_internet loop alive; set true when the constructor finds no network and
     * cleared by displayData once a connection is seen.
     */
    boolean isRunning = false;
    Thuong_Dung thuong_dung = new Thuong_Dung();
    /**
     * Current story text size, starting at 19; each zoom click moves it by 3, e.g. 19 to 22 to 25.
     */
    int size = 19;
    //kiem tra internet
    private Handler check_internet = new Handler();
    /**
     * Lets the check_audio thread run dung_mp3 on the view's thread.
     */
    private Handler check_co_audio = new Handler();
    /**
     * Schedules mUpdateTimeTask every 100 ms and is the handle used to cancel it in dung_mp3.
     */
    private Handler mHandler = new Handler();
    /**
     * Moves to 1 only in the constructor when a local file exists, and to 2 in onPrepared or after
     * the play button's synchronous prepare succeeds.
     */
    private int flag_play = 0; // 0:chua play,kthi xem fail, 1:dang load, 2: load xong~ play dc
    /**
     * True when the constructor or displayData sees a network, or when a local file was found; the
     * play button refuses to do anything else while false.
     */
    private boolean flag_connect = false;
    /**
     * After the first click-to-listen press this becomes 1, and later presses only toggle the
     * panel without touching playback.
     */
    private int flag_click_to_listen = 0;
    private Button play, pre, next;
    private TextView text_title;
    private TextView text_story;
    private Button btn_pdf;
    private ProgressBar progressBar4;
    private LinearLayout layout_click_to_listent;
    private SeekBar songProgressBar;
    /**
     * The single player reused for streaming and local playback; each prepare path calls reset
     * first so a new data source can be set.
     */
    private MediaPlayer mp = new MediaPlayer();
    private int seekForwardTime = 3 * 1000; // 3000 milliseconds = 3 seconds
    private int seekBackwardTime = 3 * 1000; // 3000 milliseconds = 3 seconds
    private Utilities utils;
    /**
     * Keeps the check_audio loop running; dung_mp3 clears it so the release happens once and the
     * loop ends.
     */
    private boolean flag_audio = true;
    /**
     * 1 while the repeat switch is on; the completion listener restarts playback only in that
     * case.
     */
    private int lap = 0;
    private String link_audio, story, base_url_pdf = ConfigSetting.Host + "/renberix/pdf/";
    private String title;
    private String filename, filename_pdf;
    private String name_pdf, url_pdf;
    /**
     * dung_mp3 stops and releases the player only once this is 0; the constructor sets it to 1 and
     * nothing in this class sets it to 0.
     */
    public int co_audio;
    /**
     * Folder prefixes for downloaded audio and PDFs; the download tasks create them with mkdirs
     * before writing.
     */
    public String base_filename, base_filename_pdf;
    ProgressBar progress_download;
    Switch repeate;
    Context mycontext;
    Context mContext;
    Activity activity;
    DictionaryDialogGlobe dicDialog;


    /**
     * title and song are joined with three spaces for the header, article is cleaned into the
     * story text, and filename is the bare name of the audio file inside the listen folder.
     */
    public Base_Story(final Context context, Activity activity, AttributeSet attrs, String title, String link_audio, String article, String filename, String song) {
        super(context, attrs);
        this.activity = activity;
        this.mycontext = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.base_story, this, true);
        mContext = context;
        time_count = view.findViewById(R.id.time_count);
        time_total = view.findViewById(R.id.time_total);
        this.title = title + "   " + song;
        this.link_audio = link_audio;
        // Rewrites a fixed host prefix in the audio link to ConfigSetting.Host, so streaming and
        // downloads use the configured server.
        this.link_audio = this.link_audio.replace("http://media-site.example", ConfigSetting.Host);
        // The PDF name is derived from the already rewritten audio link, and the PDF URL and local
        // path are both built from it.
        name_pdf = thuong_dung.get_name_pdf(this.link_audio);
        url_pdf = base_url_pdf + name_pdf;
        this.story = article;

        progressBar4 = (ProgressBar) view.findViewById(R.id.progressBar4);
        //chuyen thanh story
        story = story.replace("</blockquote>", "");
        // The numbered markers *1* to *5* must go before the bare-asterisk replacement below, or
        // their asterisks would become blank lines around the digits; e.g. "A*2*B*C" becomes "AB"
        // then "AB\r\n\r\nC".
        story = story.replace("*1*", "");
        story = story.replace("*2*", "");
        story = story.replace("*3*", "");
        story = story.replace("*4*", "");
        story = story.replace("*5*", "");
        story = story.replace("</p>", "");
        story = story.replace("*", "\r\n\r\n");
        story = story.trim();
        text_title = (TextView) view.findViewById(R.id.title);
        text_title.setText(this.title);
        // The context is cast to Activity here, so this view must be built with an Activity
        // context.
        dicDialog = new DictionaryDialogGlobe((Activity) context);
        text_story = (TextView) view.findViewById(R.id.text_show_conver);
        btn_pdf = (Button) view.findViewById(R.id.btn_pdf);
        text_story.setText(story);


        //zoom
        zoomControls = (ZoomControls) findViewById(R.id.zoomControls);
        // Zoom in adds 3 to size, then re-sets the plain text and runs dich again because setText
        // with a String drops the clickable spans dich added.
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                text_story.setTextSize(size + 3);
                size = size + 3;
                text_story.setText(story);
                dich(text_story);
            }
        });
        // Zoom out mirrors zoom in, subtracting 3 each click, e.g. 19 to 16 to 13, and re-applies
        // the translation spans the same way.
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                text_story.setTextSize(size - 3);
                size = size - 3;
                text_story.setText(story);
                dich(text_story);
            }
        });
//lap
        repeate = (Switch) view.findViewById(zalnevan.com.audiobook.englishtest.R.id.repeate);
        // lap simply mirrors the switch state; it is read when the track completes, not when the
        // switch changes.
        repeate.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lap = 1;
                } else {
                    lap = 0;
                }
            }
        });
        // co audio
        co_audio = 1;
        // Both folders sit under the external storage root, in a folder named by the app_name
        // string from the translate library's resources.
        base_filename = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(translate.coder.translate.R.string.app_name) + "/listen/";
        base_filename_pdf = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(translate.coder.translate.R.string.app_name) + "/pdfs/";
        // Full local path of this story's audio; the file-exists check, prepair_off, the play
        // button and DownloadFileFromURL all use this same path.
        this.filename = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(translate.coder.translate.R.string.app_name) + "/listen/" + filename;
        this.filename_pdf = base_filename_pdf + name_pdf;

        // Shared 0–100 bar that both download tasks update; it starts at 0 and is set straight to
        // 100 when a local file already exists.
        progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
        progress_download.setVisibility(View.VISIBLE);
        progress_download.setProgress(0);
        progress_download.setMax(100);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.create();
        builder.setMessage("Please Wait").setTitle("Loading Audio...");
        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        // Dragging only seeks while audio is playing, and the 0–100 bar value is scaled to
        // milliseconds, e.g. progress 25 of a 120000 ms track seeks to 30000.
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mp.isPlaying()) {
                    int currentPosition = mp.getDuration() * songProgressBar.getProgress() / 100;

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
        // Without repeat the player just stops at the end; with lap == 1 it restarts.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (lap == 1) mediaPlayer.start();

            }
        });
        utils = new Utilities();
        final Button showConver = (Button) findViewById(R.id.btn_show_conver);
        final Button click_to_listen = (Button) findViewById(R.id.btn_click_to_listen);
        play = (Button) findViewById(R.id.btn_play);
        pre = (Button) findViewById(R.id.btn_pre);
        next = (Button) findViewById(R.id.btn_next);
        next.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_next);
        pre.setBackgroundResource(zalnevan.com.audiobook.audiobooklibrary.R.drawable.btn_pre);
        play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_play);
        layout_click_to_listent = (LinearLayout) findViewById(R.id.layout_click_to_listen);
        // The story text and the listen panel start hidden and are shown with the animated
        // expand_view and collapse_view helpers.
        text_story.setVisibility(View.GONE);
        layout_click_to_listent.setVisibility(View.GONE);
        showConver.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (text_story.getVisibility() == View.VISIBLE) {
                    collapse_view(text_story);
                } else {
                    expand_view(text_story);
                }
            }
        });

        // Jumps 3 s forward when that stays inside the track, otherwise wraps to the start; e.g.
        // at 58000 of 60000 ms, 61000 exceeds the duration so it seeks to 0.
        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
        // Jumps 3 s back, or to the end when fewer than 3 s have played; e.g. at 2000 ms, 2000 −
        // 3000 < 0 so it seeks to the duration.
        pre.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // backward song
                    mp.seekTo(currentPosition - seekForwardTime);
                } else {
                    // forward to end position
                    mp.seekTo(mp.getDuration());
                }

            }
        });
        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // kiem tra internet
                if (flag_connect) {
                    //ket noi internet
					if(flag_play==1){
                        // flag_play 1 means a local file was found but its async prepare may not
                        // have finished, so the file is prepared synchronously here; if that
                        // throws, the flag stays 1 and the downloading dialog is shown instead.
                        try{
                            mp.reset();
                            mp.setDataSource(Base_Story.this.filename);
                            mp.prepare();
                            flag_play=2;
                        }
                        catch (IOException e){

                        }
                    }
					// PlayAudio toggles play and pause, and updateProgressBar schedules another
					// round of the timer task on each press.
					if (flag_play == 2) {
                        PlayAudio();
                        updateProgressBar();
                    } else {
                        show_downloading();
                    }
                } else {
                    //khong ket noi
                    show_internet_connect();
                }
            }
        });

        click_to_listen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first press can start audio: state 2 plays, state 0 shows the
                // downloading dialog, and state 1 does nothing here.
                if ((flag_play != 1)&&(flag_click_to_listen==0)) {
                    if (flag_play == 2) {
                        PlayAudio();
                        updateProgressBar();
                    }
                    else
                        if(flag_play==0){
                            show_downloading();
                        }
                }
                // Set after the checks above, so every later press just expands or collapses the
                // panel.
                flag_click_to_listen = 1;
                if (layout_click_to_listent.getVisibility() == View.GONE)
                    expand_view(layout_click_to_listent);
                else
                    collapse_view(layout_click_to_listent);
            }
        });
        //xu ly khi chua cap quyen write cho ung dung tren cho may
        if (ContextCompat.checkSelfPermission(mycontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            Log.d("quyen", "chua cap quyen");
            // Without write permission the local file is never checked, and audio is streamed when
            // online or polled for connectivity otherwise.
            if (haveInternet(mycontext)) {
                //co net
                flag_connect = true;
                prepair_onl(this.link_audio);
            } else {
                //khong co net; kiem tra lien tuc
                isRunning = true;
                kiemtra_internet();
            }
        } else {
            Log.d("quyen", "da cap quen write ext");
            // With permission, an existing file is treated as connected and already downloaded, so
            // the download button is disabled and the file is prepared asynchronously; onPrepared
            // later raises flag_play from 1 to 2.
            File file = new File(this.filename);
            if (file.exists()) {
                flag_play = 1;
                flag_connect = true;
                progress_download.setProgress(100);
                progressBar4.setVisibility(GONE);
                btn_pdf.setBackgroundResource(R.drawable.btn_downloaded);
                btn_pdf.setEnabled(false);
                prepair_off(this.filename);
            } else {
                // No local file: same choice as the no-permission branch, stream now or poll every
                // second until a network appears.
                if (haveInternet(mycontext)) {
                    //co net
                    flag_connect = true;
                    prepair_onl(this.link_audio);
                } else {
                    //khong co net; kiem tra lien tuc
                    isRunning = true;
                    kiemtra_internet();
                }
            }
        }


        // Asks for write permission first; the answer arrives through onRequestPermissionsResult,
        // which opens the same download prompt on a grant.
        btn_pdf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(mycontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("quyen", "chua cap quyen");
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    Log.d("quyen", "da cap quen write ext");
                    // show_redownloading starts DownloadFileFromURL on link_audio, so this button
                    // fetches the audio file into the listen folder.
                    show_redownloading();
                }

            }
        });
        // Starts the one-second check_audio loop and makes the initial story text tappable for
        // translation.
        check_audio();
        dich(text_story);
    }

    /**
     * Registers word-click handling on the given TextView through WordSpanTran; each tapped word
     * is handed to the TranslateTran instance, whose highlight colour is colorPrimary.
     */
    private void dich(TextView textView) {
        wordList = new ArrayList<>();
        wordList.add(textView);

        TranslateTran tran = new TranslateTran(mContext);
        tran.setColor(getResources().getColor(translate.coder.translate.R.color.colorPrimary));
        WordListennerTran listennerTran = new WordListennerTran() {
            @Override
            public void translateWord(String word) {
                tran.settupLang(word);
            }
        };
      WordSpanTran.click(wordList, listennerTran);
    }

    /**
     * Ignores other request codes and empty result arrays, and looks only at the first result
     * since just one permission is requested.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if ((grantResults.length > 0) && (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("quyen", "da cap quyen");
                show_redownloading();

            } else {
                Log.d("quyen", "tu choi");
                show_dialog_not_allow_write();
            }
        }
    }

    public void show_dialog_not_allow_write() {
        new AlertDialog.Builder(mycontext)
                .setTitle("Permissions denied !")
                .setMessage("You can't download or listen to audios")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Returns true for any non-null active network, whether or not it is connected; displayData
     * additionally requires isConnected.
     */
    public static boolean haveInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Measures the view to find its full height, starts it at height 0 and visible, then grows it
     * in proportion to animation time and restores WRAP_CONTENT on the last frame.
     */
    public static void expand_view(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is one millisecond per dp of height, e.g. 600 px at density 2.0 gives 300 ms.
        int duration = (int) (targtetHeight / v.getContext().getResources()
                .getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Shrinks from the current measured height toward 0 and sets GONE on the final frame;
     * expand_view resets the height, so the two can alternate on one view.
     */
    public static void collapse_view(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        int duration = (int) (initialHeight / v.getContext().getResources()
                .getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    public void show_downloading() {
        new AlertDialog.Builder(mContext)
                .setTitle("Downloading")
                .setMessage("Please wait...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Confirming starts the audio download in the background; declining leaves everything
     * unchanged.
     */
    public void show_redownloading() {
        new AlertDialog.Builder(mContext)
                .setTitle("Download audio file !")
                .setMessage("Do you want to download ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //download audio
                        new DownloadFileFromURL().execute(link_audio);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(learnenglish.com.audiobook.grammar.R.drawable.download)
                .show();
    }

    /**
     * Pauses if playing, otherwise starts, and swaps the play button image to match the new state.
     */
    public void PlayAudio() {
        if (mp.isPlaying()) {
            mp.pause();
            // Changing button image to play button
            play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_play);
        } else {
            // Resume song
            mp.start();
            // Changing button image to pause button
            play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_pause);
        }

    }

    /**
     * Each call posts one more copy of mUpdateTimeTask, which then reposts itself every 100 ms.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Reads duration and position, converts them to a 0–100 value through Utilities, and writes
     * minutes:seconds without zero padding; e.g. 65000 ms gives 65 s, 1 minute and 5 s, shown as
     * "1:5". The loop only stops when dung_mp3 removes it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mp.getDuration();
            currentDuration = mp.getCurrentPosition();

            // Updating progress bar
            int progress = utils.getProgressPercentage(
                    currentDuration, totalDuration);
            songProgressBar.setProgress(progress);
            //get time
            try {
                currentDuration = mp.getCurrentPosition();
            } catch (Exception e) {
            }
            int time_s = (int) currentDuration / 1000;
            int time_m = time_s / 60;
            time_s = time_s - time_m * 60;
            time_count.setText(time_m + ":" + time_s);
            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);

        }
    };

    /**
     * Runs on the view's thread from the polling loop; the first connected check starts streaming
     * and clears isRunning so the loop ends after its current sleep.
     */
    private void displayData() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            flag_connect = true;
            prepair_onl(this.link_audio);
            isRunning = false;
        } else {
            flag_connect = false;
        }
    }

    /**
     * The flag_audio guard makes the stop, timer removal and release happen at most once, and
     * clearing it also ends the check_audio loop.
     */
    private void dung_mp3() {
        if (co_audio == 0 && flag_audio) {
            flag_audio = false;
            mp.stop();
            mHandler.removeCallbacks(mUpdateTimeTask);
            mp.release();
        }
    }

    public void show_internet_connect() {
        new AlertDialog.Builder(getContext())
                .setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public void show_pdf_done() {
        new AlertDialog.Builder(getContext())
                .setTitle("Pdf downloaded")
                .setMessage("Pdf downloaded :" + filename_pdf)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.pdf)
                .show();
    }

    /**
     * Background thread that wakes every second and posts displayData to the view's thread until
     * isRunning is false.
     */
    private void kiemtra_internet() {
        new Thread(new Runnable() {
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        check_internet.post(new Runnable() {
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

    /**
     * Background thread that wakes every second and posts dung_mp3 while flag_audio stays true.
     */
    private void check_audio() {
        new Thread(new Runnable() {
            public void run() {
                while (flag_audio) {
                    try {
                        Thread.sleep(1000);
                        check_co_audio.post(new Runnable() {
                            public void run() {
                                dung_mp3();

                            }
                        });
                    } catch (Exception e) {
                    }
                }

            }
        }).start();
    }

    /**
     * Async prepare of the local file; onPrepared marks the player ready, hides the spinner and
     * fills the total time. Any exception is swallowed, leaving flag_play unchanged.
     */
    private void prepair_off(String url) {
        try {
            mp.reset();
            mp.setDataSource(url);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer arg0) {
                    flag_play = 2;
                    progressBar4.setVisibility(GONE);
                    // get duration
                    update_ui_time();
                }
            });
            play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_play);
        } catch (Exception e) {
        }
    }

    /**
     * Same as prepair_off but with the streaming URL; it is called from the constructor and from
     * displayData once a network appears.
     */
    private void prepair_onl(String url) {
        try {
            mp.reset();
            mp.setDataSource(url);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    flag_play = 2;
                    progressBar4.setVisibility(GONE);
                    update_ui_time();
                }
            });
            play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_play);
        } catch (Exception e) {
        }
    }

    /**
     * Skips durations of 1 ms or less, then starts the timer and shows minutes and seconds; e.g.
     * 185000 ms gives 185 s, 0 h, 3 m and 5 s, shown as "3m:5s".
     */
    private void update_ui_time() {
        int duration = mp.getDuration();
        if (duration > 1) {
            updateProgressBar();
            //tinh thoi gian
            int time_s = duration / 1000;
            int time_h = time_s / 3600;
            int time_m = (time_s - time_h * 3600) / 60;
            time_s = time_s - time_h * 3600 - time_m * 60;
            time_total.setText(time_m + "m:" + time_s + "s");
        }
    }


    /**
     * Downloads the audio into filename after deleting any old copy. It returns an empty string on
     * success and null on failure, and onPostExecute only marks the download finished on a
     * non-null result.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            String result = new String();
            String murl = url[0];
            File f = new File(filename);
            if (f.exists()) {
                try {
                    f.delete();
                } catch (Exception e) {
                }
            }
            if (murl != null && murl != "")
                try {
                    int count;
                    URL This_url = new URL(murl);
                    System.out.println(This_url.toString());
                    URLConnection conection = This_url.openConnection();
                    // Asks for an uncompressed response so the reported content length matches the
                    // bytes actually read, keeping the percentage correct.
                    conection.setRequestProperty("Accept-Encoding", "identity");
                    conection.connect();
                    int lenghtOfFile = conection.getContentLength();
                    // download the file
                    InputStream input = new BufferedInputStream(This_url.openStream(), 8192);
                    // Creates the listen folder before opening the output file, since
                    // FileOutputStream does not create missing folders.
                    File folder = new File(base_filename);
                    folder.mkdirs();
                    System.out.println(folder.toString());
                    OutputStream output = new FileOutputStream(filename);
                    System.out.println(filename);
                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) (total * 100 / lenghtOfFile));
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e));
                    // On any error the partial file is deleted so the constructor's exists check
                    // won't later treat it as a finished download.
                    new File(filename).delete();
                    result = null;
                }
            return result;
        }

        /**
         * Runs on the UI thread with the percentage string published from doInBackground.
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (file_url == null) return;
            progress_download.setProgress(100);
            try {
                btn_pdf.setBackgroundResource(R.drawable.btn_downloaded);
                btn_pdf.setEnabled(false);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Same download flow as DownloadFileFromURL but targeting filename_pdf; its catch only logs,
     * so the result is never null and onPostExecute always sets the bar to 100.
     */
    class DownloadPdfFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            String result = new String();
            String murl = url[0];
            File f = new File(filename_pdf);
            if (f.exists()) {
                try {
                    f.delete();
                } catch (Exception e) {
                }
            }
            if (murl != null && murl != "")
                try {
                    int count;
                    URL This_url = new URL(murl);
                    System.out.println(This_url.toString());
                    URLConnection conection = This_url.openConnection();
                    conection.setRequestProperty("Accept-Encoding", "identity");
                    conection.connect();
                    int lenghtOfFile = conection.getContentLength();
                    // download the file
                    InputStream input = new BufferedInputStream(This_url.openStream(), 8192);
                    File folder = new File(base_filename_pdf);
                    folder.mkdirs();
                    System.out.println(folder.toString());
                    OutputStream output = new FileOutputStream(filename_pdf);
                    System.out.println(filename_pdf);
                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) (total * 100 / lenghtOfFile));
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());

                }
            return result;
        }

        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            progress_download.setProgress(100);
            // The "Pdf downloaded" dialog appears only while co_audio is 1.
            if (co_audio == 1)
                show_pdf_done();
        }

    }

}
