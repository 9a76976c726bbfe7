/*
 * Acts as a list row for one recorded audio file: it shows the file name and length, plays or
 * pauses the file with its own MediaPlayer and moves a seek bar. A long press opens a rename
 * prompt and the delete button asks before deleting. The constructor prepares the player from path
 * and starts a background thread that posts dung_mp3 to the main thread every 100 ms; once
 * co_audio is 0 that pauses playback and ends the thread. While playing, mUpdateTimeTask reposts
 * itself every 100 ms. Completion, delete and detaching remove it, and delete and detach release
 * the player.
 */
package zalnevan.com.audiobook.englishtest.speakingenglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import zalnevan.com.audiobook.englishtest.R;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.Utilities;

import java.io.File;
import java.io.RandomAccessFile;

public class Base_List_File extends LinearLayout {
    private AlertDialog delete_dialog;
    private LayoutInflater inflater;
    private Context mContext;
    private MediaPlayer mp = new MediaPlayer();
    public String path;
    private Button btn_play, btn_delete;
    private RelativeLayout layout_all;
    private TextView txt_title, txt_time;
    private SeekBar seekbar;
    private Handler mHandler = new Handler();
    String newname = "";
    private Utilities utils;
    /**
     * Keeps the watcher thread looping; it is cleared by dung_mp3, delete_file and
     * onDetachedFromWindow.
     */
    private boolean flag_audio = true;
    /**
     * Starts at 1; once outside code sets it to 0, the next dung_mp3 pauses playback and stops the
     * watcher.
     */
    public int co_audio;
    /**
     * Duration in milliseconds, set by prepair_media and refreshed by mUpdateTimeTask; the seek
     * listener uses it to turn a percentage into a position.
     */
    private int total;
    private View view;

