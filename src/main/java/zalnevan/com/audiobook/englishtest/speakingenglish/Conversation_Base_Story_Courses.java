/*
 * Shows one listening lesson as a LinearLayout: it inflates a layout and fills in a title, an HTML
 * story, and quiz and answer text parsed from JSON strings of a Conversation_Short_Conversation,
 * then plays the lesson audio through one MediaPlayer. At construction, thiet_lap_audio picks a
 * local file under external storage or a network URL. When offline, it starts kiemtra_internet, a
 * thread that runs displayData on the view's thread every second until a connection appears and
 * streaming starts. flag_connect and flag_play gate the play button, and only a prepare callback
 * sets flag_play to 2. DownloadFileFromURL saves the audio to the same path the constructor
 * checks.
 */
package zalnevan.com.audiobook.englishtest.speakingenglish;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import zalnevan.com.audiobook.englishtest.R;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.Utilities;
import zalnevan.com.audiobook.classicbooks.thuongdung.Thuong_Dung;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import translate.coder.translate.TranslateTran;
import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

public class Conversation_Base_Story_Courses extends LinearLayout {
    /**
     * Request code sent with the storage permission request from the download button.
     */
    public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 7;
    /**
     * Keeps the kiemtra_internet loop alive; displayData clears it once streaming starts, and
     * detaching clears it too.
     */
    boolean isRunning = false;
    Thuong_Dung thuong_dung = new Thuong_Dung();
    Context mContext;
    Activity activity;
    TextView txt_total_time;
    TextView txt_count;
    ArrayList<TextView> wordList;
    ZoomControls zoomControls;
    ProgressBar progress_download;
    /**
     * The Handlers bind to the looper of the thread that builds the view, so work posted from the
     * background loops runs on that thread.
     */
    private Handler check_internet = new Handler();
    private Handler check_co_audio = new Handler();
    private Handler mHandler = new Handler();
    /**
     * Stays 0 until a MediaPlayer prepare callback sets it to 2; the play button toggles playback
     * only at 2 and otherwise shows the downloading dialog.
     */
    private int flag_play = 0;
    /**
     * False makes the play button show the no-internet dialog; it is set true when a source is
     * chosen or when connectivity returns.
     */
    private boolean flag_connect = false;
    private int flag_click_to_listen = 0;
    /**
     * ini_mp3_url uses this initial player, while ini_mp3 replaces it with a new instance.
     */
    private MediaPlayer mp = new MediaPlayer();
    /**
     * Step in milliseconds for the next and pre buttons.
     */
    private int seekForwardTime = 3000;
    private int seekBackwardTime = 3000;
    /**
     * Keeps the check_audio loop running; dung_mp3 clears it after its one pause, and
     * onDetachedFromWindow clears it as well.
     */
    private boolean flag_audio = true;
    /**
     * Shows elapsed time as minutes:seconds without zero padding, so 125400 ms gives 2 and 5,
     * shown as "2:5". The seek bar gets a 0–100 percentage from utils.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long total_dur = mp.getDuration();
            currentDuration = mp.getCurrentPosition();
            int phut1 = (int) currentDuration / 1000 / 60;
            int giay1 = ((int) currentDuration / 1000) - phut1 * 60;
            txt_count.setText("" + phut1 + ":" + giay1);
            int progress = utils.getProgressPercentage(currentDuration, total_dur);
            songProgressBar.setProgress(progress);
            // Reposts itself every 100 ms until onDetachedFromWindow removes it.
            mHandler.postDelayed(this, 100);
        }
    };
    long currentDuration;
    /**
     * Current text size used by the zoom buttons, starting at 19 and moving in steps of 3.
     */
    int size = 19;
    /**
     * Built once in the constructor from the parsed JSON and set again on every zoom.
     */
    String text_ans = "";
    String text_cau_hoi = "";
    private TextView text_title;
    private TextView text_story;
    private ProgressBar progressBar;
    private Button btn_download;
    private String title;
    private String link_audio;
    private String story;
    /**
     * Set to 1 here and to 2 after a successful download; dung_mp3 pauses playback only while it
     * is 0.
     */
    public int co_audio;
    /**
     * Folder named after the app_name string under external storage; the download task creates it
     * before writing filename inside it.
     */
    public String base_filename;
    private String filename;
    private SeekBar songProgressBar;
    private Utilities utils;
    private Button btn_show_cauhoi;
    private Button btn_show_ans;
    private TextView text_show_cauhoi;
    private TextView text_show_ans;
    private Button play;
    private Button pre;
    private Button next;
    private LinearLayout layout_click_to_listent;

