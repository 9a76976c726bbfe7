/*
 * Builds a view that shows a title, a tidied description and an audio player for one clip,
 * downloading the clip to external storage on first use and playing it from that local file. The
 * constructor takes one of three paths: a file already on disk is marked ready to prepare, an
 * active network starts DownloadFileFromURL, and no network starts a once-a-second poll that
 * retries through displayData. Playback readiness is shared between the play button, the download
 * task and the polling threads through flag_play and flag_connect. A second poll watches co_audio
 * and, once a caller sets it to 0, stops and releases the player.
 */
package tallevia.com.com.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import renberix.com.thuongdung.Thuong_Dung;
import tallevia.com.dailyenglishconversations.R;

public class Base_Note_Audio extends LinearLayout {

    /**
     * Single player for the whole view; dung_mp3 releases it once co_audio becomes 0, and nothing
     * here creates a new one afterwards.
     */
    private MediaPlayer mp;
    private Utilities utils;
    TextView desc, title;
    private AlertDialog download_dialog;
    /**
     * Full local path of the clip, base_filename plus name_audio; the existence checks, the
     * download output and the deletion of a failed download all use this path.
     */
    private String filename;
    private Button play, pre, next;
    public String base_filename;
    ImageView img_main;
    ProgressBar progress_download;
    /**
     * Runs dung_mp3 on the thread that created the view; the check_audio thread posts to it.
     */
    private Handler check_co_audio = new Handler();
    /**
     * Keeps the check_audio loop alive; dung_mp3 clears it when it releases the player, which ends
     * the loop.
     */
    private boolean flag_audio;
    private SeekBar songProgressBar;
    Context mContext;
    /**
     * Read between chunks of the download; setting it true stops the copy and makes onPostExecute
     * delete the partial file.
     */
    Boolean is_cancel = false;
    /**
     * Set to 1 when the file already existed or a chunk was written, and to 0 after a cancel or an
     * exception; onPostExecute uses it to mark the clip ready or to delete the file.
     */
    private int co_file = 0;
    /**
     * Gates the play button: clicks do nothing until a local file exists or a download has been
     * started.
     */
    private boolean flag_connect = false;
    /**
     * Keeps the kiemtra_internet loop running; displayData clears it once it has started a
     * download.
     */
    boolean isRunning = false;
    private Handler check_internet = new Handler();
    private Handler mHandler = new Handler();
    private int seekForwardTime = 3000;
    private int seekBackwardTime = 3000;
    /**
     * 0 while no file is ready, 1 when the file is on disk but not prepared, and 2 once mp has
     * been prepared with it.
     */
    private int flag_play;
    String url_audio;
    /**
     * Starts at 1; setting it to 0 from outside makes the next check_audio tick stop and release
     * the player.
     */
    public int co_audio;
    String url_audio2;
    Thuong_Dung thuong_dung = new Thuong_Dung();
    public String name_audio;

