/*
 * Plays one listening lesson next to a four-question multiple-choice quiz, the conversation text
 * and the answer key. The lesson is loaded from a local database by the id passed in the intent.
 * onCreate picks the audio source: a downloaded file under external storage, when write permission
 * is granted and the file exists, or else the remote link streamed over the network, with a
 * background poll that retries once a connection appears. The int flag_play carries the player
 * state between the play and listen buttons, the prepared callbacks and the download task: 0 when
 * nothing is ready, 1 when a local file exists but is not loaded, 2 when the player is prepared. A
 * Handler runnable refreshes the position text and the seek bar every 100 ms, and the seek bar,
 * completion, back-key and teardown callbacks stop it.
 */
package tallevia.com.dailyenglishconversations;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import tallevia.com.com.dictation.Global;

import translate.coder.translate.TranslateTran;
import translate.coder.translate.WordListennerTran;
import translate.coder.translate.WordSpanTran;

/**
 * Acts as its own completion and seek bar listener, so that the progress runnable can be stopped
 * when playback ends or while the user drags the bar.
 */
public class List_Listen extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener 
{
	ArrayList <TextView> wordList;
	String tmp_answer;
    Global global;
	String link_audio;
    private AdView adView;
	String id_artical;
	Context mcontext;
	private LayoutInflater inflater;
	private Button play;
	private Button btn_pdf;
	private Button pre;
	private Button next;
    private Button reloadButton;
	private SeekBar songProgressBar;
	TextView time_count;
	TextView time_total;
	/**
	 * Created with the activity and released in onDestroy, so no code may touch it after teardown.
	 */
	private MediaPlayer mp=new MediaPlayer();
	private Handler mHandler = new Handler();
	private Utilities utils;
	/**
	 * Jump sizes in milliseconds for the next and pre buttons, 3 seconds each.
	 */
	private int seekForwardTime = 3000; 
	private int seekBackwardTime = 3000; 
    /**
     * Player state: 0 = nothing ready, 1 = complete local file present but not yet loaded (set
     * after a download or when the file already exists), 2 = prepared and playable.
     */
    private int flag_play=0;
    /**
     * Becomes true once an audio source has been chosen or a connection has appeared; while it is
     * false, the play button only shows the no-connection dialog.
     */
    private boolean flag_connect = false;
    /**
     * Set after the first tap on the click-to-listen button, so only that first tap can start
     * playback; later taps only toggle the panel.
     */
    private int flag_click_to_listen=0;
    /**
     * Full local path external storage/app_name/listen/<id>; base_filename is its directory, which
     * is created before a download writes the file.
     */
    private String filename;
	private String base_filename;
	private int co_file = 0;
    /**
     * Keeps the connectivity polling thread alive; displayData clears it as soon as a connected
     * network is found.
     */
    boolean isRunning=false;
    private Handler check_internet = new Handler();
	private Handler check_hien_quangcao = new Handler();
	private AlertDialog download_dialog ;
	private static int flag_quangcao=0;
	private ProgressBar progressBar4;
    ProgressBar progress_download;
    public String id_get;
    /**
     * Request codes passed to ActivityCompat.requestPermissions.
     */
    public int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 8;
    public  int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 7;
    private static int flag_tai_quangcao=0;
    private String traloi;
    private ProgressDialog pDialog;

    
	/**
	 * Rescheduled every 100 ms by itself once updateProgressBar posts it; it runs on the main
	 * thread because mHandler was created there.
	 */
	private Runnable mUpdateTimeTask = new Runnable() 
	{
	       public void run() 
	       {
	           long totalDuration = mp.getDuration();
	           long currentDuration =mp.getCurrentPosition();
	           try{currentDuration = mp.getCurrentPosition();
	           }
	           catch (Exception e)
	           {
	               
	           }
  
	           // Displaying current position
	           int now =(int) currentDuration/1000;
	           // Whole seconds are split into minutes and leftover seconds with no zero padding,
	           // e.g. 75000 ms -> 75 s -> "1:15", and 65 s -> "1:5".
	           int h_now = now/60;
	           int m_now =   (now - h_now*60);
	           time_count.setText(h_now+":"+m_now);
	           
	           // Updating progress bar
	           int progress = utils.getProgressPercentage(currentDuration, totalDuration);
	           songProgressBar.setProgress(progress);
	     
	           // Repeat Runnable using handler
	           mHandler.postDelayed(this, 100);
	       }
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so that the inflated layout uses it.
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		setContentView(R.layout.list_listen);
		final ViewGroup layout=(ViewGroup)findViewById(R.id.question_layout);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.create();
		 final LinearLayout layout_ad=(LinearLayout)findViewById(R.id.admodLayout);
		// Under a NoActionBar theme getActionBar returns null, so the hide call throws and is
		// swallowed.
		try {
			this.getActionBar().hide();
		}
		catch (Exception e)
		{
			
		}
		    // This cast only works if the manifest declares Global as the application class.
		    global =  (Global)getApplicationContext();
		    time_count = (TextView) findViewById(R.id.time_count); 
		    time_total= (TextView) findViewById(R.id.time_total);
		    progressBar4= (ProgressBar) findViewById(R.id.progressBar4);
		    mcontext=getApplicationContext();
		    btn_pdf=(Button)findViewById(R.id.btn_pdf);
		    btn_pdf.setOnClickListener(new View.OnClickListener() 
		    {
				
		    	@Override
				public void onClick(View v)
		    	{
		    		 // Downloading needs write permission: without it the permission is requested;
		    		 // with it, the user is asked to confirm the download.
		    		 if (ContextCompat.checkSelfPermission(mcontext,
		    	               Manifest.permission.WRITE_EXTERNAL_STORAGE)
		    	             != PackageManager.PERMISSION_GRANTED) {
		    		 	Log.d("quyen","chua cap quyen");
		    			 ActivityCompat.requestPermissions(List_Listen.this,
		    	               new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		    	               MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);   		 
		    	 } else {
		    		 Log.d("quyen","da cap quen write ext");
		    		 show_redownloading();
		    	 }
				}
			});
		    // The banner is built in code and added to the container only after an ad has loaded,
		    // so the slot stays empty until then.
		    adView = new AdView(this);
		    adView.setAdSize(AdSize.BANNER);
		    adView.setAdUnitId(getResources().getString(R.string.banner));
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        
	        adView.setAdListener(new AdListener(){
	        	@Override
	        	public void onAdLeftApplication() {
	        		
	        		
	        	}
	
	        	@Override
	        	public void onAdLoaded() {
	        		super.onAdLoaded();
	        		layout_ad.removeAllViews();
	        		layout_ad.addView(adView);
	        	}
	
	        	@Override
	        	public void onAdFailedToLoad(int errorCode) {
	        		super.onAdFailedToLoad(errorCode);
	        		// On failure the container is cleared and a new request is issued at once, so
	        		// failures keep triggering further requests.
	        		layout_ad.removeAllViews();
	        		adView.loadAd(new AdRequest.Builder().build());
	        	}
}     );
	    inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		builder.setMessage("Please Wait")
	       .setTitle("Loading Audio...");
	    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) { 
	        	
	           
	        } 
	 });
	    // The quiz panel starts hidden and is revealed by the show-question button.
	    layout.setVisibility(View.GONE);
		// Integer.parseInt throws NumberFormatException if the extra is missing or not numeric,
		// which ends the activity here.
		id_get=getIntent().getStringExtra("com.example.dailyenglishconversations.ID_ARTICAL");
        Integer id = Integer.parseInt(id_get);
		DatabaseHandler_Listen_English_Mahoa db = new DatabaseHandler_Listen_English_Mahoa(this);
		 try {
	           // The database must be created before it is opened; a creation failure is turned
	           // into an Error that aborts the activity.
	           db.createDataBase();
	         } catch (IOException ioe) {
	           throw new Error("Unable to create database");
	         }
		 try {
	       		db.openDataBase();
	        	}catch(SQLException sqle){
	        		throw sqle;
	        			}
		    // Only this one record is read, so the database is closed immediately afterwards.
		    Listen_English listenModel = db.get_listen_basic(id);
	        db.close();
	        link_audio=listenModel.getLink_audio();
	        // The stored link's host part is swapped for the configured ConfigSetting.Host before
	        // use.
	        link_audio=link_audio.replace("http://www.audio-source.example", ConfigSetting.Host);
	        try {
	        	 // String.replace changes every occurrence of "Audio" in the link, not only the
	        	 // first.
	        	 link_audio = link_audio.replace("Audio", "Audioxxx");
	        }catch (Exception e)
	        {
	        	
	        }
	        traloi=listenModel.getTraloi();
	       	filename = Environment.getExternalStorageDirectory() + "/"+ getResources().getString(R.string.app_name)
	        		+ "/listen/"+id_get;
	       	base_filename= Environment.getExternalStorageDirectory() + "/"+ getResources().getString(R.string.app_name)
	       			+ "/listen/";
	        	try {
	        		link_audio=link_audio.trim();
	        		filename=filename.trim();
	        		base_filename=base_filename.trim();
	        	}
	        	catch (Exception e)
	        	{
	        		
	        	}
	       	progress_download=(ProgressBar)findViewById(R.id.progress_load_audio);
	       	progress_download.setProgress(0);
	       	progress_download.setMax(100);
	       	 // Without write permission no local file is checked; the audio is streamed if network
	       	 // info exists, or else the connectivity poll starts.
	       	 if (ContextCompat.checkSelfPermission(mcontext,
		               Manifest.permission.WRITE_EXTERNAL_STORAGE)
		             != PackageManager.PERMISSION_GRANTED) {
	       		Log.d("quyen","chua cap quyen");
	       		if (haveInternet(mcontext)==true) {
     	   				flag_connect = true;
     	   				prepair_onl(link_audio);
 	   			} 
     	   		else {
     	   		    isRunning=true;
     	   		   	kiemtra_internet ();
    	   			}
	       	 }
	       	else {
		    // A file at this path means an earlier download finished, because failed or abandoned
		    // downloads delete it.
		    File f = new File(filename);
		    if (f.exists()) {
		    	flag_play=1;
		        flag_connect = true;
		        progress_download.setProgress(100);
		        btn_pdf.setBackgroundResource(R.drawable.btn_downloaded);
		        btn_pdf.setEnabled(false);
				prepair_off(filename);
			} else {// stream online when the file is not downloaded yet
				if (haveInternet(List_Listen.this) == true) {
	   				flag_connect = true;
	   				prepair_onl(link_audio);
				} 
	   		else {
	   		    isRunning=true;
	   				// The user is told there is no connection, and the poll then starts streaming
	   				// automatically once one appears.
	   				show_internet_connect();
	   		   	kiemtra_internet ();
	    			}
				
			}
	       	 }	 
		    // Media Player
			
		    songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
	        // The seek bar callbacks stop and restart the progress runnable, and completion stops
	        // it.
	        songProgressBar.setOnSeekBarChangeListener(this); // Important
	        mp.setOnCompletionListener(this); // Important
	       
	        utils = new Utilities();
	    
	 final LinearLayout layout2=(LinearLayout)findViewById(R.id.view_question_layout);
    final Button btn=(Button)findViewById(R.id.btn_show_hide_quetion);
    final Button btnx=(Button)findViewById(R.id.btn_check_answer); 
    final Button btn2=(Button)findViewById(R.id.btn_show_conver); 
    final Button btn2x=(Button)findViewById(R.id.btn_view_anser); 
    final Button btn3=(Button)findViewById(R.id.btn_click_to_listen);
    play=(Button)findViewById(R.id.btn_play);
    pre=(Button)findViewById(R.id.btn_pre);
    next=(Button)findViewById(R.id.btn_next);
    next.setBackgroundResource(R.drawable.btn_next);
    pre.setBackgroundResource(R.drawable.btn_pre);
    play.setBackgroundResource(R.drawable.btn_play);

    final TextView check_answer_text=(TextView)findViewById(R.id.text_check_answer);
    final TextView show_conver_text=(TextView)findViewById(R.id.text_show_conver);
    final TextView view_answer_text=(TextView)findViewById(R.id.text_view_anser);
    final LinearLayout layout_click_to_listent=(LinearLayout)findViewById(R.id.layout_click_to_listen);
    final Question[] mang_cauhoi;
    String[] cauhoi;
	

	String conversation_raw=listenModel.getConversation();
	String traloi_raw=listenModel.getTraloi(); 
    String conversation=conversation_raw.replace("*", "\r\n\r\n");
    String traloi_chuan=traloi_raw.replace("*","\r\n");
	
    show_conver_text.setText(conversation.trim());
    view_answer_text.setText(traloi_chuan);
    check_answer_text.setVisibility(View.GONE);
    show_conver_text.setVisibility(View.GONE);
    view_answer_text.setVisibility(View.GONE);
    layout_click_to_listent.setVisibility(View.GONE);
	String cau_hoi=listenModel.getCauhoi();
    Question_Obj question;
    question=new Question_Obj();
    String str = new String();
	String mydata= cau_hoi;
	// The question string uses '*' as field separator, e.g. "Q1*a*b*c*d*Q2*..." becomes
	// ["Q1","a","b","c","d","Q2",...]: a title followed by four options.
	str=mydata.replace("*", "/");
	cauhoi = str.split("/");
	int demm=cauhoi.length;
    // Exactly four questions are built from the first 20 fields; question i reads fields 5i..5i+4,
    // and fewer than 20 fields throws ArrayIndexOutOfBoundsException.
    mang_cauhoi=new Question[4];
    int demmm=0;
    final ArrayList <Question> mang_cauhoi_truyen = new ArrayList <Question>();;
    for(int i=0;i<4;i++) // tao cau hoi
    { 
    	
    	question.setTieude(cauhoi[demmm].trim());
    	demmm++;
    	question.setNum1(cauhoi[demmm]);
    	demmm++;
    	question.setNum2(cauhoi[demmm]);
    	demmm++;
    	question.setNum3(cauhoi[demmm]);
    	demmm++;
    	question.setNum4(cauhoi[demmm]);
    	demmm++;
    	mang_cauhoi[i]= new Question(this, null, question);
    	layout.addView(mang_cauhoi[i]);
    	mang_cauhoi_truyen.add(mang_cauhoi[i]);
    	mang_cauhoi[i].setVisibility(View.VISIBLE);
    	// The ids 1000–1003 are given so that the four question views get distinct ids within the
    	// layout.
    	mang_cauhoi[i].setId(i+1000);
    }
 //end cau hoi
    
    
    

   
    
    // $ANALYSIS$ OF buttton next
    next.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Worked case: at 10000 ms of a 12000 ms clip, 13000 exceeds the duration, so playback
			// jumps to 0; at 5000 ms it moves to 8000.
			int currentPosition = mp.getCurrentPosition();
 
	        // check if seekForward time is lesser than song duration
	        if(currentPosition + seekForwardTime <= mp.getDuration()){
	            // forward song
	            mp.seekTo(currentPosition + seekBackwardTime);
	        }else{
	            // wrap around to the start
	            mp.seekTo(0);
	        }
		}
	});
    // $END$ ANALYSIS OF BUTTON NEXT
    
 // $ANALYSIS$ OF buttton previous
    pre.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Worked case: at 2000 ms, 2000 - 3000 is below zero, so playback jumps to the end of
			// the clip instead.
			int currentPosition = mp.getCurrentPosition();
	        // check if seekBackward time is greater than 0 sec
	        if(currentPosition - seekBackwardTime >= 0){
	            // backward song
	            mp.seekTo(currentPosition - seekForwardTime);
	        }else{
	            // wrap around to the end
	            mp.seekTo(mp.getDuration());
	        }
		}
	});
    // $END$ ANALYSIS OF BUTTON PREVIOUS
    
	
        
        // setting progress bar values
        songProgressBar.setProgress(0);
        // The max of 100 matches the percentage from utils.getProgressPercentage and the inverse
        // mapping in onStopTrackingTouch.
        songProgressBar.setMax(100);
    
    
    
    // $ANALYSIS$ OF buttton play
    play.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Play needs a chosen source; on state 1 the local file is loaded synchronously first,
			// so a single tap both prepares and starts it.
			if(flag_connect==true) {
				if(flag_play==1) {
					try {
						// A reset is required before setDataSource, because the player may already
						// hold the streamed source.
						mp.reset();
						mp.setDataSource(filename);
						mp.prepare();
						flag_play=2;
						} catch (IOException e) {
							Log.v(getString(R.string.app_name), e.getMessage());
						}
					}
				   // Still 0 here means no source has been prepared yet, so a please-wait dialog
				   // is shown instead.
				   if(flag_play==2) {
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
    // $END$ ANALYSIS OF BUTTON PLAY
    
 
  
    
    // $ANALYSIS$ OF BUTTON CLICK TO LISTEN WORD
    btn3.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 // Mirrors the play button, but playback starts only on the first tap and only when a
			 // local file is waiting to be loaded.
			 if((flag_play==1)&&(flag_click_to_listen==0))
	 		 {
	 			 if(flag_play==1) {
	 		        	try {
	 		        		mp.reset();
	 		        		mp.setDataSource(filename);
	 		        		mp.prepare();
	 		        		flag_play=2;
	 					} catch (IOException e) {
	 						Log.v(getString(R.string.app_name), e.getMessage());
	 					}
	 				}
	 			   if(flag_play==2) {
	 				   PlayAudio();
	 				   updateProgressBar();
	 			     }  else if (flag_play==0) show_downloading();
	 			   
	 			  
	 		 }
	 		  // Set even when no playback started, so later taps just expand or collapse the
	 		  // click-to-listen panel.
	 		  flag_click_to_listen=1;
	 		 if(layout_click_to_listent.getVisibility()==View.VISIBLE)
		    	{
		    		collapse_view(layout_click_to_listent);
		    	}    	    
		    	else
		    	{
		    		expand_view(layout_click_to_listent);
		    		
		    	}	
		}
	});
    // $END$ ANALYSIS OF BUTTON CLICK TO LISTEN WORD
    
    
    
    // $ANALYSIS$ OF BUTTON SHOW QUESTION
     btn.setOnClickListener(new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		// Toggles the quiz panel with the height animations; the visibility check decides the
    		// direction.
    		if(layout.getVisibility()==View.VISIBLE)
	    	{
	    		collapse_view(layout);
	    	}    	    
	    	else
	    	{
	    		expand_view(layout);
	    		
	    	}
    	}
    });
     // $END$ ANALYSIS OF BUTTON SHOW QUESTION
     
     
     
     // $ANALYSIS$ OF BUTTON CHECK ANSWER
     btnx.setOnClickListener(new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		// Each '*'-separated key entry has '.' replaced by '/' and then split, so an entry
    		// like "1.B" becomes ["1","B"] and "B" is the correct text; entries without a '.'
    		// throw ArrayIndexOutOfBoundsException.
    		String traloixx=traloi.replace("*", "/");
    		String[] traloi_chuan=traloixx.split("/");
    		int totalQuestion=4;
    		
    		ArrayList<String> pp= new ArrayList<String>();
    		ArrayList<String> mang_dapan= new ArrayList<String>();
    		int totalTrue=0;
	    	String q="";
	    	
	    	// getAnswer values are only concatenated for display, while getAnswer_text is what
	    	// gets compared against the key.
	    	String cauhoi1=String.valueOf(mang_cauhoi_truyen.get(0).getAnswer());
	    	String cauhoi2=String.valueOf(mang_cauhoi_truyen.get(1).getAnswer());
	    	String cauhoi3=String.valueOf(mang_cauhoi_truyen.get(2).getAnswer());
	    	String cauhoi4=String.valueOf(mang_cauhoi_truyen.get(3).getAnswer());
	    
	    	for(int i=1;i<5;i++)
	    	{
	    		mang_dapan.add(mang_cauhoi_truyen.get(i-1).getAnswer_text());
	    	}
	    	

    		for(int i =0;i<totalQuestion;i++){              
    			traloi_chuan[i]=traloi_chuan[i].replace(".", "/");
                String[] dmm_dapan_raw=traloi_chuan[i].split("/");
                String question_right=dmm_dapan_raw[1].trim();
                pp.add(question_right);
    		}
    		for (int i=0;i<totalQuestion;i++) {
    			// The comparison is an exact, case-sensitive String.equals on the trimmed key
    			// text, one point per match, out of 4.
    			if(pp.get(i).equals(mang_dapan.get(i)) ) totalTrue++;             
    		}
    		
			    q= cauhoi1+cauhoi2+cauhoi3+cauhoi4;
			   // Example output with two matches: "Your Answer :\n" + the four concatenated
			   // answers + "*******\nYour Scrore: 2/4.".
			   q="Your Answer :\n"+q+"*******\nYour Scrore: "+totalTrue+"/4.";
			   check_answer_text.setText(q);
			  boolean yy=false;
			   if(check_answer_text.getVisibility()==View.VISIBLE) {
					yy=true;
				}
			   // collapse only when the same answers are checked again while shown
			   if (((cauhoi1+cauhoi2+cauhoi3+cauhoi4).equals(tmp_answer)&yy)) {
	    			collapse_view(check_answer_text);
				}     
		    	else
		    	{
		    		expand_view(check_answer_text);
		    		
		    	}
	    	// The answers are remembered so that the next tap can tell whether they are unchanged.
	    	tmp_answer=cauhoi1+cauhoi2+cauhoi3+cauhoi4;
    		
    	
    	}
    });
     // $END$ ANALYSIS OF BUTTON CHECK ANSWER
     
     
     // $ANALYSIS$ OF BUTTON SHOW HIDE CONVERSATION
     btn2.setOnClickListener(new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		// Toggles the full conversation text, in which each '*' was replaced by a blank line.
    		if(show_conver_text.getVisibility()==View.VISIBLE)
	    	{
	    		collapse_view(show_conver_text);
	    	}    	    
	    	else
	    	{
	    		expand_view(show_conver_text);
	    		
	    	}
    		
    	}
    });
     // $END$ ANALYSIS OF BUTTON SHOW HIDE CONVERSATION
     
	// $ANALYSIS$ OF BUTTON ANSWER
     btn2x.setOnClickListener(new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		// Toggles the answer key text, in which each '*' was replaced by a line break.
    		if(view_answer_text.getVisibility()==View.VISIBLE)
	    	{
	    		collapse_view(view_answer_text);
	    	}    	    
	    	else
	    	{
	    		expand_view(view_answer_text);
	    		
	    	}
    	}
    });
     // $END$ ANALYSIS OF BUTTON ANSWER
     
    // $ANALYSIS$ OF BUTTON GOOGLE TRANSLATE
   
     dich(show_conver_text);
     // $END$ ANALYSIS OF BUTTON GOOGLE TRANSLATE
	}
	/**
	 * Registers the conversation TextView with WordSpanTran; each string reported through
	 * translateWord is passed to the TranslateTran dialog's settupLang.
	 */
	private void dich(TextView nd){
		 wordList = new ArrayList<>();
		   wordList .add(nd);
		   final TranslateTran dialog2 = new TranslateTran(this);
		   dialog2.setColor(getResources().getColor(R.color.colorPrimary));
		   WordListennerTran wordListenner = new WordListennerTran() {
		   @Override
		  public void translateWord(String s) {
		  dialog2.settupLang(s);
		      
		  }
		   };
		   WordSpanTran.click(wordList,wordListenner);
		   }
	/**
	 * A worker thread wakes once a second while isRunning is true and posts displayData to the
	 * main thread through check_internet, because displayData touches the player and the flags
	 * used by the UI.
	 */
	private void kiemtra_internet () {
		new Thread(new Runnable() {
	           public void run() {
	        	   while (isRunning==true) {
	        		   try
		     	        {
		     	            Thread.sleep(1000);
		     	            check_internet.post(new Runnable(){
		     	                public void run() {
		     	                	 displayData();
		     	                }
		     	            });
		     	        }
		     	        catch (Exception e) {
		     	        }
	        	     }
	           }
	        }).start();
	}
	/**
	 * Loads the local file asynchronously; any exception is swallowed, leaving flag_play unchanged
	 * so the play button's own load path can still run.
	 */
	private void prepair_off(String filename2) {
		 try{
        	// Prepare audio asynchronously
				mp.reset();
			        mp.setDataSource(filename2);
			    	mp.prepareAsync();
			    	// onPrepared sets state 2, hides the loading spinner and fills in the total
			    	// time.
			    	mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp)
						{
			        		flag_play=2;
			        	    progressBar4.setVisibility(View.GONE); 
			        		update_ui_time ();
						}
					});
		        play.setBackgroundResource(R.drawable.btn_play);
        	} catch (Exception e) {
		} 
		
	}
	/**
	 * Same as prepair_off but streams the remote link; the spinner stays visible until preparation
	 * finishes.
	 */
	private void prepair_onl(String link_audio2) {
		try{
        	// Prepare audio asynchronously
			mp.reset();
		        mp.setDataSource(link_audio2);
		    	mp.prepareAsync();
		    	mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp)
					{
		        		flag_play=2;
		        	    progressBar4.setVisibility(View.GONE); 

		        		update_ui_time ();
					}
				});
		        play.setBackgroundResource(R.drawable.btn_play);
        	} catch (Exception e) {
		} 
	}

	private void update_ui_time () {
		 int timetmp = mp.getDuration();
         // getDuration returns -1 when no duration is known, so the guard skips both the timer and
         // the text in that case.
         if(timetmp>1) {
         updateProgressBar();
         int timetotalmh =timetmp/1000;
         int h = timetotalmh/3600;
         int timetotalm = timetotalmh - h*3600;
         int timetotalmmpt = timetotalm/60;
         int timetotalmhh = timetotalm - timetotalmmpt*60;
         // Worked example: 125000 ms -> 125 s, h = 0, 2 minutes and 5 seconds -> "2m:5s"; any
         // hours are subtracted out before the minutes are counted.
         time_total.setText(timetotalmmpt+"m:"+timetotalmhh+"s");
        
		 }
	}
	/**
	 * Unlike haveInternet, this requires isConnected(); on success it starts streaming and stops
	 * the poll, and otherwise leaves the poll running.
	 */
	private void  displayData() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	     if ((activeNetwork != null) && activeNetwork.isConnected()) {
	           	flag_connect=true;	
	           	prepair_onl(link_audio);
	           	isRunning=false;

	    	 } else {
	    		flag_connect=false;	
	    	 	}	
	}
	
	/**
	 * Returns true whenever any active network info exists, without checking that it is actually
	 * connected.
	 */
	public static boolean haveInternet(Context cts) {

        NetworkInfo info = ((ConnectivityManager) cts.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (info == null) {
            return false;
        }
        return true;
    }

	/**
	 * Toggles pause and play and swaps the button icon to show the action the next tap will take.
	 */
	public void PlayAudio() {
		if(mp.isPlaying()){
	    		 mp.pause();
	    		 play.setBackgroundResource(R.drawable.btn_play);
	    		
	    	}else{
	    		  mp.start();
	    		  play.setBackgroundResource(R.drawable.btn_pause);
	    	}
		
	}
	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
	       // Each call posts another copy of the runnable after 100 ms, and removeCallbacks
	       // cancels all pending posts of it.
	       mHandler.postDelayed(mUpdateTimeTask, 100);        
	   }  
	
	

     public static final int progress_bar_type = 0;
    
	 /**
	  * Builds a horizontal 0–100 progress dialog for id progress_bar_type; any other id yields
	  * null.
	  */
	 @Override
	    protected Dialog onCreateDialog(int id) 
	    {
	        switch (id) 
	        {
	        case progress_bar_type: // we set this to 0
	            pDialog = new ProgressDialog(this);
	            pDialog.setMessage("Downloading file. Please wait...");
	            pDialog.setIndeterminate(false);
	            pDialog.setMax(100);
	            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            pDialog.setCancelable(true);
	            pDialog.show();
	            return pDialog;
	        default:
	            return null;
	        }
	    }
	
	/**
	 * Background Async Task to download file
	 * */
    class DownloadFileFromURL extends AsyncTask<String, String, String> 
    {

        /**
         * Before starting background thread
         * */
        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         * */
        
        @Override
        protected String doInBackground(String... f_url) 
        {
        	
        	// A non-null result tells onPostExecute that the file is in place; null signals a
        	// failed download.
        	String result = new String();
            int count;
            String f_urlx=f_url[0]; 
            File f = new File(filename);
            // An existing file counts as a completed download, so progress jumps to 100 and state
            // 1 is set without any network access.
            if(f.exists())  {
            	publishProgress(String.valueOf(100));
            	flag_play=1;
            }else { 
                   if((f_urlx!=null)&&(!f_urlx.equals(""))) {
                	    try {        
                            URL url = new URL(f_urlx);
                            System.out.println(url.toString());
                            URLConnection conection = url.openConnection();
                            // Asking for identity encoding keeps the reported content length equal
                            // to the bytes actually read, so the percentage lines up.
                            conection.setRequestProperty("Accept-Encoding", "identity");
                            conection.connect();
                            // this will be useful so that you can show a tipical 0-100% progress bar
                            int lenghtOfFile = conection.getContentLength();
                 
                            // download the file
                            InputStream input = new BufferedInputStream(url.openStream(), 8192);
                            // The listen directory is created first, because FileOutputStream
                            // cannot create missing parent folders.
                            File fn = new File(base_filename);
        					fn.mkdirs();
        					System.out.println(fn.toString());
        					
                            OutputStream output = new FileOutputStream(filename);
                            System.out.println(filename);
                            byte data[] = new byte[1024];
                 
                            long total = 0;
                 
                            // Progress is bytes read times 100 over content length, e.g. 50000 of
                            // 200000 bytes -> 25.
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                // publishing the progress....
                                publishProgress(""+(int)((total*100)/lenghtOfFile));
                 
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
                            // The partial file is deleted so that a later exists() check does not
                            // take it for a complete download.
                            new File(filename).delete();
                            result = null;
                        }
                }
            }        
            return result;
        }


        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {
        	
        	// Progress values arrive as strings from publishProgress and are parsed back to int on
        	// the main thread.
        	progress_download.setProgress(Integer.parseInt(progress[0]));     
        }

		

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
        	try {
        		// download_dialog is null unless show_downloading has run, so the dismiss is
        		// wrapped in a try.
        		download_dialog.dismiss();
        		}
			catch (Exception e) {
			}
        	// On failure the button stays enabled, so the user can retry the download.
        	if (file_url == null) return;
        	try {
        		
        		btn_pdf.setBackgroundResource(R.drawable.btn_downloaded);
        		btn_pdf.setEnabled(false);
 

        		}
			catch (Exception e) {
			}
        	progress_download.setProgress(100);
        	// State 1 makes the next play tap reload the player from the freshly saved file.
        	flag_play=1;
           
        }
 

    }
	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
	   mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The timer is stopped before seeking so that the bar is not overwritten mid-seek, and
		// restarted afterwards.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mp.getDuration();
	   // utils.progressToTimer maps the bar's 0–100 value and the total duration to the position
	   // passed to seekTo.
	   int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
	 
	   // forward or backward to certain seconds
	   mp.seekTo(currentPosition);
	 
	   // update timer progress again
	   updateProgressBar();
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		
		// Stops the progress updates once the clip has finished.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}
	
	
	
	

    
	@Override
	 protected void onDestroy (){
		  super.onDestroy();
		  // The timer is cancelled before release so that a pending run cannot query a released
		  // player.
		  mHandler.removeCallbacks(mUpdateTimeTask);
		  mp.release();
	  }
	
	
	
	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // The back key stops the timer, removes the audio file when no download had completed,
	        // and closes the activity.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	try{
	        		mHandler.removeCallbacks(mUpdateTimeTask);
		            mHandler.sendEmptyMessageDelayed(0, 0);
		            // State 0 means no complete local file was confirmed, so any file at the path
		            // is treated as partial and deleted.
		            if (flag_play==0) {
		            	File f = new File(filename);
		            	f.delete();
					}
	        		
	    		} catch (Exception e) {
	    		} 
	    		finish();
	        	}
	   
		    return super.onKeyDown(keyCode, event);
	    }
	
	
	 /**
	  * The reference is stored so that the download task can dismiss this dialog when it finishes.
	  */
	 public void show_downloading() { download_dialog = new AlertDialog.Builder(this)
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
	  * Informational only; the positive button just closes the dialog.
	  */
	 public void show_internet_connect() { new AlertDialog.Builder(this)
     .setTitle("Not Connect To Internet !")
     .setMessage("Please connect to Internet to listen...")
     .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) { 
        	

         }
     })
     
     
    .setIcon(android.R.drawable.ic_dialog_alert)
     .show();
	 }	
	 
	 
