/*
 * Runs one book screen. It reads the book's ids, title, cover, description and author from the
 * launching Intent, then starts background tasks that load the audio chapter list and the list of
 * text editions or text chapters, each from a local SaveJson cache when present and otherwise from
 * the server. When the chapter list arrives, the first chapter is prepared in the one shared
 * MediaPlayer, either from a copy in the public Downloads folder or by streaming its URL. When a
 * chapter finishes, the next one is prepared, and the first one follows the last. Fetched HTML is
 * trimmed and shown in a TextBook view. Downloads use DownloadManager below Android P and a manual
 * copy task from P on, while audio focus, headset unplugging and phone calls pause playback.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import zalnevan.com.audiobook.audiobooklibrary.R;
import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model.Book;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.Utilities;
import zalnevan.com.audiobook.classicbooks.thuongdung.Thuong_Dung;

import tallevia.com.param.ServiceHandler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own audio focus listener in requestAudioFocus and released in onDestroy
 * through removeAudioFocus.
 */
public class ListenActivity extends Activity implements AudioManager.OnAudioFocusChangeListener {

    TextView txt_chapter;
    public TextView txt_count;
    Button select_text, select_speed, btn_select_txt, btn_select_chapter,
            refresh, btn_show_desc, hide, update;
    private Button btn_cancel;
    public Button btn_download;
    ListView list_chapter;
    String url_text;
    Dialog dialog;
    ArrayList<Book> array_chapters = new ArrayList<Book>();
    ArrayList<String> items = new ArrayList<String>();
    ListChapterAdapter adapter;
    ProgressBar progre_audio, progress_load_textbook, progre_load_chapter, progre_download_audio;
    Getlisttxtbooks listtxtbooks;
    /**
     * Set once in onCreate from haveInternet and never refreshed, so a connection gained later
     * still counts as offline; prepaire and the play button both read it before they stream.
     */
    private boolean flag_connect = false;
    private static LinearLayout layout_ad;
    boolean isRunning = false;
    SeekBar songProgressBar;
    private MediaPlayer mp = new MediaPlayer();
    /**
     * 0 until a player finishes preparing or the copy download task ends; the play button only
     * toggles a streamed chapter when this is 1, and otherwise shows the wait dialog.
     */
    private int flag_play = 0;
    private Handler check_internet = new Handler();
    ImageView like_img;
    private Utilities utils = new Utilities();
    private Handler mHandler = new Handler();
    String ID, LIKE;

    private LinearLayout scrollViewContainer;
    String id_book, current_id_text_book;
    /**
     * Shared by both text loaders and add_text_book: each loader stores its trimmed HTML here
     * before calling add_text_book, which builds the TextBook view from whatever it holds at that
     * moment.
     */
    String html_from_url = "";

    ScrollView main;
    int size = 13;

    TextView title_book, desc_txt, txt_text_book, txt_time, title_author;

    ImageView img_book;
    String desc, text_b, link_audio;
    Button play, btn_pre, btn_next;
    SaveJson savefile;
    ArrayList<Book> array_txtbook = new ArrayList<Book>();
    ArrayList<Book> array_txtbook_chapter = new ArrayList<Book>();
    TextBook txtb;
    boolean replay = false;
    /**
     * Playback rate applied in onPrepared and in the speed dialog, which maps its 0..100 seek bar
     * onto 0.5..1.5.
     */
    float speed = 1.0f;
    int time_audio = 0;
    TextView info;
    private DownloadManager mgr = null;
    /**
     * Id returned by DownloadManager.enqueue, kept so cancel_download can remove that request;
     * stays -1 until the first enqueue.
     */
    private long lastDownload = -1L;
    LinearLayout layout_text_book;
    ZoomControls zoomControls;

    //QuangCao
    private InterstitialAd adInterstitial;
    private static AdView adView;
    /**
     * Static, so it outlives this activity instance; it is set to 1 once an interstitial reports
     * it has loaded.
     */
    private static int flag_tai_quangcao = 0;

    String name_txt_save;
    public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 7;

    /**
     * Cancel signal read by the copy loop in DownloadFileFromURL and by its onPostExecute; it is
     * set by the back key, onDestroy and cancel_download and cleared when a copy starts.
     */
    Boolean cancel_down_audio_flag;

    DictionaryDialogGlobe dicDialog;

    private AudioManager audioManager;
    private Thread mAddTextBookThread;

    /**
     * Kept in fields so the back key can cancel them; loadtextbooktask stays null unless
     * Getlisttxtbooks_chapter found fewer than two text chapters.
     */
    Loadtextbook loadtextbooktask = null;
    LoadDataJsonChapter loadDataJsonChaptertask = null;

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private boolean ongoingCall = false;
    /**
     * Length in milliseconds of the prepared chapter, written in onPrepared and read by
     * mUpdateTimeTask to work out the seek bar percentage.
     */
    long totalDuration;
    String text_info = "";