    public Base_Note_Audio(Context context, String str_title, String str_desc, String urla1, String urla2, String file_name) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.base_note_audio, this, true);
        mp = new MediaPlayer();
        mContext=context;
        flag_audio = true;
        flag_play = 0;

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_desc = (TextView) view.findViewById(R.id.text_show_conver);
        tv_title.setText(str_title);
        // Shrinks runs of spaces, trying the longest pattern first so that a run of seven becomes
        // one space rather than several, then turns each * into a line break plus a three-space
        // indent; e.g. "a   b*c" shows as "a b" followed by "   c" on a new line.
        tv_desc.setText(str_desc.replace("       ", " ").replace("      ", " ").replace("     ", " ").replace("    ", " ").replace("   ", " ").replace("  ", " ").replace("*", "\n   "));
        url_audio2 = urla1;
        // The trimmed first URL is the one passed to DownloadFileFromURL; url_audio, taken from
        // urla2, is only stored.
        url_audio2 = url_audio2.replace("intermedicate_listen/", "");
        url_audio = urla2;
        name_audio = file_name;
        play = (Button) view.findViewById(R.id.btn_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until flag_connect is set. A file on disk (flag_play 1) is
                // prepared synchronously so the same click can start it; if preparation throws,
                // flag_play stays 1 and the downloading dialog is shown instead.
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
                    // Once the player is prepared, each later click skips preparation and only
                    // toggles play or pause, then schedules the 100 ms progress updates.
                    if (flag_play == 2) {
                        PlayAudio();
                        updateProgressBar();
                    } else {
                        // Reached while the download is still running (flag_play 0) or after
                        // preparation failed.
                        show_downloading();
                    }
                }
            }
        });
        co_audio = 1;
        // Clips are stored under the app-name folder's listen directory on external storage, so a
        // later view with the same name_audio finds the file and skips the download.
        base_filename = Environment.getExternalStorageDirectory()
                + "/"
                + getResources().getString(R.string.app_name)
                + "/listen/";
        filename = base_filename + name_audio;

        progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
        progress_download.setVisibility(View.VISIBLE);
        progress_download.setProgress(0);
        progress_download.setMax(100);
        // download nhac
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.create();
        builder.setMessage("Please Wait").setTitle("Loading Audio...");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar runs from 0 to 100, so releasing it at 25 on a 200000 ms clip seeks to
                // 200000 * 25 / 100 = 50000 ms; drags made while paused do not seek.
                if(mp.isPlaying())
                {
                    int touch_pos = songProgressBar.getProgress();
                    int duration = mp.getDuration();
                    int newPosition = (duration * touch_pos / 100);
                    mp.seekTo(newPosition);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // When the clip ends, progress updates stop and the play icon returns; the player
                // stays prepared, so the next click starts it again from the beginning.
                mHandler.removeCallbacks(mUpdateTimeTask);
                play.setBackgroundResource(R.drawable.btn_play);

            }
        });

        utils = new Utilities();

        // Picks the start-up path: an existing file sets the bar to 100 and waits for a click to
        // prepare it, a network starts the download, and otherwise kiemtra_internet polls each
        // second until a network appears.
        File file = new File(this.filename);
        if (file.exists()) {
            this.flag_play = 1;
            this.flag_connect = true;
            this.progress_download.setProgress(100);
        } else if (haveInternet(mContext)) {
            this.flag_connect = true;
            new DownloadFileFromURL().execute(this.url_audio2);
        } else {
            isRunning = true;
            kiemtra_internet();
        }

        // Starts the watcher that releases the player once co_audio is set to 0.
        check_audio();
    }

    public int getCo_audio() {
        return this.co_audio;
    }

    public void setCo_audio(int co_audio) {
        this.co_audio = co_audio;
    }

    public Boolean getIs_cancel() {
        return this.is_cancel;
    }

    public void setIs_cancel(Boolean is_cancel) {
        this.is_cancel = is_cancel;
    }

    private void check_audio() {
        // Background loop that posts dung_mp3 to check_co_audio each second, so the player is
        // handled only on that handler's thread; the loop ends after dung_mp3 clears flag_audio.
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
     * Called each second by the kiemtra_internet poll. A connected network starts the download and
     * clears isRunning so the poll ends; with no network, flag_connect stays false and the poll
     * keeps going.
     */
    private void displayData() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            this.flag_connect = true;
            new DownloadFileFromURL().execute(this.url_audio2);
            this.isRunning = false;
        } else {
            this.flag_connect = false;
        }
    }

    /**
     * Acts only once: flag_audio is cleared first so later ticks do nothing and the loop ends,
     * then playback is paused, progress updates are removed and the player is released.
     */
    private void dung_mp3() {
        if(co_audio == 0 && flag_audio){
            flag_audio = false;
            if (mp.isPlaying()) {
                mp.pause();
            }
            mHandler.removeCallbacks(mUpdateTimeTask);
            mp.release();
        }
    }

    public void show_internet_connect() {
        new AlertDialog.Builder(getContext())
                .setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Counts any active network as online, without the isConnected check that displayData makes.
     */
    public static boolean haveInternet(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Background loop that posts displayData to check_internet each second while isRunning is
     * true.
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

    public void show_downloading() {
        download_dialog = new AlertDialog.Builder(mContext)
                .setTitle("Downloading").setMessage("Please wait...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Toggles between pause and start and swaps the button image to match.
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

    public void updateProgressBar() {
        // The first update runs 100 ms after the click.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Each run reads the position and duration, sets the seek bar to the percentage from Utilities
     * and reposts itself 100 ms later until it is removed; e.g. 30000 of 120000 ms shows 25.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();

            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration,
                    totalDuration);
            songProgressBar.setProgress(progress);

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Lowercases the name and removes every hyphen and every ".jpg"; e.g. "My-Photo.JPG" becomes
     * "myphoto".
     */
    public String re_name(String name) {
        name = name.toLowerCase().replace("-", "").replace(".jpg", "");
        return name;
    }

    /**
     * Measures the view's natural height, then grows it from 0 to that height and switches to
     * WRAP_CONTENT on the last frame, so later content changes still resize it. The duration is
     * one millisecond per dp of height; e.g. 300 px at density 2 gives 150 ms.
     */
    public static void expand_view(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                view.getLayoutParams().height = (interpolatedTime == 1.0F ?
                        ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targtetHeight * interpolatedTime));
                view.requestLayout();
            }

            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(
                (int) (targtetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height toward 0 and sets it to GONE on the final
     * frame. Like expand_view, it lasts one millisecond per dp of height.
     */
    public static void collapse_view(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation a = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                if (interpolatedTime == 1.0F) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = (initialHeight - (int) (
                            initialHeight * interpolatedTime));
                    view.requestLayout();
                }
            }

            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(
                (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * Copies url_audio2 into filename on a background thread and publishes percent progress to
     * progress_download. onPostExecute then marks the clip ready or deletes the file, depending on
     * co_file.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {


            String pathFile = new String();
            String urls = f_url[0];
            File file = new File(filename);
            // If the file appeared in the meantime, reports 100 and marks it ready without using
            // the network.
            if (file.exists()) {
                publishProgress("100");
                flag_play = 1;
                co_file = 1;
                return pathFile;
            }
            // With no URL, returns without downloading.
            if ((urls == null) || (urls == "")) {
                return pathFile;
            }
            try {
                // Pass url as a string in class URL
                URL url = new URL(urls);
                System.out.println(url.toString());

                URLConnection connection = url.openConnection();
                connection.connect();

                int lenghtOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Path where you want to save file
                File folder = new File(base_filename);
                // Creates the listen folder before the output file is opened inside it.
                folder.mkdirs();
                System.out.println(folder.toString());
                OutputStream output = new FileOutputStream(filename);
                System.out.println(filename);
                byte data[] = new byte[1024];

                long total = 0;
                int count;
                // Reads up to 1024 bytes per pass; progress is bytes so far over the reported
                // length, e.g. 512000 of 2048000 bytes publishes 25.
                while ((count = input.read(data)) != -1) {
                    // A cancel stops before the chunk is written and leaves co_file at 0, so the
                    // partial file is deleted afterwards.
                    if (is_cancel) {
                        co_file = 0;
                        Log.e("Tester : ", "canceled ");
                        break;
                    }
                    co_file = 1;
                    total += count;
                    int progress = (int) ((total * 100) / lenghtOfFile);
                    publishProgress(String.valueOf(progress));

                    // writing data to output file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // Any exception sets co_file to 0, so onPostExecute deletes whatever was written.
                co_file = 0;
                Log.e("Error: ", e.getMessage());
            }

            return pathFile;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {

            // Progress arrives as a string because the task's progress type is String.
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog *
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded

            if (co_file == 1) {
                // After a finished download the bar shows 100 and flag_play 1 lets the next click
                // prepare the file.
                progress_download.setProgress(100);
                flag_play = 1;
            }
            // download_dialog is null unless show_downloading ran, so a failed dismiss is caught.
            try {
                download_dialog.dismiss();
            } catch (Exception e) {

            }
            // Removes the partial or failed file so the next view does not take it as a complete
            // clip.
            if (co_file == 0) {
                File file = new File(filename);
                boolean del = file.delete();
                Log.e("Tester : ", "da xoa file : " + filename + ":" + del);
            }
        }
    }
}