//////////////////////////////////////////////////////////////////////////////////////
//ANIMATION
/////////////////////////////////////////////////////////////////////////////////////
	    public static void expand_view(final View v) {
		    // Measures the natural height first, because the view is then forced to height 0 and
		    // grown frame by frame.
		    v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    final int targtetHeight = v.getMeasuredHeight();

		    v.getLayoutParams().height = 0;
		    v.setVisibility(View.VISIBLE);
		    Animation a = new Animation()
		    {
		        @Override
		        protected void applyTransformation(float interpolatedTime, Transformation t) {
		        	// The last frame switches to WRAP_CONTENT so that the view can still resize
		        	// with its content afterwards.
		        	v.getLayoutParams().height = interpolatedTime == 1
	                ? ViewGroup.LayoutParams.WRAP_CONTENT
	                : (int)(targtetHeight * interpolatedTime);
		        	v.requestLayout();
		        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    // Expansion speed of 1dp/ms
	    a.setDuration((int)(targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
	    v.startAnimation(a);
	}

	public static void collapse_view(final View v) {
	    // Starts from the current measured height; e.g. 300 px at density 2.0 collapses in 150 ms.
	    final int initialHeight = v.getMeasuredHeight();

	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // On the last frame the view goes GONE, and expand_view later resets the height to
	            // 0 before showing it again.
	            if(interpolatedTime == 1){
	                v.setVisibility(View.GONE);
	            }else{
	            	v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
	                v.requestLayout();
	            }
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    // Collapse speed of 1dp/ms
	    a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
	    v.startAnimation(a);
	}
	
	 /**
	  * Confirms before starting a DownloadFileFromURL task for the current link; choosing no does
	  * nothing.
	  */
	 public void show_redownloading() { new AlertDialog.Builder(this)
     .setTitle("Download audio file !")
     .setMessage("Do you want to download ?")
     .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) { 
        	 // Each confirmation starts a new task, which skips the network entirely if the file
        	 // already exists.
        	 new DownloadFileFromURL().execute(link_audio);
         }
     })
     .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

            }
        })
    .setIcon(R.drawable.btn_download)
     .show();
	 }
}
