/*
 * Shows one lesson's sentences from the bundled speaking database as a list. Tapping a row streams
 * that sentence's audio, and a background task saves every audio link into a per-lesson folder on
 * external storage. onCreate builds two lists that line up, navDrawerItems for the adapter and
 * arr_link for the URLs, each with a header at index 0, so a list position, a URL index and the
 * saved file name i.mp3 all match. If a network is reported, displayData starts the download;
 * otherwise a dialog appears and a worker thread calls displayData once a second until it
 * connects. The back key releases the player and stops the downloader.
 */
package tallevia.com.dailyenglishconversations;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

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

public class List_Detail extends Activity {	
    /**
     * Spinner shown from the moment a clip is requested until it is prepared or fails.
     */
    ProgressBar pro_audio_prepaire;
	LinearLayout layout_ad;
	private AdView adView;
    private ListView listview;
    private String id_artical;
    private NavDrawerListAdapter_progress adapter ;
    private ArrayList<NavDrawerItem_progressbar> navDrawerItems;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;
    /**
     * After onCreate this refers to the same list object as arr_link, not a copy; it is what the
     * downloader iterates.
     */
    private ArrayList<String> arr;
    /**
     * Index 0 is an empty placeholder for the header row; index i+1 holds the link of database row
     * i.
     */
    private ArrayList<String> arr_link=new ArrayList<String>();
//Delcare for files IO
  	private String filename;
  	private String base_filename;
    private MediaPlayer mp;
  	/**
  	 * Holds the running download so the back key can cancel it; displayData replaces it with the
  	 * executed instance.
  	 */
  	private AsyncTask<ArrayList<String>, String, String> mTask;
  	/**
  	 * Checked on every loop pass of doInBackground; once true, no new file is fetched.
  	 */
  	private boolean flag_cancel=false;
    private int tam;
    private int flag_play=0;
    private boolean flag_connect=false;
    /**
     * Created with the activity on the main thread, so Runnables posted from the retry thread run
     * on the UI thread.
     */
    private Handler check_internet=new Handler(); 
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    	setTheme(R.style.AppBaseTheme);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.list_detail);
	        // An activity without an action bar throws here, and the exception is ignored.
	        try{
	        	getActionBar().hide();
	        }catch(Exception e){}
	        pro_audio_prepaire=(ProgressBar)findViewById(R.id.pro_audio_prepaire);
	        pro_audio_prepaire.setVisibility(View.GONE);
	        layout_ad=(LinearLayout)findViewById(R.id.admodLayout);
	        mp = new MediaPlayer();
	        adView=new AdView(this);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId(getResources().getString(R.string.banner));
	        adView.loadAd(new AdRequest.Builder().build());
	        adView.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                super.onAdLoaded();
	                // Clearing first stops the layout from holding the AdView twice when a later
	                // ad loads.
	                layout_ad.removeAllViews();
	                layout_ad.addView(adView);
	            }
	 
	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	                super.onAdFailedToLoad(errorCode);
	                layout_ad.removeAllViews();
	                // A failed load immediately requests a new ad, so repeated failures keep
	                // cycling through this listener.
	                adView.loadAd(new AdRequest.Builder().build());
	            }
	 
	            @Override
	            public void onAdLeftApplication() {
	            }
	        }); 
	        // Gives mTask a value before any download starts, so the back key can call cancel on
	        // it.
	        mTask = new DownloadFileFromURL();
	        Intent message = getIntent();
			id_artical=message.getStringExtra("com.example.studyenglishwithfullaudio.MESSAGE");
	        // For lesson "5" this is <external storage>/<app name>/Speaking/5/.
	        filename=Environment.getExternalStorageDirectory()+"/"+this.getResources().getString(R.string.app_name)+"/Speaking/"+id_artical+"/";
	        base_filename=Environment.getExternalStorageDirectory()+"/"+this.getResources().getString(R.string.app_name)+"/Speaking/";
	        // load slide menu items
	        navMenuTitles = getResources().getStringArray(R.array.speaking_english_lessons);
	 
	        // nav drawer icons from resources
	        navMenuIcons = getResources()
	                .obtainTypedArray(R.array.icon);
	 
	     
	         listview = (ListView) findViewById(R.id.list_artical_detail);
	   
	        navDrawerItems = new ArrayList<NavDrawerItem_progressbar>();
	        
  			DatabaseHandler_Speaking_Basic_MaHoa myDbHelper= new DatabaseHandler_Speaking_Basic_MaHoa(this);
    		// copy dabase to folder database
    		try{
    			  // Any IOException becomes an Error, which ends the activity.
    			  myDbHelper.createDataBase();
    	 	}catch (IOException ioe) {
    	 		throw new Error("Unable to create database");
    	 	}    	 	
    	 	try {
    	 		myDbHelper.openDataBase();
    		}catch(SQLException sqle){
    	 		throw sqle;
    	 	}
            ArrayList<Speaking_Basic> contacts = new ArrayList<Speaking_Basic>(); 
            try {
            		// A failed parse or query is only logged and leaves contacts empty.
            		int id=Integer.parseInt(id_artical);
            		contacts  = myDbHelper.get_speaking_basic(id);
            } catch (NumberFormatException e) {
            	e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            myDbHelper.close();
            // Reads row 0, so the lesson id must yield at least one row.
            String header_title=contacts.get(0).getTitle();
            // adding nav drawer items to array
            // header item
            NavDrawerItem_progressbar e=new NavDrawerItem_progressbar(contacts.get(0).getTitle(), navMenuIcons.getResourceId(1,-1));
            // set is visible progress bar
            e.setProgressVisible(false);
            e.setIsioconVisible(true);
            e.setHeader(true);
            navDrawerItems.add(e);
                // Keeps arr_link aligned with navDrawerItems, whose position 0 is the header.
                arr_link.add("");
                for(int i=0;i<contacts.size();i++){
                	String link=contacts.get(i).getLink_audio();
                    try{
                    	// Every "Audio" in the link becomes "Audioxxx" and the fixed host prefix
                    	// becomes ConfigSetting.Host; a null link throws here, is caught, and
                    	// stays null.
                    	link= link.replace("Audio","Audioxxx" );
                    	link=link.replace("http://www.audio-host.example", ConfigSetting.Host);
                    }catch(Exception ex){}
                	arr_link.add(link);
          		  // Rows without audio hide both icon and spinner; rows with audio keep the
          		  // constructor's settings until onProgressUpdate hides their spinner.
          		  if(link==null || link.isEmpty()){
          			  NavDrawerItem_progressbar e1=new NavDrawerItem_progressbar(contacts.get(i).getContent(), navMenuIcons.getResourceId(0, -1),true);
                       // set is visible progress bar
                       e1.setProgressVisible(false);
                       e1.setIsioconVisible(false);
                       e1.setUrl_audio(link);
                       navDrawerItems.add(e1);
          		  }
                  else {
                  NavDrawerItem_progressbar e1=new NavDrawerItem_progressbar(contacts.get(i).getContent(), navMenuIcons.getResourceId(0, -1),true);
                  e1.setUrl_audio(link);
                  navDrawerItems.add(e1);
      				}
  		}
  	             
                // setting the nav drawer list adapter
                adapter = new NavDrawerListAdapter_progress(getApplicationContext(),
		                        navDrawerItems);
                listview.setAdapter(adapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                    	
                    	// The position indexes arr_link directly, which works because of the
                    	// header placeholder; only null links are filtered, so the header's empty
                    	// string passes.
                    	if(arr_link.get(position)!=null)
                    	Play_Music(arr_link.get(position));
                    }});
         
                	arr=new ArrayList<String>();
                	arr=arr_link;
                 
                 // haveInternet only checks that some network is active; if displayData then finds
                 // it not connected, nothing starts and no retry thread is launched from this
                 // branch.
                 if(List_Detail.haveInternet(this))
                         	displayData();
                   else{
                    	// Must be set before kiemtra_internet starts its thread, or the loop ends
                    	// at once.
                    	isRunning=true;
                        show_internet_connect();
                        kiemtra_internet();
                         } 
  			 
  	  }
	 /**
	  * Hides the spinner of each position whose file i.mp3 already exists, refreshing the adapter
	  * on every pass; arr must not be longer than navDrawerItems.
	  */
	 public void kiem_tra_file(ArrayList<String> arr){
			for(int i=0;i<arr.size();i++){
				String filename_check=filename+i+".mp3";
				
				if(new File(filename_check).exists())
				{
						navDrawerItems.get(i).setProgressVisible(false);}
					adapter.notifyDataSetChanged();
					
		}
			
		}
	 
	 /**
	  * Streams the URL through the single shared player; the spinner stays visible until the clip
	  * is prepared or an IOException is caught.
	  */
	 public void Play_Music(String  url){
		 pro_audio_prepaire.setVisibility(View.VISIBLE);
		// Returns the player to idle so a new source can be set even while a previous clip plays.
		mp.reset();
  		  try {
  		       mp.setDataSource(url);
  		       // Returns at once; playback starts only in onPrepared.
  		       mp.prepareAsync();
  		       
  		       mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer player) {
					mp.start();
					 pro_audio_prepaire.setVisibility(View.GONE);
				}
				});
  		       
  		   	} catch (IOException e) {
  		   	Log.v(getString(R.string.app_name), e.getMessage());
  		   	// Hides the spinner so the screen does not stay busy after a failed source.
  		   	pro_audio_prepaire.setVisibility(View.GONE);
  		   	}
		 
		 }