    public Base_List_File(Context context, String path)
    {
        super(context);
        this.mContext = context;
        this.path = path;
        this.co_audio = 1;
        // Attaching to this makes the findViewById calls below search the inflated children.
        this.view = LayoutInflater.from(context).inflate(R.layout.base_list_file, this, true);

        btn_play = (Button)findViewById(R.id.btn_play);
        btn_delete = (Button)findViewById(R.id.btn_delete);
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_time = (TextView)findViewById(R.id.txt_time);
        seekbar = (SeekBar)findViewById(R.id.seekbar);
        layout_all = (RelativeLayout)findViewById(R.id.layout_all);
        layout_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining and losing focus both set the same color, and nothing resets it.
                layout_all.setBackgroundColor(Color.parseColor("#88880000"));
            }
        });

        utils = new Utilities();
        // Must follow the txt_time lookup because it writes the duration text; a failure leaves
        // the player unprepared and the time text unset.
        prepair_media(path);
        txt_title.setText(getname(path));

        layout_all.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                rename_dialog();
                // Returns false, so the long click is not reported as consumed.
                return false;
            }
        });


        btn_play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PlayAudio();

            }
        });
        btn_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                delete_diaglog();
            }
        });
        // Listeners
        seekbar.setProgress(0);
        seekbar.setMax(100);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mp!=null)
                {
                    int currentProgress = seekbar.getProgress();
                    // Example: total 120,000 ms at progress 25 seeks to 30,000 ms; the int product
                    // total*progress stays in range only for durations under about 21,474,836 ms.
                    int currentPosition = total * currentProgress / 100;
                    mp.seekTo(currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });


        // Media player end playing event
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                // Stops the progress loop and hides the seek bar; the play button shows the play
                // icon again.
                mHandler.removeCallbacks(mUpdateTimeTask);
                seekbar.setVisibility(View.GONE);
                btn_play.setBackgroundResource(R.drawable.btn_play_record);
            }
        });

        seekbar.setVisibility(View.GONE);

        // The watcher starts only after the player and views are set up.
        check_audio();

    }
    public String getPath()
    {
        return path;
    }
    // check audio playing
    private void check_audio()
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Any exception in the sleep or post is swallowed and the loop goes on until
                // flag_audio is false.
                while(flag_audio)
                {
                    try
                    {
                        Thread.sleep(100);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                dung_mp3();
                            }
                        });
                    }
                    catch(Exception e)
                    {
                    }

                }
            }
        }).start();
    }

    public void dung_mp3()
    {
        // On a released or unprepared player isPlaying throws IllegalStateException, which the
        // catch absorbs.
        if(this.co_audio==0)
        {
            flag_audio=false;
            try
            {
                if(mp.isPlaying())
                {
                    mp.pause();
                }
            }
            catch(Exception e)
            {
            }
        }
    }

    public void prepair_media(String path)
    {
        try
        {
            // reset lets the same player be reloaded, as rename_file does after renaming.
            mp.reset();
            mp.setDataSource(path);
            mp.prepare();
            total = mp.getDuration();
            // Example: 125,000 ms gives 125 s, 2 minutes and 5 seconds, shown as "2m:5s" with
            // unpadded seconds.
            int so_dong_ho = total/1000;
            int so_dong_ho1 = so_dong_ho/60;
            int so_dong_ho2 = so_dong_ho-so_dong_ho1*60;
            txt_time.setText(so_dong_ho1+"m:"+so_dong_ho2+"s");
        }
        catch(Exception e)
        {}
    }

    public void PlayAudio()
    {
        seekbar.setVisibility(View.VISIBLE);
        // The seek bar is shown on every tap, pausing included; the tap toggles between playing
        // and paused.
        if(mp.isPlaying())
        {
            mp.pause();
            btn_play.setBackgroundResource(R.drawable.btn_play_record);
        }
        else
        {
            mp.start();
            btn_play.setBackgroundResource(R.drawable.btn_pause_record);
        }
        // Posts the first update 100 ms later; the task then reposts itself, also while paused.
        updateProgressBar();
    }

    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mp.getDuration();
            total = (int) totalDuration;
            long currentDuration = mp.getCurrentPosition();
            // Example: position 30,000 of 120,000 ms gives 25 percent.
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            seekbar.setProgress(progress);
            mHandler.postDelayed(this, 100);
        }
    };
    public void delete_diaglog()
    {
        delete_dialog = new AlertDialog.Builder(mContext)
                .setTitle("Delete file !")
                .setMessage("Do you want to delete this file ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only "Yes" deletes; "No" closes the dialog with no effect.
                        delete_file();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void rename_dialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle("Record File");
        alert.setMessage("Enter name");

        // Set an EditText view to get user input
        final EditText input = new EditText(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);

        // Prefilled with the current file name, extension included, so an unchanged "take 1.wav"
        // is saved as "take1wav.wav".
        input.setText(getname(path));

        alert.setView(input);
        alert.setIcon(R.drawable.content_save);
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                String newname = input.getText().toString();
                // Returns null when all 100 candidate names exist; rename_file then fails inside
                // its catch, yet the title below still shows the typed name.
                String path_filename = makeRingtoneFilename(newname, ".wav");
                rename_file(path_filename);
                // The title shows the raw input, not the filtered file name.
                txt_title.setText(newname);
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();

    }

    private void rename_file(String ten_moi)
    {
        try
        {
            File file = new File(path);
            // The renameTo result is ignored, so path and the player move to the new name even if
            // the rename did not happen.
            file.renameTo(new File(ten_moi));
            this.path = ten_moi;
            prepair_media(ten_moi);
        }
        catch(Exception e)
        {}
    }
    private void delete_file()
    {
        try
        {
            // pause throws if the player was never prepared; that is ignored so deletion still
            // proceeds.
            mp.pause();
        }
        catch(Exception e)
        {}
        try
        {
            new File(path).delete();
            // The row is hidden unless delete throws; a false return from delete still hides it.
            layout_all.setVisibility(View.GONE);
        }
        catch(Exception e)
        {}
        flag_audio = false;
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.release();
    }

    // the row is gone: stop its watcher and updates and release its player
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flag_audio = false;
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.release();
    }

    /**
     * Runs only when this view receives the key event; back stops the progress updates and pauses
     * playback.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mHandler.removeCallbacks(mUpdateTimeTask);
                try
                {
                    mp.pause();
                }
                catch(Exception e)
                {}
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getname(String path)
    {
        if(path!="")
        {
            // Example: "/sdcard/audiorecorder/take1.wav" gives "take1.wav".
            String[] ph= path.split("/");
            path=ph[ph.length-1];
        }
        return path;
    }

    private String makeRingtoneFilename(CharSequence title, String extension) {
        String subdir = "";
        String externalRoot = Environment.getExternalStorageDirectory().getPath();
        if (!externalRoot.endsWith("/")) {
            externalRoot += "/";
        }

        subdir = "audiorecorder/";
        String parentdir = externalRoot + subdir;

        // Create the parent directory
        File parentDirFile = new File(parentdir);
        // The mkdirs result is ignored; the isDirectory check below decides where the file goes.
        parentDirFile.mkdirs();

        // If we can't write to that special path, try just writing
        // directly to the sdcard
        if (!parentDirFile.isDirectory()) {
            parentdir = externalRoot;
        }

        // Turn the title into a filename
        String filename = "";
        // Keeps only letters and digits: "My take #2" becomes "Mytake2".
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i))) {
                filename += title.charAt(i);
            }
        }

        // Try to make the filename unique
        String path = null;
        // Tries the plain name, then the name with 1 to 99 appended; the first path that cannot be
        // opened for reading is taken. Example: if "Mytake2.wav" exists, "Mytake21.wav" is tried
        // next.
        for (int i = 0; i < 100; i++) {
            String testPath;
            if (i > 0)
                testPath = parentdir + filename + i + extension;
            else
                testPath = parentdir + filename + extension;

            try {
                RandomAccessFile f = new RandomAccessFile(new File(testPath), "r");
                f.close();
            } catch (Exception e) {
                // Good, the file didn't exist
                path = testPath;
                break;
            }
        }

        return path;
    }
}