    /**
     * Sets the flag that onPrepared checks, so a chapter that finishes preparing after the user
     * pressed back is released instead of being started.
     */
    public void cancel_mp() {
        mpCancel = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        setContentView(R.layout.lib_listenlayout);

        //khi moi khoi tao
        btn_select_txt = (Button) findViewById(R.id.btn_select_txt);
        btn_select_txt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show_select_text_chapter_book();
            }
        });
        refresh = (Button) findViewById(R.id.refresh);
        // Config.dev_mod 0 is the release setup: the refresh and edition buttons are hidden there,
        // and dev mode keeps them visible.
        if (Config.dev_mod == 0) {
            refresh.setVisibility(View.GONE);
        }
        refresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Deletes the cached whole-text file named by name_txt_save, which only
                // Loadtextbook's onPostExecute sets, then asks the server again for the text
                // chapter list.
                savefile.clear_all(name_txt_save + ".iso", getApplicationContext());
                new Getlisttxtbooks_chapter().execute(new String[]{current_id_text_book});


            }
        });
        btn_select_txt.setVisibility(View.GONE);
        select_text = (Button) findViewById(R.id.select_text);
        title_book = (TextView) findViewById(R.id.title_book);
        img_book = (ImageView) findViewById(R.id.img_book);
        desc_txt = (TextView) findViewById(R.id.desc_txt);
        txt_text_book = (TextView) findViewById(R.id.txt_text_book);
        desc_txt.setVisibility(View.GONE);
        progre_audio = (ProgressBar) findViewById(R.id.progre_audio);
        btn_show_desc = (Button) findViewById(R.id.btn_show_desc);
        btn_pre = (Button) findViewById(R.id.btn_pre);
        btn_next = (Button) findViewById(R.id.btn_next);

        progre_audio.setVisibility(View.GONE);
        layout_text_book = (LinearLayout) findViewById(R.id.layout_text_book);
        txt_time = (TextView) findViewById(R.id.txt_time);
        update = (Button) findViewById(R.id.update);
        like_img = (ImageView) findViewById(R.id.like);

        title_author = (TextView) findViewById(R.id.title_author);

        update.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show_update();
            }
        });

        select_text.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show_select_text_book();
            }
        });


        if (Config.dev_mod == 0) {
            select_text.setVisibility(View.GONE);
        }
        hide = (Button) findViewById(R.id.hide);
        hide.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show_hide();
            }
        });


        mgr = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);

        select_speed = (Button) findViewById(R.id.select_speed);
        select_speed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show_dialog_audio();
            }
        });

        txt_count = (TextView) findViewById(R.id.txt_count);
        // The cache helper must exist before any background task started later in onCreate,
        // because each one checks and writes its cache through it; the call, headset and focus
        // hooks registered just below are undone in onDestroy.
        savefile = new SaveJson(getApplicationContext());

        progress_load_textbook = (ProgressBar) findViewById(R.id.progress_load_textbook);
        progress_load_textbook.setVisibility(View.GONE);
        //khai bao dien thoai den
        callStateListener();
        //khai bao cho bo tai nghe
        registerBecomingNoisyReceiver();
        //khai bao cho luong audio cua phan mem

        requestAudioFocus();//khai bao bat dau play

        info = (TextView) findViewById(R.id.info);


        select_speed.setVisibility(View.GONE);


        btn_download = (Button) findViewById(R.id.btn_download);
        btn_download.setVisibility(View.GONE);

        cancel_down_audio_flag = false;
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        progre_download_audio = (ProgressBar) findViewById(R.id.progre_download_audio);
        progre_download_audio.setVisibility(View.GONE);

        btn_download.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show_diag_download();

            }
        });

        // Both download receivers are unregistered in onDestroy; onComplete refreshes the download
        // button after any DownloadManager download finishes.
        registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(onNotificationClick, new IntentFilter(
                DownloadManager.ACTION_NOTIFICATION_CLICKED));

        ImageView email = (ImageView) findViewById(R.id.email);
        email.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, title_book.getText());
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Report your problem :  ");
                ListenActivity.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            }
        });

        //QuangCao
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adrequest = new AdRequest.Builder().addTestDevice(Config.testdevice).build();
        adView.loadAd(adrequest);
        btn_next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    //thu tien 5s
                    int totalDuration = mp.getDuration();
                    int currentPosition = mp.getCurrentPosition();

                    // forward 5 sec
                    int seekForward_time = 5000;
                    // A forward skip that would pass the end is clamped to the end: with a 60000
                    // ms chapter at 58000 ms, 63000 exceeds 60000, so the seek goes to 60000.
                    // Errors from a player that is not yet prepared are swallowed.
                    if (currentPosition + seekForward_time <= totalDuration) {
                        currentPosition = currentPosition + seekForward_time;
                    } else {
                        // forward to end position
                        currentPosition = totalDuration;
                    }

                    // seek to the time
                    mp.seekTo(currentPosition);
                } catch (Exception e) {
                }
            }
        });

        btn_pre.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    /* get current song position */
                    int currentPosition = mp.getCurrentPosition();
                    // lui lai 5s
                    int seekBackward_time = 5000;
                    // Backward skips stop at zero: at 3000 ms the target would be -2000, so the
                    // seek goes to 0.
                    if (currentPosition - seekBackward_time >= 0) {
                        currentPosition = currentPosition - seekBackward_time;
                    } else {
                        currentPosition = 0;
                    }

                    mp.seekTo(currentPosition);
                } catch (Exception e) {
                }
            }
        });
        btn_show_desc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles the description and scrolls to the top when it opens, so the newly shown
                // text is in view.
                if (desc_txt.getVisibility() == View.GONE) {
                    desc_txt.setVisibility(View.VISIBLE);
                    btn_show_desc.setText("Hide Desc");
                    go_to_top();
                } else {
                    desc_txt.setVisibility(View.GONE);
                    btn_show_desc.setText("Show Desc");
                }
            }
        });

        dicDialog = new DictionaryDialogGlobe(this);
        progre_load_chapter = (ProgressBar) findViewById(R.id.progre_load_chapter);
        btn_select_chapter = (Button) findViewById(R.id.btn_select_chapter);
        btn_select_chapter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show_dialog_chapter();
            }
        });
        // The chapter picker stays disabled and hidden until LoadDataJsonChapter has filled
        // array_chapters; its onPostExecute turns it on.
        btn_select_chapter.setEnabled(false);
        btn_select_chapter.setVisibility(View.GONE);
        txt_chapter = (TextView) findViewById(R.id.txt_chapter);

        // Under the NoActionBar theme set above, getActionBar can return null, and the catch
        // absorbs the resulting exception.
        try {
            getActionBar().hide();
        } catch (Exception e) {

        }

        Intent i = getIntent();

        main = (ScrollView) findViewById(R.id.scrollView1);

        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);
        songProgressBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mp.isPlaying()) {
                    // Maps the 0..100 bar back onto milliseconds: with a 600000 ms chapter at
                    // progress 25, the seek goes to 150000. Multiplying before dividing keeps the
                    // precision that integer division would lose. Seeks happen only while playing.
                    int currentPosition = mp.getDuration() * songProgressBar.getProgress() / 100;

                    // forward or backward to certain seconds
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


        scrollViewContainer = (LinearLayout) findViewById(R.id.hscroll_container);

        ID = i.getStringExtra(Config.ID);
        LIKE = i.getStringExtra(Config.LIKE);
        // The caller passes "1" when the book is already liked; any other value or null keeps the
        // default icon.
        if ("1".equals(LIKE)) {
            like_img.setImageResource(R.drawable.liked);
        }
        id_book = i.getStringExtra(Config.ID_BOOK);
        String title_book_string = i.getStringExtra(Config.TITLE_BOOK);
        String url_book = i.getStringExtra(Config.URL_BOOK);

        text_b = i.getStringExtra(Config.TEXT_BOOK);

        desc = i.getStringExtra(Config.DESC_BOOK);

        String author = i.getStringExtra(Config.AUTHOR);
        title_author.setText(Html.fromHtml(author + " ."));
        listtxtbooks = new Getlisttxtbooks();
        // Loads the list of text editions for text_b; its onPostExecute shows the edition button
        // only when there are two or more.
        listtxtbooks.execute(new String[]{text_b});
        Log.d("arr_text:", text_b);

        // the text book id is the part after the first "*" or "_"
        if ((text_b + "x").length() > 2)
            current_id_text_book = text_b.replace("*", "_").split("_")[1];


        title_book.setText(title_book_string);
        UrlImageViewHelper.setUrlDrawable(img_book, url_book);
        desc_txt.setText(Html.fromHtml(desc));
        // This list decides what text appears first: with fewer than two chapters the whole text
        // for current_id_text_book is loaded, and otherwise the first chapter's page is loaded.
        new Getlisttxtbooks_chapter().execute(new String[]{current_id_text_book});


        //lui len dau trang
        go_to_top();


        //Lay ve danh sach cac chapter
        loadDataJsonChaptertask = new LoadDataJsonChapter();
        // The argument is only stored by the task; the book it loads comes from the id_book field.
        loadDataJsonChaptertask.execute(new String[]{""});


        //kiem tra internet
        if (haveInternet(this)) {
            flag_connect = true;
        } else {
            show_internet_connect();
        }

        Random rand = new Random();
        // nextInt(10) returns 0..9, so values 6 to 9 load an interstitial on 4 of every 10
        // openings; otherwise adInterstitial stays null and display_quangcao's catch absorbs the
        // failed show on back.
        int n = rand.nextInt(10);
        Log.d("diff :", "" + n);
        if (n >= 6) {
            initAdFullscreen();
        }

        //playaudio
        play = (Button) findViewById(R.id.btn_play);
        // Enabled only in onPrepared, so the button cannot reach PlayAudio before a player has
        // been prepared at least once.
        play.setEnabled(false);
        play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A local copy always toggles playback. Online, a stream toggles only after it has
                // prepared, and before that the wait dialog shows. Offline with no copy, the
                // connection dialog shows.
                if (check_file_audio(link_audio)) {
                    PlayAudio();
                } else {
                    if (flag_connect) {
                        //ko co file , dang ket noi
                        //kiem tra ok chua
                        //neu ok roi thi play ko thi thong bao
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

        mp.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                // pos ends as the last index whose URL is the same String object as link_audio,
                // and stays 0 if none match. Unless link_audio is the last chapter's URL, the
                // chapter after pos is prepared; otherwise chapter 0 is. With 3 chapters,
                // finishing chapter 1 prepares chapter 2, and finishing chapter 2 wraps to chapter
                // 0.
                if (array_chapters.size() != 0) {
                    int pos = 0;
                    for (int i = 0; i < array_chapters.size(); i++)
                        if (array_chapters.get(i).getUrl_chapter() == link_audio)
                            pos = i;


                    if (link_audio != array_chapters.get(array_chapters.size() - 1).getUrl_chapter()) {
                        link_audio = array_chapters.get(pos + 1).getUrl_chapter();
                        prepaire(link_audio);
                        txt_chapter.setText(array_chapters.get(pos + 1).getTitle_chapter());
                        play.setBackgroundResource(R.drawable.btn_pause_lib);
                    } else {
                        link_audio = array_chapters.get(0).getUrl_chapter();
                        prepaire(link_audio);
                        txt_chapter.setText(array_chapters.get(0).getTitle_chapter());
                        play.setBackgroundResource(R.drawable.btn_pause_lib);
                    }

                }
            }
        });


        int currentapiVersion = android.os.Build.VERSION.SDK_INT;


        // Shows the edition id in the dev-only info label, which update_release_mode hides.
        info.setText(current_id_text_book);
        if (Config.dev_mod == 1) {
            update_dev_mode();
        } else {
            update_release_mode();
        }
    }

    /**
     * Reveals the dev-only info label and the hide and update buttons that call the server's hide
     * and update endpoints.
     */
    public void update_dev_mode() {
        info.setVisibility(View.VISIBLE);
        hide.setVisibility(View.VISIBLE);
        update.setVisibility(View.VISIBLE);
        update.setVisibility(View.VISIBLE);
    }

    public void update_release_mode() {
        info.setVisibility(View.GONE);
        hide.setVisibility(View.GONE);
        update.setVisibility(View.GONE);
        update.setVisibility(View.GONE);
    }

    /**
     * Fetches the page with a plain GET and reads it line by line. Each line is rejoined with
     * "\n", so original line endings become LF. The Content-Encoding header, when present, is used
     * as the character set name, with ISO-8859-1 as the default. Any IOException, including an
     * unknown charset name, makes the method return "" rather than null.
     */
    public String get_html(String url_text) {
        try {
            URL url = new URL(url_text);
            URLConnection connection = url.openConnection();
            String encoding = connection.getContentEncoding();
            if (encoding == null)
                encoding = "ISO-8859-1";
            BufferedReader reader = new BufferedReader
                    (new InputStreamReader(
                            connection.getInputStream(), encoding));


            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            } finally {
                reader.close();
            }
            return builder.toString();
        } catch (IOException ex) {

            return "";
        }
    }

    /**
     * The entries come from Getlisttxtbooks_chapter, which stores each chapter's display name in
     * the id field and its page URL in title_book. That is why the label reads getId and a tap
     * passes getTitle_book to Loadtextbook_chapter.
     */
    public void show_select_text_chapter_book() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lib_dialogchapter);
        list_chapter = (ListView) dialog.findViewById(R.id.list_chapter);

        //hien thi
        ArrayList<String> item_txt = new ArrayList<String>();
        for (int i = 0; i < array_txtbook_chapter.size(); i++)
            item_txt.add(array_txtbook_chapter.get(i).getId());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, item_txt);
        list_chapter.setAdapter(adapter);
        list_chapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String url_chapter_txt = array_txtbook_chapter.get(position).getTitle_book();
                new Loadtextbook_chapter().execute(new String[]{url_chapter_txt});
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Lists the editions from Getlisttxtbooks, prefixed with their id and "___" in dev mode. A tap
     * replaces current_id_text_book, which is the value Update later sends to the server, and
     * loads that edition's whole text.
     */
    public void show_select_text_book() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lib_dialogchapter);
        list_chapter = (ListView) dialog.findViewById(R.id.list_chapter);

        //hien thi
        ArrayList<String> item_txt = new ArrayList<String>();
        for (int i = 0; i < array_txtbook.size(); i++) {
            String s1 = "";
            if (Config.dev_mod == 1) {
                s1 = array_txtbook.get(i).getId() + "___";
            }
            item_txt.add(s1 + array_txtbook.get(i).getTitle_book());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, item_txt);
        list_chapter.setAdapter(adapter);
        list_chapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                current_id_text_book = array_txtbook.get(position).getId();

                new Loadtextbook().execute(new String[]{current_id_text_book});
                dialog.dismiss();
                info.setText(current_id_text_book);
            }
        });
        dialog.show();
    }

    /**
     * Purely informational; it is shown when play is tapped while a stream is still preparing, and
     * its button does nothing.
     */
    public void show_downloading() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("Prepairing")
                .setMessage("Please wait...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * On confirmation it sends id_book and the currently selected current_id_text_book to the
     * update endpoint; the message shows both the original and the selected edition ids.
     */
    public void show_update() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to update !")
                .setMessage("Update " + text_b + "to " + current_id_text_book + " ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Update().execute(new String[]{""});
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    public void show_hide() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to hide this book !")
                .setMessage("Hide " + id_book + " ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Hide().execute(new String[]{""});
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Toggles between playing and paused and keeps the button icon in step. Callers only reach it
     * after a player has prepared.
     */
    public void PlayAudio() {
        if (mp.isPlaying()) {
            mp.pause();
            play.setBackgroundResource(R.drawable.btn_play_lib);

        } else {

            mp.start();

            play.setBackgroundResource(R.drawable.btn_pause_lib);
        }
    }

    /**
     * Refreshes the download button first, then prefers the copy in Downloads over the network
     * URL. Offline with no copy, nothing is prepared and the player keeps its previous state.
     */
    public void prepaire(String url) {
        update_if_exist_audio(url);
        if (check_file_audio(url)) {
            pre_audio(get_path_audio(url));
        } else {
            if (flag_connect)
                pre_audio(url);
        }
    }

    /**
     * Shared with cancel_mp and read only in onPrepared.
     */
    Boolean mpCancel = false;

    /**
     * reset returns the player to the idle state, which is the only state that accepts a new data
     * source, so switching chapters works from any prior state. prepareAsync returns at once, and
     * onPrepared later runs on the main thread to apply the speed and start playback.
     */
    public void pre_audio(String url) {

        try {
            progre_audio.setVisibility(View.VISIBLE);
            progre_audio.bringToFront();
            mp.reset();

            mp.setDataSource(url);
            mp.prepareAsync();

            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    // After back has been pressed, the player is released here rather than
                    // started, so audio does not begin on a closing screen.
                    if (mpCancel) {
                        player.release();
                    } else {
                        // PlaybackParams exists only from API 23, so the speed button also appears
                        // only there; older devices always play at normal speed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // playback speed needs Android M or later
                            PlaybackParams myPlayBackParams = new PlaybackParams();
                            myPlayBackParams.setSpeed(speed);
                            player.setPlaybackParams(myPlayBackParams);
                            select_speed.setVisibility(View.VISIBLE);
                        }
                        totalDuration = player.getDuration(); // get the song duration


                        // Marks a stream as playable for the play button and reveals the download
                        // button now that link_audio is known to work.
                        flag_play = 1;
                        play.setEnabled(true);
                        btn_download.setVisibility(View.VISIBLE);
                        play.setBackgroundResource(R.drawable.btn_pause_lib);
                        player.start();
                        progre_audio.setVisibility(View.GONE);

                        Toast.makeText(getBaseContext(), "Readly to play audio.",
                                Toast.LENGTH_SHORT).show();
                        //update duration
                        if (totalDuration > 1) {
                            updateProgressBar();
                            int h, m, s;
                            // Splits milliseconds into hours, minutes and seconds: 3725000 ms is
                            // 3725 s, giving h=1, m=(3725-3600)/60=2 and s=3725-3600-120=5, shown
                            // as "1h: 2m:5s".
                            h = (int) (totalDuration / 1000 / 3600);
                            m = (int) ((totalDuration / 1000 - h * 3600) / 60);
                            s = (int) totalDuration / 1000 - h * 3600 - m * 60;
                            txt_time.setText(h + "h: " + m + "m:" + s + "s");//get duration
                        }
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    public void show_internet_connect() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * On back it shows an interstitial if one was loaded, stops the copy loop, cancels the
     * loaders, flags any pending prepare for release and stops the player before finishing. Each
     * step is wrapped so that one failure does not block the finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                display_quangcao();
                cancel_down_audio_flag = true;
                loadDataJsonChaptertask.cancel(true);
                loadtextbooktask.cancel(true);
                cancel_mp();
            } catch (Exception e) {

            }
            try {
                mp.stop();
            } catch (Exception e) {

            }
            try {
                replay = false;
            } catch (Exception e) {

            }
            ListenActivity.this.finish();
            super.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true whenever the system reports an active network, which says nothing about whether
     * the server can be reached.
     */
    public static boolean haveInternet(Context ctx) {
        return ((ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo() != null;
    }

    /**
     * Posting defers the scroll until the view has been laid out, so it takes effect after content
     * added during onCreate.
     */
    public void go_to_top() {
        main.post(new Runnable() {
            public void run() {
                main.scrollTo(0, 0);
            }
        });
    }

    /**
     * The first tick comes 200 ms after preparation, and mUpdateTimeTask then reschedules itself
     * every 500 ms until onDestroy removes it.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 200);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long currentDuration;
            try {
                currentDuration = mp.getCurrentPosition();// get current position
            } catch (Exception e) {
                currentDuration = 0;
            }
            int m, s;
            int currentDuration_int = (int) currentDuration;
            // Elapsed time as minutes and unpadded seconds: 125400 ms gives s=125 and m=2, shown
            // as "2:5".
            s = currentDuration_int / 1000;
            m = s / 60;
            txt_count.setText(m + ":" + (s - m * 60));

            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            // The seek bar's maximum is 100, so the helper's result is used directly as its
            // position.
            songProgressBar.setProgress(progress);

            // Running this again after 500 milliseconds
            mHandler.postDelayed(this, 500);
        }
    };


    /**
     * Lists array_chapters through ListChapterAdapter; a tap makes that chapter's URL the current
     * link_audio and prepares it, which also refreshes the download button for it.
     */
    public void show_dialog_chapter() {
        time_audio = 0;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lib_dialogchapter);
        list_chapter = (ListView) dialog.findViewById(R.id.list_chapter);

        //hien thi

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        adapter = new ListChapterAdapter(ListenActivity.this, array_chapters);
        list_chapter.setAdapter(adapter);
        list_chapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                txt_chapter.setText(array_chapters.get(position).getTitle_chapter());
                link_audio = array_chapters.get(position).getUrl_chapter();
                prepaire(link_audio);

                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Opening the dialog pauses playback. The 0..100 bar maps to speed as 0.5 + progress/100, so 0
     * is 0.5x, 50 is 1.0x and 100 is 1.5x; a current speed of 1.25 opens the bar at 75.
     */
    public void show_dialog_audio() {
        dialog = new Dialog(ListenActivity.this);
        dialog.setContentView(R.layout.lib_dialogaudio);

        Button btn_ok = (Button) dialog.findViewById(R.id.ok);
        //seek bar
        final SeekBar seekbar_audio = (SeekBar) dialog.findViewById(R.id.seekbar_audio);
        seekbar_audio.setMax(100);
        seekbar_audio.setProgress((int)((speed - 0.5) * 100));
        play.setBackgroundResource(R.drawable.btn_play_lib);
        if (mp.isPlaying()) {
            mp.pause();
        }
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                //dat toc do doc
                speed = (float) ((0.01 * seekbar_audio.getProgress()) + 0.5);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // playback speed needs Android M or later
                        PlaybackParams myPlayBackParams = new PlaybackParams();
                        myPlayBackParams.setSpeed(speed);
                        mp.setPlaybackParams(myPlayBackParams);
                        mp.start();
                        play.setBackgroundResource(R.drawable.btn_pause_lib);
                    } catch (Exception e) {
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
     * Regaining focus restores full volume but does not restart playback. Permanent or transient
     * loss pauses and shows the play icon. A duckable loss drops the volume to 10% while playing.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mp != null) {
                    mp.setVolume(1.0f, 1.0f);
                }
                Log.d("foscus audio", "gain");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mp.isPlaying()) mp.pause();
                play.setBackgroundResource(R.drawable.btn_play_lib);
                Log.d("foscus audio", "lost");

                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mp.isPlaying()) {
                    mp.pause();
                }
                play.setBackgroundResource(R.drawable.btn_play_lib);
                Log.d("foscus audio", "lost transient");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mp.isPlaying()) mp.setVolume(0.1f, 0.1f);
                Log.d("foscus audio", "can duck");
                break;
        }

    }

    /**
     * The TextBook view is built on the calling thread from html_from_url, and old content is
     * cleared first. The helper thread only posts addView through mHandler, so the view is still
     * attached on the main thread after that clear.
     */
    public void add_text_book() {
        txtb = new TextBook(this, html_from_url);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        txtb.setLayoutParams(layoutParams);
        layout_text_book.removeAllViews();

        mAddTextBookThread = new Thread() {
            @Override
            public void run() {
                Runnable addViews = new Runnable() {
                    @Override
                    public void run() {

                        layout_text_book.addView(txtb);
                    }
                };

                mHandler.post(addViews);


            }
        };
        mAddTextBookThread.start();
    }

    /**
     * Loads a whole edition's HTML from Config.Host under audiobookfiles, using the cached
     * "<id>.iso" when it exists. After trimming to the body, it hands the result to add_text_book.
     */
    public class Loadtextbook extends AsyncTask<String, String, String> {

        String id_text = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progress_load_textbook.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... args) {

            progress_load_textbook.setVisibility(View.VISIBLE);
            id_text = args[0];


            String html = "";
            url_text = Config.Host + "/audiobookfiles/" + id_text + ".htm";
            String chapterid = id_text;
            chapterid = chapterid + ".iso";
            if (savefile.check_exist(chapterid)) {
                html = savefile.readFromFile(getApplicationContext(), id_text + ".iso");
            } else {
                html = get_html(url_text);
            }

            return html;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(final String result) {
            // Lowercases the body tags so one split works for both cases, and replaces a site's
            // host name and brand with ".".
            String html_string_from_url = result.replace("<BODY>", "<body>").replace("</BODY>", "</body>").replace("www.gutenberg.org", ".")
                    .replace("Gutenberg", ".");
            String arr_temp[] = html_string_from_url.split("<body>");
            // Only a page containing "<body>" gives more than one piece. For
            // "<html><body>Hi</body></html>" the second piece is "Hi</body></html>", and the
            // closing tags are then removed. Without a body tag, html_from_url keeps whatever text
            // was shown before.
            if (arr_temp.length > 1) {
                html_from_url = (arr_temp[1]);
                // A zero width hides images, and pre blocks are rewritten as zero-width img
                // elements.
                html_from_url = html_from_url.replace("<img", "<img width=\"0\"");
                html_from_url = html_from_url.replace("<pre", "<img width=\"0\"");
                html_from_url = html_from_url.replace("</pre>", "</img>");
                html_from_url = html_from_url.replace("</body>", "");
                html_from_url = html_from_url.replace("</html>", "");
            }
            txt_text_book.post(new Runnable() {
                @Override
                public void run() {
                }
            });
            add_text_book();
            if (result != null) {
                // The full normalized page is cached rather than the trimmed body, so a cached
                // copy goes through the same trimming on its next load. name_txt_save points
                // refresh at this file.
                name_txt_save = id_text;
                savefile.writeToFile(html_string_from_url, id_text + ".iso", getApplicationContext());
            }
            try {
                progress_load_textbook.setVisibility(View.GONE);
            } catch (Exception e) {
            }

        }

    }

    /**
     * Loads one text chapter from its full URL and caches it under a file name derived from that
     * URL. Unlike Loadtextbook, it shows the whole page without cutting at the body tag.
     */
    public class Loadtextbook_chapter extends AsyncTask<String, String, String> {

        String url_chapter = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progress_load_textbook.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... args) {

            url_chapter = args[0];
            String html = "";
            //co the qua save file
            String local_file = (url_chapter + ".iso").replace("/", "_");
            if (savefile.check_exist(local_file)) {
                html = savefile.readFromFile(getApplicationContext(), local_file);
            } else {
                html = get_html(url_chapter);
                if (html != null) {
                    savefile.writeToFile(html, local_file, getApplicationContext());
                }
            }

            return html;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {

            html_from_url = result;
            if (html_from_url != "") {

                // Uses the same tag rewrites as Loadtextbook, and also adds display:none so images
                // stay hidden.
                html_from_url = html_from_url.replace("<img", "<img style=\"display: none;\" width=\"0\"");
                html_from_url = html_from_url.replace("<pre", "<img width=\"0\"");
                html_from_url = html_from_url.replace("</pre>", "</img>");
                html_from_url = html_from_url.replace("</body>", "");
                html_from_url = html_from_url.replace("</html>", "");
            }
            txt_text_book.post(new Runnable() {
                @Override
                public void run() {
                }
            });
            add_text_book();
            try {
                progress_load_textbook.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Sends the selected edition for this book to the update endpoint and shows the raw server
     * reply as a toast; the task's argument is not used.
     */
    public class Update extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            ServiceHandler jsonParser = new ServiceHandler();
            String id = args[0];
            String url = Config.Host + "/audiobookapi/update.php?id_book=" + id_book + "&text_book=" + current_id_text_book;
            String json = jsonParser.makeServiceCall(url, ServiceHandler.GET);
            return json;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            //thong bao
            Log.d("updated :", result);
            Toast.makeText(getBaseContext(), result,
                    Toast.LENGTH_SHORT).show();
        }

    }

    public class Hide extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            ServiceHandler jsonParser = new ServiceHandler();
            String id = args[0];
            String url = Config.Host + "/audiobookapi/hide.php?id_book=" + id_book;
            String json = jsonParser.makeServiceCall(url, ServiceHandler.GET);
            return json;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {

            //thong bao
            Log.d("hide :", result);
            Toast.makeText(getBaseContext(), result,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the list of text editions for a text id and appends each entry's id and HTML-decoded
     * title to array_txtbook. It returns null, so results reach onPostExecute only through that
     * shared list.
     */
    public class Getlisttxtbooks extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String id = args[0];
            String url = Config.Host + "/audiobookapi/getlisttxtbook.php?textbook=" + id;
            String json = "";
            String name_file_save = id + ".";
            ServiceHandler sh = new ServiceHandler();
            File file = new File(name_file_save);


            if (file.exists()) {
                json = savefile.readFromFile(getApplicationContext(), id);
            } else {
                json = sh.makeServiceCall(url, ServiceHandler.GET);
                if (json != null) {
                    savefile.writeToFile(json, name_file_save, getApplicationContext());
                }

            }


            Log.d("Response: ", "> " + json);
            if (json != null) {

                try {
                    JSONArray tt_obj = new JSONArray(json);
                    int size_arr = tt_obj.length();
                    // hienthi

                    for (int i = 0; i < tt_obj.length(); i++) {
                        Book cd = new Book();
                        JSONObject c = tt_obj.getJSONObject(i);

                        cd.setId(c.getString("id"));
                        cd.setTitle_book(Html.fromHtml(c.getString("title")).toString());
                        array_txtbook.add(cd);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A single edition gives nothing to choose from, so the picker only appears when
                // there are two or more entries.
                if (array_txtbook.size() < 2) {
                    select_text.setVisibility(View.GONE);
                } else {
                    select_text.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onProgressUpdate(String... args) {


        }
    }

    /**
     * Fetches the text chapters from Config.Host_chapter. JSON "id" goes into loai as the sort
     * key, "name" into id as the label, and "url" into title_book as the page to load; the list is
     * then sorted.
     */
    public class Getlisttxtbooks_chapter extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String id = args[0];
            String url = Config.Host_chapter + "/audiobookapi/getlisttxtbook_chapter.php?id=" + id;
            String json = "";
            String name_file_save = id + ".txt";
            ServiceHandler sh = new ServiceHandler();
            File file = new File(name_file_save);


            if (file.exists()) {
                json = savefile.readFromFile(getApplicationContext(), id);
            } else {
                json = sh.makeServiceCall(url, ServiceHandler.GET);
                if (json != null) {
                    savefile.writeToFile(json, name_file_save, getApplicationContext());
                }

            }


            Log.d("Response: ", "> " + json);
            if (json != null) {

                try {
                    JSONArray tt_obj = new JSONArray(json);
                    int size_arr = tt_obj.length();
                    // hienthi

                    for (int i = 0; i < tt_obj.length(); i++) {
                        Book cd = new Book();
                        JSONObject c = tt_obj.getJSONObject(i);

                        cd.setLoai(c.getString("id"));
                        cd.setId(c.getString("name"));
                        cd.setTitle_book(Html.fromHtml(c.getString("url")).toString());
                        array_txtbook_chapter.add(cd);
                    }

                    // Compares the ids as numbers: "10", "2", "1" come out as 1, 2, 10 rather than
                    // the string order 1, 10, 2. A non-numeric id makes the comparison return 0,
                    // so such entries count as equal to anything.
                    Collections.sort(array_txtbook_chapter, new Comparator<Book>() {
                        @Override
                        public int compare(Book p1, Book p2) {
                            int tong = 0;
                            try {
                                if (Integer.parseInt(p1.getLoai()) < Integer.parseInt(p2.getLoai()))
                                    tong = -1;
                                else {
                                    if (Integer.parseInt(p1.getLoai()) > Integer.parseInt(p2.getLoai()))
                                        tong = 1;
                                }
                            } catch (Exception e) {
                            }
                            return tong;
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // With fewer than two chapters the whole edition is loaded, and the task is kept
                // so back can cancel it. Otherwise the chapter picker appears, release mode hides
                // the edition picker, and the first sorted chapter's page is loaded.
                if (array_txtbook_chapter.size() < 2) {
                    btn_select_txt.setVisibility(View.GONE);
                    loadtextbooktask = new Loadtextbook();
                    loadtextbooktask.execute(new String[]{current_id_text_book});
                } else {
                    btn_select_txt.setVisibility(View.VISIBLE);
                    if (Config.dev_mod == 0) {
                        select_text.setVisibility(View.GONE);
                    }
                    //tai ve file txt
                    String cc = array_txtbook_chapter.get(0).getTitle_book();
                    new Loadtextbook_chapter().execute(new String[]{cc});
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected void onProgressUpdate(String... args) {


        }
    }

    /**
     * Builds array_chapters and the parallel title list items from the book's chapter JSON, then
     * selects and prepares the first chapter.
     */
    public class LoadDataJsonChapter extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Loads the chapter list of the book, from the local cache or the server
         */
        @Override
        protected String doInBackground(String... f_url) {
            int i;
            // Creating service handler class instance
            ServiceHandler jsonParser = new ServiceHandler();

            String id = f_url[0];
            // This rewrites the shared id_book field itself, so Hide, Update and the hide dialog
            // use the shortened value from then on.
            id_book = id_book.replace("http://www.", "");
            String url = Config.Host + "/audiobookapi/getbook2.php/?id_book=" + id_book;
            // Slashes become underscores so the id fits in one cache file name.
            String name_file_save = (id_book + ".iso").replace("/", "_");
            String json = "";
            if (savefile.check_exist(name_file_save)) {
                json = savefile.readFromFile(getApplicationContext(), name_file_save);
            } else {
                json = jsonParser.makeServiceCall(url, ServiceHandler.GET);
                if (json != null) {
                    savefile.writeToFile(json, name_file_save, getApplicationContext());
                }


            }
            Log.d("Response: ", "> " + json);

            if (json != null) {

                try {
                    JSONArray tt_obj = new JSONArray(json);
                    i = tt_obj.length();
                    // hienthi
                    for (i = 0; i < tt_obj.length(); i++) {
                        Book cd = new Book();
                        JSONObject c = tt_obj.getJSONObject(i);

                        cd.setTitle_chapter(c.getString("title_chapter"));
                        cd.setUrl_chapter(c.getString("url_chapter"));
                        items.add(c.getString("title_chapter"));
                        array_chapters.add(cd);
                    }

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

        /**
         * Shows the first chapter and prepares its audio
         */
        @Override
        protected void onPostExecute(String file_url) {
            progre_load_chapter.setVisibility(View.GONE);
            btn_select_chapter.setVisibility(View.VISIBLE);
            btn_select_chapter.setEnabled(true);
            try {
                // An empty chapter list throws on get(0), and the catch leaves txt_chapter and
                // link_audio as they were before prepaire is called.
                txt_chapter.setText(array_chapters.get(0).getTitle_chapter());
                link_audio = array_chapters.get(0).getUrl_chapter();
            } catch (Exception e) {
            }
            //pre audio
            prepaire(link_audio);

        }

    }

    /**
     * Copies an audio URL into the public Downloads folder under the name from
     * Thuong_Dung.get_name. It reports progress from 0 to 100 and stops early when
     * cancel_down_audio_flag is set. It returns "" on success or when the file already exists, and
     * null after any exception.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        String filenamepath = "";

        @Override
        protected void onPreExecute() {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_download.setVisibility(View.GONE);
            progre_audio.setVisibility(View.VISIBLE);
            progre_download_audio.setVisibility(View.VISIBLE);

            progre_download_audio.setMax(100);
            cancel_down_audio_flag = false;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {

            int count;

            String result = "";
            String urll = f_url[0];
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();


            String name = Thuong_Dung.get_name(urll);
            filenamepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + name;
            // kiem tra xem co file chua ?
            File file = new File(filenamepath);
            // An existing file counts as done, so nothing is downloaded again and the bar jumps to
            // full.
            if (file.exists()) {
                publishProgress("100");
                flag_play = 1;
            } else {
                if (urll != null && urll != "") {
                    try {
                        URL url = new URL(urll);
                        System.out.println(url.toString());

                        URLConnection conexion = url.openConnection();
                        conexion.setRequestProperty("Accept-Encoding", "identity");
                        conexion.connect();
                        // this will be useful so that you can show a tipical 0-100% progress bar
                        int lenghtOfFile = conexion.getContentLength();

                        // download the file
                        InputStream input = new BufferedInputStream(url.openStream(), 8192);

                        // Output stream

                        OutputStream output = new FileOutputStream(filenamepath);

                        byte data[] = new byte[1024];
                        long total = 0;
                        while ((count = input.read(data)) != -1 & !cancel_down_audio_flag) {
                            total += count;
                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            int progessss = (int) ((total * 100) / lenghtOfFile);
                            publishProgress("" + progessss);

                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();

                        // closing streams
                        output.close();
                        input.close();

                    } catch (Exception e) {
                        Log.e("Error: ", String.valueOf(e.getMessage()));
                        result = null;
                    }
                }
            }

            return result;

        }


        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progre_download_audio.setProgress(Integer.parseInt(progress[0]));


        }


        @Override
        protected void onPostExecute(String result) {
            try {
                // Success disables the button as already downloaded. Failure or cancel restores
                // the button and deletes the partial file; the toast says "Download Failed" for a
                // null result and "Canceled Download" otherwise. In both cases flag_play is then
                // set to 1.
                if (!cancel_down_audio_flag && result != null) {
                    btn_cancel.setVisibility(View.GONE);
                    btn_download.setVisibility(View.VISIBLE);
                    btn_download.setText("Audio Downloaded");
                    btn_download.setEnabled(false);
                    progre_audio.setVisibility(View.GONE);
                    progre_download_audio.setVisibility(View.GONE);
                    Toast.makeText(ListenActivity.this, "Audio Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    btn_download.setEnabled(true);
                    btn_download.setText("Download Audio");
                    btn_download.setVisibility(View.VISIBLE);
                    progre_download_audio.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    progre_audio.setVisibility(View.GONE);
                    Toast.makeText(ListenActivity.this, result == null ? "Download Failed" : "Canceled Download", Toast.LENGTH_SHORT).show();
                    Thuong_Dung.delete_file(filenamepath);
                }
            } catch (Exception e) {

            }


            flag_play = 1;

        }

    }

    /**
     * Loads a full-screen ad whose listener records readiness; display_quangcao later shows it on
     * back.
     */
    public void initAdFullscreen() {

        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adrequest = new AdRequest.Builder().addTestDevice(Config.testdevice).build();
        adInterstitial.loadAd(adrequest);
        adInterstitial.setAdListener(new StartAdFullscreenListener());

    }

    public void display_quangcao() {
        try {
            adInterstitial.show();
        } catch (Exception e) {

        }
    }

    /**
     * Marks the interstitial as ready only when isLoaded confirms it at load time.
     */
    class StartAdFullscreenListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            //quang cao san sang
            if (adInterstitial != null) {
                if (adInterstitial.isLoaded()) {

                    flag_tai_quangcao = 1;
                }
            }

        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
        }


    }

    /**
     * Pauses and resumes the banner with the activity's lifecycle.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Undoes everything onCreate set up: it releases the player and audio focus, stops the call
     * listener and the progress ticks, unregisters the three receivers, and signals a running copy
     * to stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }

        if (mp != null) {
            mp.stop();
            mp.release();
        }
        removeAudioFocus();

        // unregister PhoneStateListener
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        mHandler.removeCallbacks(mUpdateTimeTask);
        // unregister receivers
        unregisterReceiver(becomingNoisyReceiver);
        unregisterReceiver(onComplete);
        unregisterReceiver(onNotificationClick);
        cancel_down_audio_flag = true;
    }

    /**
     * Confirms with the file name that the download will use; only a "yes" starts download_audio.
     */
    public void show_diag_download() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("Download this audio")
                .setMessage("Do you want to download this audio file ?\n" + Thuong_Dung.get_name(link_audio))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        download_audio();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(R.drawable.btn_download)
                .show();
    }

    /**
     * Without write permission, this call only requests it and starts nothing. With permission,
     * below Android P the file is queued with DownloadManager on Wi-Fi or mobile but not while
     * roaming, and its id is kept for cancelling. From P on, DownloadFileFromURL copies it.
     */
    public void download_audio() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.d("quyen", "chua cap quyen");
            ActivityCompat.requestPermissions(ListenActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion < Build.VERSION_CODES.P) {


                Log.d("quyen", "da cap quen write ext");
                findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_download).setVisibility(View.GONE);
                Log.d("download click", "down...");
                Uri Download_Uri = Uri.parse(link_audio);


                String name = Thuong_Dung.get_name(link_audio);

                //tao dir
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);

                request.setTitle("Audio downloading...");
                request.setDescription(name);

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

                lastDownload = mgr.enqueue(request);
            } else {
                new DownloadFileFromURL().execute(new String[]{link_audio});
            }
        }

    }

    /**
     * Runs for every DownloadManager completion broadcast, not just this app's, and re-checks
     * whether the current chapter's file now exists to set the button.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (check_file_audio(link_audio)) {
                btn_download.setEnabled(false);
                btn_download.setText("Audio Downloaded");
                btn_download.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            } else {
                btn_download.setEnabled(true);
                btn_download.setText("Download Audio");
                btn_download.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Tapping the download notification opens the system downloads list.
     */
    BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(ctxt, "Audio is downloading...", Toast.LENGTH_LONG).show();
            startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        }
    };

    /**
     * Keeps the download button in step with the chapter being prepared, disabling it when a local
     * copy already exists.
     */
    public void update_if_exist_audio(String url_audio) {
        if (check_file_audio(url_audio)) {
            //co file audio roi
            btn_download.setText("Audio Downloaded");
            btn_download.setEnabled(false);

        } else {
            //chua co
            btn_download.setText("Download Audio");
            btn_download.setEnabled(true);
        }
    }

    /**
     * Without write permission this always returns false, so an existing copy is ignored and the
     * chapter is streamed.
     */
    public boolean check_file_audio(String url_audio) {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean check_exist;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            check_exist = false;
        } else {
            String path = get_path_audio(url_audio);
            check_exist = Thuong_Dung.check_file_exist(path);

        }
        return check_exist;
    }

    /**
     * Both download routes write to this same path, so a copy from either one is found here.
     */
    public String get_path_audio(String url_audio) {
        String name = Thuong_Dung.get_name(url_audio);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name;
        return path;
    }

    /**
     * Stops both download routes: the flag ends a running copy task, and remove cancels the
     * request last queued with DownloadManager.
     */
    public void cancel_download(View v) {
        cancel_down_audio_flag = true;
        mgr.remove(lastDownload);
        btn_cancel.setVisibility(View.GONE);
        btn_download.setVisibility(View.VISIBLE);
        btn_download.setText("Download Audio");
    }


    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests permanent focus on the music stream; onCreate does not use the returned result.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private boolean removeAudioFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    /**
     * The system sends this when audio output is about to move to the speaker, for example when
     * headphones are unplugged, and playback pauses.
     */
    private BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //pause audio on ACTION_AUDIO_BECOMING_NOISY
            mp.pause();
        }
    };

    private void registerBecomingNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, intentFilter);
    }

    /**
     * Ringing or an active call pauses the player and sets ongoingCall. Returning to idle only
     * clears that flag and does not restart playback.
     */
    private void callStateListener() {
        // Get the telephony manager
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //Starting listening for PhoneState changes
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    //if at least one call exists or the phone is ringing
                    //pause the MediaPlayer
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mp != null) {
                            mp.pause();
                            ongoingCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Phone idle, the call is over
                        if (mp != null) {
                            if (ongoingCall) {
                                ongoingCall = false;
                            }
                        }
                        break;
                }
            }
        };
        // Register the listener wit the telephony manager
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Starts the shared player only when it is not already playing.
     */
    private void resumeMedia() {
        if (!mp.isPlaying()) {
            mp.start();
        }
    }

}