    /**
     * short_conversation must be non-null and its getNoi_dung result non-null, because trim is
     * called on it. All listeners are wired before thiet_lap_audio and check_audio start the audio
     * and the watcher threads.
     */
    public Conversation_Base_Story_Courses(final Context context, final Activity activity, AttributeSet attrs, final Conversation_Short_Conversation short_conversation) {
        super(context, attrs);
        // Attaching to root makes the inflated view this layout, so view.findViewById and
        // findViewById find the same children.
        final View view = LayoutInflater.from(context).inflate(R.layout.test_base_story_courses, this, true);
        mContext = context;
        this.activity = activity;
        title = short_conversation.getTitle();
        link_audio = short_conversation.getLink_audio();
        story = short_conversation.getNoi_dung();
        story = story.trim();
        txt_total_time = (TextView) view.findViewById(R.id.txt_total_time);
        txt_count = (TextView) view.findViewById(R.id.txt_count);
        text_title = (TextView) view.findViewById(R.id.title);
        text_title.setText(title);
        text_story = (TextView) view.findViewById(R.id.text_show_conver);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        btn_download = (Button) view.findViewById(R.id.btn_download);
        btn_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission, a tap only requests it, and the user must tap again
                // after granting it to reach the download dialog.
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // No explanation needed; request the permission
                    ActivityCompat.requestPermissions(Conversation_Base_Story_Courses.this.activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    download_dialog();
                }
            }
        });

        zoomControls = (ZoomControls) findViewById(R.id.zoomControls);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each zoom-in step adds 3, for example 19 to 22 to 25. The three texts are then
                // reset from their stored sources and passed through dich again.
                text_story.setTextSize(size + 3);
                text_show_cauhoi.setTextSize(size + 3);
                text_show_ans.setTextSize(size + 3);
                size = size + 3;
                text_story.setText(Html.fromHtml(story));
                text_show_cauhoi.setText(text_cau_hoi);
                text_show_ans.setText(text_ans);
                dich(text_story);
                dich(text_show_ans);
                dich(text_show_cauhoi);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors zoom-in, subtracting 3 per tap and then resetting the texts and running
                // dich again.
                text_story.setTextSize(size - 3);
                text_show_cauhoi.setTextSize(size - 3);
                text_show_ans.setTextSize(size - 3);
                size = size - 3;
                text_story.setText(Html.fromHtml(story));
                text_show_cauhoi.setText(text_cau_hoi);
                text_show_ans.setText(text_ans);
                dich(text_story);
                dich(text_show_ans);
                dich(text_show_cauhoi);
            }
        });

        text_story.setText(Html.fromHtml(story));
        // The same ten_file names both the remote audio and the local copy, so a finished download
        // matches what would otherwise be streamed.
        String ten_file = thuong_dung.get_name(link_audio);
        link_audio = ConfigSettingEnglishTest.Host + "/mp3xxx/" + ten_file;
        co_audio = 1;
        base_filename = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/listen/";
        // Same as base_filename plus ten_file; thiet_lap_audio and the download task both test
        // this exact path.
        filename = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/listen/" + ten_file;
        // Hidden at 0 out of 100 until a download runs.
        progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
        progress_download.setVisibility(GONE);
        progress_download.setProgress(0);
        progress_download.setMax(100);
        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        adb.create();
        adb.setMessage("Please Wait");
        adb.setTitle("Loading Audio...");
        adb.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing, mapping the 0–100 bar to milliseconds; with a 200000
                // ms track, progress 25 seeks to 50000.
                if (mp.isPlaying()) {
                    int progress = songProgressBar.getProgress();
                    int currentPosition = mp.getDuration() * progress / 100;
                    mp.seekTo(currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }
        });
        utils = new Utilities();
        final Button button = (Button) findViewById(R.id.btn_show_conver);
        btn_show_cauhoi = (Button) findViewById(R.id.btn_show_cauhoi);
        btn_show_ans = (Button) findViewById(R.id.btn_show_ans);
        text_show_cauhoi = (TextView) findViewById(R.id.text_show_cauhoi);
        text_show_ans = (TextView) findViewById(R.id.text_show_ans);
        play = (Button) findViewById(R.id.btn_play);
        pre = (Button) findViewById(R.id.btn_pre);
        next = (Button) findViewById(R.id.btn_next);
        next.setBackgroundResource(R.drawable.lib_test_btn_next);
        pre.setBackgroundResource(R.drawable.lib_test_btn_pre);
        play.setBackgroundResource(R.drawable.lib_test_btn_play);
        layout_click_to_listent = (LinearLayout) findViewById(R.id.layout_click_to_listen);
        text_story.setVisibility(GONE);
        zoomControls.setVisibility(GONE);
        // link_audio_nhanh carries the quiz JSON and thich carries the answers JSON.
        String link_audio_nhanh = short_conversation.getLink_audio_nhanh();
        String thich = short_conversation.getThich();

        // Expects keys data0, data1, and so on up to the top-level key count. Each entry has an
        // HTML "quiz" and an "ans" string of JSON keyed "1" to "n".
        // {"data0":{"quiz":"Q?","ans":"{\"1\":\"A\",\"2\":\"B\"}"}} yields "Q?\nA\nB\n\n". A
        // missing key or a bad string throws, and the empty catch keeps whatever text was built so
        // far.
        try {
            JSONObject oJson = new JSONObject(link_audio_nhanh);
            int len = oJson.length();
            for (int i = 0; i < len; i++) {
                JSONObject js = oJson.getJSONObject("data" + String.valueOf(i));
                String cau_hoi = js.getString("quiz");
                // Concatenating the Spanned result keeps only its plain text, so HTML styling is
                // lost here.
                text_cau_hoi = text_cau_hoi + Html.fromHtml(cau_hoi) + "\n";
                JSONObject jj = new JSONObject(oJson.getJSONObject("data" + String.valueOf(i)).getString("ans"));
                int len2 = jj.length();
                for (int j = 1; j <= len2; j++) {
                    text_cau_hoi = text_cau_hoi + jj.getString(String.valueOf(j)) + "\n";
                }
                text_cau_hoi = text_cau_hoi + "\n";
            }
        } catch (Exception e) {

        }

        try {
            // thich uses "=>" between keys and values, so every "=>" is turned into ":" before
            // parsing. Keys ans0, ans1 with values b, c give "1. b\n2. c\n". A null thich throws
            // inside the try and leaves text_ans empty.
            String tt = thich.replace("=>", ":");
            JSONObject jj = new JSONObject(tt);
            int len2 = jj.length();
            for (int i = 0; i < len2; i++) {
                Object ll = jj.get("ans" + i);
                text_ans = text_ans + (i + 1) + ". " + ll.toString() + "\n";
            }
        } catch (Exception e) {

        }

        text_show_cauhoi.setText(text_cau_hoi);
        text_show_ans.setText(text_ans);


        // Both panels start hidden and are toggled through the expand_view and collapse_view
        // animations.
        text_show_cauhoi.setVisibility(GONE);
        text_show_ans.setVisibility(GONE);
        btn_show_cauhoi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility decides the direction; collapse_view sets GONE only on its final
                // frame.
                if (text_show_cauhoi.getVisibility() == View.VISIBLE) {
                    collapse_view(text_show_cauhoi);
                } else {
                    expand_view(text_show_cauhoi);
                }
            }
        });

        btn_show_ans.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (text_show_ans.getVisibility() == View.VISIBLE) {
                    collapse_view(text_show_ans);
                } else {
                    expand_view(text_show_ans);
                }
            }
        });

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The story and its zoom controls show and hide together, without animation.
                if (text_story.getVisibility() == VISIBLE) {
                    text_story.setVisibility(GONE);
                    zoomControls.setVisibility(GONE);
                } else {
                    text_story.setVisibility(VISIBLE);
                    zoomControls.setVisibility(VISIBLE);
                }
            }
        });

        // forward
        next.setOnClickListener(new OnClickListener() {
            // Moves ahead by 3000 ms when that stays within the duration; otherwise it jumps to 0.
            // At 10000 of 60000 it seeks to 13000, and at 58000 it seeks to 0.
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekBackwardTime);
                } else {
                    // wrap around to the start
                    mp.seekTo(0);
                }
            }
        });

        // rewind
        pre.setOnClickListener(new OnClickListener() {
            // Moves back by 3000 ms when the result stays at or above 0; otherwise it jumps to the
            // end. At 2000 it seeks to the full duration.
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // rewind song
                    mp.seekTo(currentPosition - seekForwardTime);
                } else {
                    // wrap around to the end
                    mp.seekTo(mp.getDuration());
                }
            }
        });
        // A 0–100 percent scale, matching mUpdateTimeTask and the seek mapping above.
        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: no source chosen yet shows the internet dialog, a player that is
                // not yet prepared shows the downloading dialog, and a prepared player toggles
                // playback.
                if (flag_connect) {
                    if (flag_play == 2) {
                        PlayAudio();

                    } else {
                        show_downloading();
                    }
                } else {
                    show_internet_connect();
                }
            }
        });

        // Picks the audio source and may start polling, then starts the pause watcher, then runs
        // dich over each text once its content is set.
        thiet_lap_audio();
        check_audio();
        dich(text_story);
        dich(text_show_ans);
        dich(text_show_cauhoi);
    }

    /**
     * Replaces wordList with a one-item list holding view and builds a TranslateTran tinted with
     * colorPrimary. It then registers the list with WordSpanTran.click so each reported word is
     * handed to tran.settupLang.
     */
    private void dich(TextView view) {
        wordList = new ArrayList<>();
        wordList.add(view);
        final TranslateTran tran = new TranslateTran(mContext);
        tran.setColor(getResources().getColor(R.color.colorPrimary));
        WordListennerTran wordListennerTran = new WordListennerTran() {
            @Override
            public void translateWord(String txt) {
                tran.settupLang(txt);
            }
        };
        WordSpanTran.click(wordList, wordListennerTran);
    }


    /**
     * Without permission, the local file is not checked: the audio streams when online, or polling
     * starts silently when offline. With permission, an existing file plays locally and the
     * download button is marked done; otherwise it streams or shows the dialog and polls.
     */
    public void thiet_lap_audio() {
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Without storage permission, stream the audio from the network
            if (haveInternet(mContext)) {
                flag_connect = true;
                ini_mp3_url();
            } else {
                isRunning = true;
                kiemtra_internet();
            }
        } else {
            // The file's existence alone counts as a finished download, which is why the download
            // task deletes partial files on failure.
            File checkfile = new File(filename);
            if (checkfile.exists()) {
                flag_connect = true;
                progress_download.setProgress(100);
                ini_mp3();
                btn_download.setBackgroundResource(R.drawable.english_test_complete);
                btn_download.setEnabled(false);
            } else {
                if (haveInternet(mContext)) {
                    flag_connect = true;
                    ini_mp3_url();
                } else {
                    isRunning = true;
                    show_internet_connect();
                    kiemtra_internet();
                }
            }

        }
    }

    /**
     * Offline, it shows the dialog and starts the same polling as thiet_lap_audio; that polling
     * later streams the audio rather than downloading it.
     */
    public void down_load() {
        if (haveInternet(mContext)) {
            flag_connect = true;
            new DownloadFileFromURL().execute(link_audio);
        } else {
            isRunning = true;
            show_internet_connect();
            kiemtra_internet();
        }
    }

    /**
     * True whenever an active network entry exists, whether or not it is connected; displayData
     * additionally checks isConnected.
     */
    public static boolean haveInternet(Context ctx) {
        return ((ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo() != null;
    }

    /**
     * Grows the height linearly from 0 to the measured height, then switches to WRAP_CONTENT on
     * the last frame so later content changes still fit. Duration is the height in dp as
     * milliseconds: 600 px at density 2 takes 300 ms.
     */
    public static void expand_view(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        int duration = (int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Shrinks from the current measured height to 0 and sets GONE on the final frame, with the
     * same dp-based duration as expand_view. The leftover height does not matter because
     * expand_view resets it to 0.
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
        int duration = (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Only the positive button acts, by calling down_load.
     */
    public void download_dialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("Download Audio ")
                .setMessage("Do you want to download this audio ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        down_load();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(R.drawable.english_test_download).show();
    }


    /**
     * Streams link_audio on the existing player with the spinner shown until the prepare callback.
     * The progress updates are scheduled at once, without waiting for prepare. Only IOException is
     * caught here.
     */
    public void ini_mp3_url() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            mp.setDataSource(link_audio);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                    flag_play = 2;
                    // Reads the field rather than the callback parameter, which shadows it.
                    long total_dur = Conversation_Base_Story_Courses.this.mp.getDuration();
                    if (total_dur > 1) {
                        // 754000 ms gives 754 s, phut 0, phut1 12 and giay1 34, shown as "12m:
                        // 34s". 45000 ms gives "45s". Whole hours are removed into phut and not
                        // shown, so 3700 s reads "1m: 40s".
                        int total_dur2 = (int) total_dur / 1000;
                        int phut = total_dur2 / 60 / 60;
                        int giay = total_dur2 - phut * 3600;
                        int phut1 = giay / 60;
                        int giay1 = giay - phut1 * 60;
                        String tt = "";
                        String ph = "";
                        if (phut1 != 0) {
                            ph = ph + phut1 + "m: ";
                            tt = tt + ph;
                        }
                        tt = tt + giay1 + "s";
                        txt_total_time.setText(tt);
                    }

                }
            });
            updateProgressBar();
        } catch (IOException e) {
            Log.d("err", e.getMessage());
        }
    }


    /**
     * Plays the local filename on a fresh MediaPlayer assigned to the field. No spinner is needed,
     * and the prepare callback shows the duration in the same format as ini_mp3_url.
     */
    public void ini_mp3() {
        progressBar.setVisibility(View.GONE);
        try {
            mp = new MediaPlayer();
            mp.setDataSource(filename);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    flag_play = 2;
                    long total_dur = Conversation_Base_Story_Courses.this.mp.getDuration();
                    if (total_dur > 1) {
                        int total_dur2 = (int) total_dur / 1000;
                        int phut = total_dur2 / 60 / 60;
                        int giay = total_dur2 - phut * 3600;
                        int phut1 = giay / 60;
                        int giay1 = giay - phut1 * 60;
                        String tt = "";
                        String ph = "";
                        if (phut1 != 0) {
                            ph = ph + phut1 + "m: ";
                            tt = tt + ph;
                        }
                        tt = tt + giay1 + "s";
                        txt_total_time.setText(tt);
                    }
                }
            });
            updateProgressBar();
        } catch (IOException e) {
            Log.d("err", e.getMessage());
        }
    }

    /**
     * Shown when play is tapped after a source was chosen but before the player finished
     * preparing.
     */
    public void show_downloading() {
        new AlertDialog.Builder(mContext)
                .setTitle("Downloading")
                .setMessage("Please wait...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Toggles by the player's own state and swaps the button icon to match.
     */
    public void PlayAudio() {
        if (mp.isPlaying()) {
            mp.pause();
            play.setBackgroundResource(R.drawable.lib_test_btn_play);
        } else {
            mp.start();
            play.setBackgroundResource(R.drawable.lib_test_btn_pause);
        }

    }

    /**
     * The first tick comes after 100 ms; mUpdateTimeTask then keeps rescheduling itself.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }


    /**
     * Runs on the view's thread every second while polling. A missing or disconnected network sets
     * flag_connect to false. Once connected with isRunning still set, it streams and clears
     * isRunning, so the polling loop ends after its current sleep.
     */
    private void displayData() {
        ConnectivityManager conMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo i = conMgr.getActiveNetworkInfo();
        if (i == null) {
            //There is no connection
            flag_connect = false;
        } else if (i.isConnected() == false) {
            //There is no connection
            flag_connect = false;
        } else if (isRunning) {
            flag_connect = true;
            ini_mp3_url();
            isRunning = false;
        }
    }


    /**
     * Acts at most once, because clearing flag_audio also ends the check_audio loop.
     */
    private void dung_mp3() {
        if (co_audio == 0 && flag_audio) {
            flag_audio = false;
            mp.pause();
        }
    }

    // the lesson is gone: stop its watchers and updates and release its player
    @Override
    protected void onDetachedFromWindow() {
        // The flags are cleared so both background loops exit after their sleep. The update task
        // is removed before release, because calling getDuration on a released player throws.
        super.onDetachedFromWindow();
        isRunning = false;
        flag_audio = false;
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.release();
    }

    public void show_internet_connect() {
        new AlertDialog.Builder(getContext())
                .setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Returns an empty string on success or when the file already exists, and null on failure;
     * onPostExecute uses null to skip marking the download done.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progress_download.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String result = new String();
            String url = f_url[0];
            File file = new File(filename);
            // An existing file reports 100 and succeeds without touching the network.
            if (file.exists()) {
                publishProgress("" + 100);
            } else {
                if (url != null && url != "") {
                    try {
                        URL url1 = new URL(url);
                        System.out.println(url1.toString());
                        // This first connection only supplies the content length; the bytes come
                        // from a separate stream opened by url1.openStream().
                        URLConnection conection = url1.openConnection();
                        conection.setRequestProperty("Accept-Encoding", "identity");
                        conection.connect();

                        // URLConnection reports -1 when the server sends no length.
                        int lenghtOfFile = conection.getContentLength();

                        InputStream input = new BufferedInputStream(url1.openStream(), 8192);
                        // FileOutputStream fails if the parent folder is missing, so the folder is
                        // created first.
                        File new_folder = new File(base_filename);
                        new_folder.mkdirs();
                        System.out.println(new_folder.toString());
                        OutputStream output = new FileOutputStream(filename);
                        System.out.println(filename);
                        byte data[] = new byte[1024];

                        long total = 0;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // 512000 of 2048000 bytes gives 25.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    } catch (Exception e) {
                        // Any failure deletes the partial file, so thiet_lap_audio will not later
                        // mistake it for a complete download, and the task reports null.
                        Log.e("Error: ", String.valueOf(e.getMessage()));
                        new File(filename).delete();
                        result = null;
                    }
                }
            }
            return result;
        }

        /**
         * Runs on the main thread and parses the percentage string sent by publishProgress.
         */
        protected void onProgressUpdate(String... progress) {
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            progress_download.setProgress(100);
            progress_download.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (file_url == null) return;
            btn_download.setBackgroundResource(R.drawable.english_test_complete);
            btn_download.setEnabled(false);
            co_audio = 2;
        }

    }

    /**
     * Each call starts its own thread, which sleeps one second and then posts displayData,
     * repeating while isRunning stays true.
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
     * Same one-second pattern as kiemtra_internet, posting dung_mp3 while flag_audio stays true.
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
}