/**
 * Inner task that shares the activity's filename, flag_cancel, navDrawerItems and adapter. It
 * walks the links in order, saves each to filename + i + ".mp3", and publishes i to the UI thread
 * when that position is done.
 */
class DownloadFileFromURL extends AsyncTask<ArrayList<String>, String, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
   
    }

    /**
     * Downloading file in background thread
     */
    @Override
    protected String doInBackground(ArrayList<String>... arr ) {
        String file="";
        ArrayList<String> link= new ArrayList<String>();
        link=arr[0];
        for(int i=0;i<link.size();i++){
    	
        	String connect=filename+i+".mp3";
			boolean b=new File(connect).exists();
			// A file already on disk is not fetched again but is still reported, so its spinner
			// hides.
			if(b==true) publishProgress(i+"");
			else{
        // After cancellation each remaining pass does nothing, neither downloading nor publishing.
        if(!flag_cancel){
        		String test=link.get(i);
        		// A null or empty link, such as the header placeholder, skips the download and
        		// falls through to publishProgress(i).
        		if(test==null || test.isEmpty());
                else{
        		try{	
        			String test2=filename+i+".mp3";
        			URL url = new URL(link.get(i));
        			System.out.println(url.toString());
        			
        		    URLConnection connection = url.openConnection();
        		    connection.connect();
        		    // might be -1: server did not report the length
        		    int fileLength = connection.getContentLength();

        		    // download the file
        		    InputStream input = new BufferedInputStream(url.openStream(),
        		    8192);
        		    
        		    (new File(filename)).mkdirs();
        		    // The mkdirs call above creates the lesson folder before the first file and
        		    // does nothing once it exists.
        		    OutputStream output = new FileOutputStream(test2);

        		    // Copies 1 KB at a time until read returns -1 at the end of the stream.
        		    byte data[] = new byte[1024];
        		    int count;
        		    while ((count = input.read(data)) != -1) {
        		        output.write(data, 0, count);
        		    }

        		    output.flush();
        		    output.close();
        		    input.close();

        		} catch (Exception e) {
        		    Log.e("Error: ", String.valueOf(e));
        		    // Deletes any partial file so a later exists check does not take it as
        		    // complete; continue skips publishProgress, so the spinner stays.
        		    new File(connect).delete();
        		    continue;
        		}
                }
        		// Reached for finished downloads and for skipped empty links.
        		publishProgress(i+"");}
        } }
       // Always the empty string; onPostExecute ignores it.
       return file; 
    }

    /**
     * Hides the progress bar of a finished item
     * */
    @Override
    protected void onProgressUpdate(String... progress) {
    	// The progress value is the loop index, which is also the adapter position.
    	NavDrawerItem_progressbar mList = navDrawerItems.get(Integer.parseInt(progress[0]));
    	mList.setProgressVisible(false);
        adapter.notifyDataSetChanged();
        
    }

    /**
     * Refreshes the list after all downloads
     * **/
    @Override
    protected void onPostExecute(String file_url) {
    	   adapter.notifyDataSetChanged();
 
    }

}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
   if ((keyCode == KeyEvent.KEYCODE_BACK)) {
         try{
        	 // Errors from reset or release are ignored so the cancel below still runs.
        	 mp.reset();
             mp.release();
         }catch(Exception ex){}
        
   // cancel(true) interrupts the worker, and flag_cancel stops the loop from starting another
   // download.
   mTask.cancel(true);
   flag_cancel=true;
     
   }   
   // The event is still passed on, so the default back handling runs after cleanup.
   return super.onKeyDown(keyCode, event);
}


