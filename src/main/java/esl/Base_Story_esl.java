/*
 * A custom view that shows a story's title and HTML article text and wraps one MediaPlayer with
 * play/pause, 3-second skip buttons, a percentage seek bar, a repeat switch and elapsed/total time
 * labels. The constructor picks the audio source: if write permission is granted and the mp3
 * already exists under external storage, it plays that file. Otherwise it streams the remote link
 * when a network is active, or starts a one-second polling thread that streams once a connection
 * appears. The int and boolean flags carry playback and source state between the click listeners,
 * the MediaPlayer callbacks and two background polling threads. Those threads post their work back
 * through Handlers, and AsyncTasks download the audio or PDF to external storage while updating
 * the same progress bar.
 */
package esl;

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
import android.text.Html;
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
import tallevia.com.dailyenglishconversations.Utilities;
import tallevia.com.dailyenglishconversations.ConfigSetting;
import tallevia.com.dailyenglishconversations.R;

import translate.coder.translate.TranslateTran;
import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

/**
 * Inflates base_story with attachToRoot true, so the layout becomes this view's children and the
 * findViewById calls in the constructor search this view.
 */
public class Base_Story_esl extends LinearLayout {


    /**
     * Request code passed to ActivityCompat.requestPermissions and compared in
     * onRequestPermissionsResult, so both sides must use this same value.
     */
    public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 7;
    /**
     * Keeps the kiemtra_internet loop alive. It is set true just before that loop starts and
     * cleared by displayData once a connection is found.
     */
    boolean isRunning = false;
    Thuong_Dung thuong_dung = new Thuong_Dung();
    private String story, title, link_audio;
    TextView time_count,time_total;
    private TextView text_title, text_story;
    private ProgressBar progressBar4;
    private LinearLayout layout_click_to_listent;
    private Button play, pre, next,btn_pdf;
    private SeekBar songProgressBar;
    private Handler check_internet = new Handler();
    private Handler check_co_audio = new Handler();
    private Handler mHandler = new Handler();
    /**
     * Playback state: 0 means no source is ready yet, 1 means a local file was found and
     * prepair_off was launched, and 2 means the player is prepared and may be started or paused.
     */
    private int flag_play = 0;
    /**
     * True once a source exists, either a network or a local file. While it is false the play
     * button only shows the no-internet dialog.
     */
    private boolean flag_connect = false;
    /**
     * Becomes 1 after the first click on the listen button, so only that first click can
     * auto-start playback and later clicks only toggle the panel.
     */
    private int flag_click_to_listen = 0;
    private MediaPlayer mp = new MediaPlayer();
    private int seekForwardTime = 3000; // 3000 milliseconds
    private int seekBackwardTime = 3000; // 3000 milliseconds
    /**
     * Keeps the check_audio loop running. dung_mp3 clears it when it releases the player, so the
     * release happens once and the loop ends.
     */
    private boolean flag_audio = true;
    /**
     * Set to 1 by the repeat switch; the completion listener restarts playback only while it is 1.
     */
    private int lap = 0;
    ZoomControls zoomControls;
    private String base_url_pdf =ConfigSetting.Host+"/renberix/pdf/";
    ArrayList<TextView> wordList;
    Context mContext;
    /**
     * Set to 1 in the constructor. When other code sets it to 0, the next check_audio tick stops
     * and releases the player. The PDF task shows its completion dialog only while it is 1.
     */
    public int co_audio;
    public String base_filename,base_filename_pdf;
    private String filename;
    private String filename_pdf;
    ProgressBar progress_download;
    Switch repeate;
    private Utilities utils;
    private String url_pdf,name_pdf;
    long currentDuration;
    /**
     * Current story text size for TextView.setTextSize, which uses sp units by default. It starts
     * at 19 and each zoom click changes it by 3.
     */
    int size = 19;
    Context mycontext;
    Activity activity;
    /**
     * Runs on mHandler every 100 ms once updateProgressBar posts it. It converts position and
     * duration into a seek-bar percentage through Utilities and rewrites the elapsed label. Only
     * dung_mp3 removes it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            // Both values come from the player on every tick, so the bar follows seeks made by the
            // buttons and by the seek bar.
            long totalDuration = mp.getDuration();
            currentDuration = mp.getCurrentPosition();

            // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            songProgressBar.setProgress(progress);
            try {
                currentDuration = mp.getCurrentPosition();
            }catch (Exception e){}
            // Splits milliseconds into minutes and seconds without zero padding, e.g. 125400 ms
            // gives 125 s, minute 2, second 5, shown as "2:5".
            int second = (int) currentDuration / 1000;
            int minute = second/60;
            second = second - minute*60;
            time_count.setText(minute+":"+second);
            // Running this task again after 100 milliseconds
            mHandler.postDelayed(this, 100);

        }
    };

    /**
     * name_audio and title_b are joined by three spaces into the title, link is the remote audio
     * URL, article is the story HTML, and name_mp3 is the file name looked for in the local listen
     * folder.
     */
    public Base_Story_esl(Context context, Activity activity, AttributeSet attrs, String name_audio, String link, String article, String name_mp3, String title_b) {
        super(context, attrs);
        this.activity = activity;
        this.mycontext = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.base_story, this, true);
        mContext = context;
        time_count = layout.findViewById(R.id.time_count);
        time_total = layout.findViewById(R.id.time_total);
        this.title = name_audio+ "   "+title_b;
        this.link_audio = link;
        // Swaps a fixed host prefix for ConfigSetting.Host before anything else uses the link. The
        // PDF name and URL below are derived from the rewritten link.
        link_audio = link_audio.replace("http://www.audio-source.example", ConfigSetting.Host);
        name_pdf = thuong_dung.get_name_pdf(link_audio);
        url_pdf = base_url_pdf + name_pdf;
        this.story = article;
        progressBar4 = (ProgressBar) layout.findViewById(R.id.progressBar4);
        // Strips closing tags and the numbered markers *1* to *5* first. The later replacement
        // turns every remaining lone "*" into a blank line, and would otherwise also split those
        // markers, e.g. "a*2*b" becomes "ab" while "a*b" becomes "a\r\n\r\nb".
        story = story.replace("</blockquote>", "");
        story = story.replace("*1*", "");
        story = story.replace("*2*", "");
        story = story.replace("*3*", "");
        story = story.replace("*4*", "");
        story = story.replace("*5*", "");
        story = story.replace("</p>", "");
        story = story.replace("*", "\r\n\r\n");
        story = story.trim();
        text_title = (TextView) layout.findViewById(R.id.title);
        text_title.setText(title);
        text_story = (TextView) layout.findViewById(R.id.text_show_conver);
        btn_pdf = (Button) layout.findViewById(R.id.btn_pdf);
        // The text is rendered through Html.fromHtml, so tags left in the article are interpreted
        // as formatting.
        text_story.setText(Html.fromHtml(story));
        zoomControls =  this.findViewById(R.id.zoomControls);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies the new size before updating the field, then sets the text again and
                // reruns dich so the word-tap translation is attached to the freshly set text.
                text_story.setTextSize(size + 3);
                size+=3;
                text_story.setText(Html.fromHtml(story));
                dich(text_story);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of zoom in: each click lowers the size by 3 and reapplies the text and
                // the translation setup.
                text_story.setTextSize(size - 3);
                size-=3;
                text_story.setText(Html.fromHtml(story));
                dich(text_story);
            }
        });
        repeate = layout.findViewById(zalnevan.com.audiobook.englishtest.R.id.repeate);
        repeate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lap = 1;
                }else{
                    lap = 0;
                }
            }
        });


        // Marks this view as active. check_audio tears the player down only after co_audio becomes
        // 0.
        co_audio = 1;
        // The folders sit under external storage in a directory named after the app string:
        // "listen" holds mp3s and "pdfs" holds PDFs. filename is the exact local path checked
        // below to choose between offline and streaming playback.
        base_filename = Environment.getExternalStorageDirectory() + "/" + getResources().getString(translate.coder.translate.R.string.app_name) + "/listen/";
        base_filename_pdf = Environment.getExternalStorageDirectory() + "/" + getResources().getString(translate.coder.translate.R.string.app_name) + "/pdfs/";
        filename = Environment.getExternalStorageDirectory() + "/" + getResources().getString(translate.coder.translate.R.string.app_name) + "/listen/" + name_mp3;
        filename_pdf = base_filename_pdf+name_pdf;
        progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
        // Shows download progress as a 0–100 percentage. It is filled to 100 immediately when the
        // local file already exists.
        progress_download.setVisibility(VISIBLE);
        progress_download.setProgress(0);
        progress_download.setMax(100);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.create();
        alertDialog.setMessage("Please Wait");
        alertDialog.setTitle("Loading Audio...");
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The seek bar works in percent (max 100) rather than milliseconds; mUpdateTimeTask and
        // the stop-tracking handler convert between the two.
        songProgressBar = findViewById(R.id.seekBar1);
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing; a drag while paused is overwritten on the next tick.
                // Example: progress 40 of a 200000 ms track gives 40 * 200000 / 100 = 80000 ms.
                if (mp.isPlaying()) {
                    int totalDuration = mp.getDuration();
                    int currentDuration = songProgressBar.getProgress() * totalDuration / 100;
                    mp.seekTo(currentDuration);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With repeat off, nothing is done and the player stays in the completed state
                // until play is pressed again.
                if(lap ==1) mp.start();
            }
        });
        utils = new Utilities();
        Button btn_show_conver = (Button) findViewById(R.id.btn_show_conver);
        Button btn_click_to_listen = (Button) findViewById(R.id.btn_click_to_listen);
        play = (Button) findViewById(R.id.btn_play);
        pre = (Button) findViewById(R.id.btn_pre);
        next = (Button) findViewById(R.id.btn_next);
        next.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_next);
        pre.setBackgroundResource(zalnevan.com.audiobook.audiobooklibrary.R.drawable.btn_pre);
        play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_play);

        layout_click_to_listent = (LinearLayout) findViewById(R.id.layout_click_to_listen);
        // The story text and the listen panel both start hidden, and their buttons toggle them
        // through expand_view and collapse_view.
        text_story.setVisibility(GONE);
        layout_click_to_listent.setVisibility(GONE);
        btn_show_conver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text_story.getVisibility() == VISIBLE) {
                    collapse_view(text_story);
                } else {
                    expand_view(text_story);
                }
            }
        });
        // Skips ahead 3 s, or jumps back to the start when less than 3 s remain. Example: at 58000
        // ms of 60000, 58000 + 3000 exceeds 60000, so it seeks to 0.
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
                    // wrap around to starting position
                    mp.seekTo(0);
                }
            }
        });

        // Skips back 3 s, or jumps to the end when fewer than 3 s have played. Example: at 2000
        // ms, 2000 - 3000 is negative, so it seeks to the full duration.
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
                    // wrap around to end position
                    mp.seekTo(mp.getDuration());
                }
            }
        });

        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);
        play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // Without a source it only shows the no-internet dialog. When a local file was
                // found (flag_play 1), it resets and prepares the player synchronously and moves
                // to state 2. If that throws an IOException, flag_play stays 1 and the downloading
                // dialog is shown instead.
                if (flag_connect) {


                    if (flag_play == 1) {
                        try {
                            mp.reset();
                            mp.setDataSource(filename);
                            mp.prepare();
                            flag_play = 2;

                        } catch (IOException e) {
                        }
                    }

                    // In state 2 the click toggles play or pause and schedules the time updater;
                    // in any other state the user is told to wait.
                    if (flag_play == 2) {
                        PlayAudio();
                        updateProgressBar();
                    } else show_downloading();
                } else {
                    show_internet_connect();
                }

            }
        });
        btn_click_to_listen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto-play happens only on the first click and never in state 1. A prepared
                // player starts; in state 0 the downloading dialog appears. Every click then
                // toggles the panel.
                if (flag_play != 1) {
                    if (flag_click_to_listen == 0) {
                        if (flag_play == 2) {
                            PlayAudio();
                            updateProgressBar();
                        } else if (flag_play == 0)
                            show_downloading();
                    }
                }
                flag_click_to_listen = 1;
                if (layout_click_to_listent.getVisibility() == GONE) {
                    expand_view(layout_click_to_listent);
                } else {
                    collapse_view(layout_click_to_listent);
                }
            }
        });

        // Without write permission the local file is not checked at all: the view streams when
        // online or waits for a network. With permission, an existing mp3 takes priority.
        if (ContextCompat.checkSelfPermission(mycontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("quyen", "chua cap quyen");
            if (Base_Story_esl.haveInternet(context)) {
                flag_connect = true;
                prepair_onl(link_audio);

            } else {
                // isRunning must be true before kiemtra_internet starts, because its loop checks
                // the flag before the first sleep and would exit at once.
                isRunning = true;
                kiemtra_internet();
            }}
        else{
            Log.d("quyen", "da cap quen write ext");
            File file = new File(filename);
            if (file.exists()) {
                // Marks the audio as already downloaded: progress is full, the spinner is hidden
                // and the download button is disabled with the downloaded icon before async
                // preparation begins.
                flag_play = 1;
                flag_connect = true;
                progress_download.setProgress(100);
                progressBar4.setVisibility(GONE);

                btn_pdf.setBackgroundResource(R.drawable.btn_downloaded);
                btn_pdf.setEnabled(false);
                prepair_off(filename);
            }
            else if (Base_Story_esl.haveInternet(context)) {
                flag_connect = true;
                prepair_onl(link_audio);

            } else {
                isRunning = true;
                kiemtra_internet();
            }
        }


        // When permission is missing it asks the Activity for it, and the result returns through
        // onRequestPermissionsResult. When permission is granted it goes straight to the download
        // prompt, which fetches link_audio.
        btn_pdf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(mycontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("quyen", "chua cap quyen");
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    Log.d("quyen", "da cap quen write ext");
                    show_redownloading();
                }

            }
        });
        // Starts the one-second teardown poll and attaches word translation to the story text as
        // the last steps of construction.
        check_audio();
        dich(text_story);
    }



    /**
     * Builds a one-element list holding the given TextView and creates a new TranslateTran tinted
     * with the primary color. It then hands both to WordSpanTran.click with a listener that passes
     * each tapped word to tran.settupLang. Each call creates a fresh TranslateTran and list.
     */
    private void dich(TextView text_story) {
        wordList = new ArrayList<>();
        //Thêm textview cần dịch vào dưới đây
        wordList.add(text_story);

        //Thiết lập bản dịch ở đây
        final TranslateTran tran = new TranslateTran(mContext);
        tran.setColor(getResources().getColor(translate.coder.translate.R.color.colorPrimary));

        //Khi click cặp vào từ nào nó sẽ chạy function ở dưới. Dùng từ đó để gọi api dịch.
        WordListennerTran listener = new WordListennerTran() {
            @Override
            public void translateWord(String str) {
                tran.settupLang(str);
            }
        };
        //Gọi hàm dịch ở đây
        WordSpanTran.click(wordList, listener);
    }

    /**
     * LinearLayout declares no such callback, so the framework never calls this on a view. The
     * hosting Activity has to forward its own permission result here. Empty result arrays, as on a
     * cancelled request, and other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("quyen", "da cap quyen");
                show_redownloading();
            } else {
                Log.d("quyen", "tu choi");
                show_dialog_not_allow_write();
            }
            return;
        }
    }

    public void show_dialog_not_allow_write() {
        new AlertDialog.Builder(mycontext)
                .setTitle("Permissions denied !")
                .setMessage("You can't download or listen to audios")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Returns true whenever any active network object exists, without checking isConnected.
     * displayData applies the stricter isConnected test.
     */
    public static boolean haveInternet(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Grows the view from height 0 to its measured height over an animation. On the last frame it
     * switches the height to WRAP_CONTENT so later content changes still resize the view. The
     * duration is one millisecond per dp, e.g. 600 px at density 3 lasts 200 ms.
     */
    public static void expand_view(final View v) {
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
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
        float densityDpi = v.getContext().getResources().getDisplayMetrics().density;

        a.setDuration((int) (targtetHeight / densityDpi));
        v.startAnimation(a);
    }

    /**
     * Shrinks from the last measured height toward 0 and hides the view on the final frame. The
     * small height left in its layout params does not matter, because expand_view resets the
     * height to 0 first.
     */
    public static void collapse_view(final View v) {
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
        float densityDpi = v.getContext().getResources().getDisplayMetrics().density;
        a.setDuration((int) (initialHeight / densityDpi));
        v.startAnimation(a);
    }

    public void show_downloading() {
        new AlertDialog.Builder(mContext)
                .setTitle("Downloading")
                .setMessage("Please wait...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Asks for confirmation, then downloads link_audio into filename with DownloadFileFromURL;
     * "no" does nothing.
     */
    public void show_redownloading() {
        new AlertDialog.Builder(mContext)
                .setTitle("Download audio file !")
                .setMessage("Do you want to download ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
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
     * Toggles on the player's own isPlaying state and swaps the button icon to match, so it can be
     * called from both the play and the listen buttons.
     */
    public void PlayAudio() {
        if (mp.isPlaying()) {
            mp.pause();
            play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_play);
        } else {
            mp.start();
            play.setBackgroundResource(learnenglish.com.audiobook.grammar.R.drawable.btn_pause);
        }
    }

    /**
     * Each call posts mUpdateTimeTask once after 100 ms, and from then on the task reposts itself.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Runs on the check_internet handler once per poll. On a connected network it starts streaming
     * and clears isRunning, so the polling thread stops after its current sleep. Otherwise it
     * leaves flag_connect false so play keeps showing the no-internet dialog.
     */
    private void displayData() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            flag_connect = true;
            prepair_onl(link_audio);
            isRunning = false;
        } else {
            flag_connect = false;
        }
    }

    /**
     * Acts only when co_audio is 0 and the player has not been released yet. Clearing flag_audio
     * first ends the check_audio loop, and removing mUpdateTimeTask stops it from querying the
     * player after release.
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
                        // do nothing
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
                        // do nothing
                    }
                })

                .setIcon(R.drawable.pdf)
                .show();
    }


    /**
     * A background thread sleeps one second and then posts displayData to check_internet. The
     * network check and the player calls therefore run on that handler's thread, not on the
     * sleeping worker. Interruptions and other exceptions are ignored and the loop continues.
     */
    private void kiemtra_internet() {
        new Thread(new Runnable() {

            @Override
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
     * Same one-second polling pattern as kiemtra_internet, driven by flag_audio and posting
     * dung_mp3 through check_co_audio.
     */
    private void check_audio() {
        new Thread(new Runnable() {

            @Override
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
     * Resets the player, points it at a local path and prepares it asynchronously. The prepared
     * callback moves flag_play to 2, hides the spinner and fills in the total time. Any exception
     * is swallowed and leaves flag_play unchanged.
     */
    private void prepair_off(String file) {
        try {
            mp.reset();
            mp.setDataSource(file);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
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
     * Streaming version of prepair_off: the player prepares asynchronously from the URL. Until the
     * prepared callback sets flag_play to 2, the play button only shows the downloading dialog.
     */
    private void prepair_onl(String url) {
        try {
            mp.reset();
            mp.setDataSource(url);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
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
     * Does nothing unless the player reports a duration above 1 ms. Otherwise it starts the time
     * updater and formats the total, e.g. 185000 ms gives 185 s, hour 0, minute 3, second 5, shown
     * as "3m:5s".
     */
    private void update_ui_time(){
        int duration = mp.getDuration();
        if (duration > 1) {
            updateProgressBar();
            int second = duration / 1000;
            int hour = second / 3600;
            second = second - hour * 3600;
            int minute = second / 60;
            second = second - minute * 60;
            time_total.setText(minute + "m:" + second + "s");
        }
    }

    /**
     * Deletes any existing PDF, creates the pdfs folder, then copies the URL's bytes into
     * filename_pdf while publishing the percentage done. Errors are only logged, and the result is
     * always an empty string. onPostExecute therefore fills the bar and, while co_audio is 1,
     * shows the done dialog either way.
     */
    class DownloadPdfFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String re = new String();

            String url = f_url[0];

            File file = new File(filename_pdf);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
            if (url != null && !url.isEmpty()) {
                try {
                    URL url_get = new URL(url);
                    System.out.println(url_get.toString());
                    URLConnection conection = url_get.openConnection();
                    // Asks the server for an uncompressed body, so the reported content length
                    // matches the bytes read and the percentage can reach 100.
                    conection.setRequestProperty("Accept-Encoding", "identity");

                    conection.connect();

                    int lenghtOfFile = conection.getContentLength();

                    // URL.openStream opens a new connection for the body; the connection above is
                    // used only to read the content length.
                    InputStream input = new BufferedInputStream(url_get.openStream(), 8192);


                    File fi = new File(base_filename_pdf);
                    fi.mkdirs();
                    System.out.println(fi.toString());
                    OutputStream output = new FileOutputStream(filename_pdf);
                    System.out.println(filename_pdf);
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));


                        output.write(data, 0, count);

                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());

                }
            }
            return re;
        }

        protected void onProgressUpdate(String... progress) {
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String res) {
            progress_download.setProgress(100);

            if (co_audio == 1) {
                show_pdf_done();
            }


        }
    }

    /**
     * Same download loop as the PDF task, writing to the mp3 path in the listen folder. On success
     * it fills the bar and shows the downloaded icon. On failure it returns null, which makes
     * onPostExecute return early.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String re = new String();

            String url = f_url[0];
            File file = new File(filename);
            if (file.exists()) {

                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
            if (url != null && !url.isEmpty()) {
                try {
                    URL url_get = new URL(url);
                    System.out.println(url_get.toString());
                    URLConnection conection = url_get.openConnection();
                    conection.setRequestProperty("Accept-Encoding", "identity");

                    conection.connect();

                    int lenghtOfFile = conection.getContentLength();

                    InputStream input = new BufferedInputStream(url_get.openStream(), 8192);


                    File fi = new File(base_filename);
                    fi.mkdirs();
                    System.out.println(fi.toString());
                    OutputStream output = new FileOutputStream(filename);
                    System.out.println(filename);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));


                        output.write(data, 0, count);

                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e));
                    // Removes the partial file so the constructor's exists check on the next open
                    // does not treat a truncated mp3 as a finished download.
                    new File(filename).delete();
                    re = null;
                }
            }
            return re;
        }

        protected void onProgressUpdate(String... progress) {
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String res) {
            // A null result marks a failed download, so the progress bar and download icon are
            // left unchanged.
            if (res == null) return;
            progress_download.setProgress(100);
            try{
                btn_pdf.setBackgroundResource(R.drawable.btn_downloaded);
            }catch (Exception e){}

        }
    }

}