//update view
public void update_view(int index,ListView listView){
	
    // getChildAt counts only visible rows: index 7 with first visible position 5 gives child 2.
    View v =  listView.getChildAt(
            index - listView.getFirstVisiblePosition());
    // A row scrolled off screen has no view, so there is nothing to update.
    if (v == null) return;
    ProgressBar tv=(ProgressBar ) v.findViewById(R.id.progressBar1);
    tv.setVisibility(View.INVISIBLE);
}
/**
 * True whenever an active network is reported, even if it is not yet connected.
 */
public static boolean haveInternet(Context ctx) {

	NetworkInfo info = ((ConnectivityManager) ctx
			.getSystemService(Context.CONNECTIVITY_SERVICE))
			.getActiveNetworkInfo();

	return info != null;
}

public void show_internet_connect(){
	// The single button only dismisses the dialog; retrying is left to kiemtra_internet.
	new AlertDialog.Builder(this)
	.setTitle("Not Connect To Internet !")
	.setMessage("Please connect to Internet to listen...")
	.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

	// Do nothing but close the dialog
	public void onClick(DialogInterface dialog, int which) {

	}
	})
	
	
	.setIcon(android.R.drawable.ic_dialog_alert)
	
	.show();
}
/**
 * Loop condition of the retry thread; set true before it starts and cleared by displayData once a
 * download begins.
 */
boolean isRunning = false;
private void kiemtra_internet() {
// Each round sleeps one second, then posts displayData to the main thread, repeating until
// isRunning is false.
Thread background = new Thread(new Runnable() {
public void run() {

// check the connection once a second until it is back
while (isRunning) {
try {
Thread.sleep(1000);
// Posting runs displayData on the UI thread, where AsyncTask.execute has to be called.
check_internet.post(new Runnable(){

@Override
public void run() {
displayData();
};
});

} catch (Exception e) {
}
}
}
});

// start thread
background.start();


}

/**
 * When a network is active and connected, starts a fresh download over arr, keeps it in mTask for
 * the back key, and ends the retry loop.
 */
private void displayData() {
ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
if (activeNetwork != null && activeNetwork.isConnected()) {
	flag_connect=true;
	mTask = new DownloadFileFromURL().execute(arr);
	isRunning=false;
} else {
	flag_connect=false;

}
}

}
