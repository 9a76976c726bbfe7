/*
 * Builds a view that plays one chapter's audio, looked up by id in DatabaseHandler_Mix. The
 * constructor rewrites the chapter's audio link to ConfigSetting.Host and derives a file name from
 * it. A file already in the listen folder is played from there. Otherwise DownloadFileFromURL
 * saves the audio into the tmp folder and copies it into listen, or, with no network,
 * kiemtra_internet checks once a second and starts the download when a connection appears.
 * flag_play drives the play button: 0 not ready, 1 file ready but player not prepared, 2 prepared.
 * A second loop pauses playback once co_audio is set to 0.
 */
package zalnevan.com.audiobook.classicbooks.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import zalnevan.com.audiobook.classicbooks.Model.Books;
import zalnevan.com.audiobook.classicbooks.Model.DatabaseHandler_Mix;
import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.ConfigSetting;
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

public class Base_Book extends LinearLayout {
	
	/**
	 * Created on the constructing thread, so runnables posted from the check_audio thread run
	 * dung_mp3 there.
	 */
	private Handler check_co_audio = new Handler();
	/**
	 * Set once the file exists or a network was found; the play button only shows the no-internet
	 * dialog until then.
	 */
	private boolean flag_connect = false;
	TextView title,desc;
	ImageView img_main;
	private Utilities utils;
	String url_audio2,url_audio;
	ProgressBar progress_download;
	// Dialog
	private AlertDialog download_dialog;

	 private SeekBar songProgressBar;
	 private Button play, pre, next;
	 
	 /**
	  * Step used by the next and pre buttons: 3000 ms.
	  */
	 private int seekForwardTime = 3*1000;	// Move 3 seconds in milliseconds
	 private int seekBackwardTime = 3*1000;
	 Context mContext;
	 /**
	  * Keeps the check_audio loop alive; dung_mp3 clears it when co_audio becomes 0.
	  */
	 private boolean flag_audio = true;
 	 public String name_audio;
	 /**
	  * Set to 1 in the constructor; setting it to 0 from outside pauses playback within about one
	  * second.
	  */
	 public int co_audio;
	 private MediaPlayer mp;
	 public File file_that;
	 public File folder_tmp,file_tam;
	 /**
	  * Drives the kiemtra_internet loop: true when the constructor finds no network, false once
	  * displayData starts a download.
	  */
	 boolean isRunning = false;
	 private String filename; // Duong dan file chinh
	 public String filename_tmp; // Duong dan file lam viec
	 public File base_filename;
	 private Handler check_internet = new Handler();
	 /**
	  * The id selects the database row and also appears in the report mail subject.
	  */
	 public Base_Book(Context context,final String id) {
		super(context);
	    LayoutInflater.from(context).inflate(R.layout.base_main, this, true);
		this.mContext = context;
        TextView tv_title = (TextView) findViewById(R.id.title);
        TextView tv_desc = (TextView) findViewById(R.id.desc);

		mp = new MediaPlayer();
		play = (Button) findViewById(R.id.btn_play);
		pre = (Button) findViewById(R.id.btn_pre);
		next = (Button) findViewById(R.id.btn_next);
		
		next.setBackgroundResource(R.drawable.btn_next);
		pre.setBackgroundResource(R.drawable.btn_pre);
		play.setBackgroundResource(R.drawable.btn_play);

		final String text_id = getResources().getString(R.string.app_name)+" : ID = "+id;

		ImageView img_report = (ImageView) findViewById(R.id.report);
		img_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// ACTION_SEND inside a chooser lets the user pick the app that sends the prefilled
				// report.
				Intent intent = new Intent(Intent.ACTION_SEND);

				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "reader.support@mail.example" });  //email
				intent.putExtra(Intent.EXTRA_SUBJECT, "About this lession : "+text_id );
				intent.putExtra(Intent.EXTRA_TEXT, "Send your idea :  ");
				mContext.startActivity(Intent.createChooser(intent, "Send mail..."));
			}
		});


		// Right Button in Forward Function onClick
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {	// Get current Position
				// With a position of 5000 ms and a duration of 12000, the player seeks to 8000.
				// From 10000, 13000 passes the end, so it wraps to 0.
				int currentPosition = mp.getCurrentPosition();
				// Check if seekForward Time is smaller than Duration of Audio
				if(currentPosition + seekForwardTime <= mp.getDuration()){
					// Put the position of Audio
					mp.seekTo(currentPosition + seekBackwardTime);
				}else{
					// Wrap back to the start
					mp.seekTo(0);
				}				
			}
		});	
		
		// Left Button in Backward Function onClick
		pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Get current Position
				int currentPosition = mp.getCurrentPosition();
				// Check if stepping back stays within the audio
				if(currentPosition - seekBackwardTime >= 0){					
					// From 7000 ms this seeks to 4000. From 2000, stepping back would go below 0,
					// so it jumps to the end.
					mp.seekTo(currentPosition - seekForwardTime);
				}else{
					mp.seekTo(mp.getDuration());
				}
			}
		});


		// Nut Play
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Mangj
				if(flag_connect){
					// The file is on disk but not loaded yet. reset, setDataSource and prepare run
					// synchronously; if they throw, flag_play stays 1 and the downloading dialog
					// is shown below.
					if(flag_play==1)
					{
						try {
							 mp.reset();
							 mp.setDataSource(filename);
							 mp.prepare();
							 flag_play=2;
						} catch (IOException e) {

						}
					}
					// Toggles play or pause and starts the 100 ms seek bar updates.
					if(flag_play==2){
						PlayAudio();
						updateProgressBar();
					}
					else show_downloading();
				}
				else show_internet_connect();
			}
		});

		 // Opened only for the book lookup and closed once the link is read.
		 DatabaseHandler_Mix dtb = new DatabaseHandler_Mix(context);

			try {
				dtb.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				dtb.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}

		// the audio link (on the audio host) and file name of the row
		Books book = dtb.get_books(id);
		// A null link stays null; otherwise the fixed prefix is replaced with a path under
		// ConfigSetting.Host.
		url_audio2 = book.getChapter_link_audio() == null ? null : book.getChapter_link_audio().replace("http://etc.usf.edu/lit2go/audio/mp3/", ConfigSetting.Host + "/audiobooksfiles/");
		name_audio = Thuong_Dung.get_name(url_audio2);
		// Check File in Listen thi moi co audio
		boolean check_name_audio = name_audio != null && name_audio.length() > 0;
		if (check_name_audio){
			name_audio= name_audio.replace(".mp3","");
		}
		
		dtb.close();
		// Starts at 1 so the check_audio loop does not pause playback straight away.
		this.co_audio=1;
		// listen/ holds finished files and tmp/ holds the file being downloaded, both under the
		// app's folder in external storage.
		String dir_store = Environment.getExternalStorageDirectory() + "/"+getResources().getString(R.string.app_name);
		base_filename = new File(dir_store+"/listen/");
		if (!base_filename.exists()) {
			base_filename.mkdirs();
		}
		// Tao file luu thuc
		this.filename = dir_store+"/listen/" + name_audio;		
		// Tao folder + file tmp
		folder_tmp = new File(dir_store+"/tmp/");		
		if (!folder_tmp.exists()) {
			folder_tmp.mkdirs();
		}		
		// Xoa mippj
		thuong_dung.deleteDir(folder_tmp);
		// Same name as the final file, but in tmp, where DownloadFileFromURL writes.
		this.filename_tmp = dir_store+"/tmp/" + name_audio;

		// Progress Bar Download
		progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
		// Shows download progress as 0–100; it is set to 100 straight away when the file already
		// exists.
		progress_download.setVisibility(View.VISIBLE);
		progress_download.setProgress(0);
		progress_download.setMax(100);

		// Dialog
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.create();
		alert.setMessage("Please Wait");
		alert.setTitle("Loading Audio...");
		alert.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {
					@Override
		    		public void onClick(DialogInterface dialog, int id) {
                   }
		    	});

		
		 songProgressBar = (SeekBar) findViewById(R.id.seekBar1);		
		// Listener
		songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				// mp.getDuration() in mili-seconds
				if(mp.isPlaying()){
					// Bar progress is a percent: at 25 on a 200000 ms track it seeks to 50000. A
					// drag is applied only while playing.
					int currentPositon = songProgressBar.getProgress();
					 currentPositon = mp.getDuration() * currentPositon / 100;
					mp.seekTo(currentPositon);
				}				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

			}
		});
		
		// Listener
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Stops the seek bar update loop. flag_play stays 2, so the next tap calls start
				// again.
				mHandler.removeCallbacks(mUpdateTimeTask);
				play.setBackgroundResource(R.drawable.btn_play);
			}
		});

		//set class
		utils = new Utilities();
		// An existing listen file needs no network. Otherwise the download starts now, or the
		// no-internet dialog shows and polling begins.
		boolean check_file = new File(filename).exists();
		if(check_file)
		{
			flag_play = 1;
			flag_connect = true;
			co_file = 1;
            progress_download.setProgress(100);
		}
		else {
			// haveInternet only checks that an active network exists, while displayData also
			// requires it to be connected.
			if (haveInternet(mContext))
			{
				flag_connect = true;
				new DownloadFileFromURL().execute(url_audio2);
			} else {
				isRunning = true;
				show_internet_connect();
				kiemtra_internet();
			}
		}
		// Started in every branch, so co_audio is watched whether or not the file is present.
		check_audio();
	}

	public int getCo_audio() {
		return co_audio;
	}

	public void setCo_audio(int co_audio) {
		this.co_audio = co_audio;
	}
	// Kiem tra khi huy duwongd dan xong thif dungwr m audio
	private void check_audio(){
		// The worker thread only sleeps and posts; dung_mp3 runs on check_co_audio's thread.
		// Exceptions in the loop, such as interrupts, are ignored.
		new Thread(new Runnable() {
			public void run() {
				while (flag_audio) {
					try {
 						Thread.sleep(1000);
						check_co_audio.post(new Runnable() {
							@Override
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
     * Runs once per polling tick; the first connected tick starts the download and ends the
     * polling loop.
     */
    private void displayData(){
        final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
			flag_connect = true;
			new DownloadFileFromURL().execute(url_audio2);
			isRunning=false;
        } else {
			flag_connect = false;
        }
    }
	private void dung_mp3()
	{
		// Ends the check_audio loop and pauses the player if it is playing.
		if(co_audio==0){
			flag_audio =false;
			if(mp.isPlaying())
				mp.pause();
		}

	}
	/*
	Kiem tra neu chuwa cos file no ket noi internet khong duwocj het thonog bao khong cos internet
	 */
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
	/**
	 * Static, so other classes can call it without a Base_Book.
	 */
	public static boolean haveInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null;
	}
    private void kiemtra_internet(){
        new Thread(new Runnable() {
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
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
	/**
	 * Shows a dialog while the audio is still downloading.
	 */
	public void show_downloading() {
		// Kept in download_dialog so onPostExecute can dismiss it when the download finishes.
		download_dialog = new AlertDialog.Builder(mContext)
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
	 * 1 once the final file is present, either found at start or copied after a download; 0 after
	 * a cancel.
	 */
	private int co_file =0; // co file

	/**
	 * Toggles the player and swaps the play and pause images to match.
	 */
	public void PlayAudio() {
		if (mp.isPlaying()) {
			mp.pause();
			// Changing button image to play button
			play.setBackgroundResource(R.drawable.btn_play);
		} else {
			// Resume song
			// Changing button image to pause button
			mp.start();
			play.setBackgroundResource(R.drawable.btn_pause);
		}
 
	}

	 private Handler mHandler = new Handler();
	 public void updateProgressBar() {
	     mHandler.postDelayed(mUpdateTimeTask, 100);
	  }

	 /**
	  * Re-posts itself every 100 ms until onCompletion removes it, turning position and duration
	  * into a 0–100 bar value through Utilities.
	  */
	 private Runnable mUpdateTimeTask = new Runnable() {
	        public void run() {

	          long totalDuration = mp.getDuration(); // Tong thoi gian
	         long currentDuration = mp.getCurrentPosition(); // Background lam viec hien tai

			   int progress = utils.getProgressPercentage(currentDuration, totalDuration);
	          songProgressBar.setProgress(progress);

	          mHandler.postDelayed(this, 100);
	       }
	    };
		/**
		 * "50" is replaced before "0", so it becomes "nammuoi" rather than "5zero". "Book-12.jpg"
		 * gives "bookonetow"; digits 5 to 9 are left as they are.
		 */
		public String re_name(String str_link)
	{
		// Tao link
		return str_link.toLowerCase().replace("-", "").replace(".jpg","").replace("50","nammuoi").replace("0","zero").replace("1","one").replace("2","tow").replace("3","three").replace("4","four");
	}
	/**
	 * Downloads a bitmap in the background and sets it on the given ImageView on the UI thread;
	 * after a failure the bitmap passed is null.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;
 
		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}
 
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				InputStream in = new java.net.URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}
 
		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}
	/**
	 * Downloads the audio in the background into filename_tmp, skipping the download when the
	 * listen file already exists. onPostExecute then copies the temporary file to filename.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		/**
		 * Downloading file in background thread
		 */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			String item_json = new String();
			String input = f_url[0];
			file_that = new File(filename);
			 // The file is already there, so progress goes to 100, the player can be prepared, and
			 // the task returns an empty string.
			 if (file_that.exists() == true) {
				publishProgress("" + 100);
				flag_play = 1;
				co_file = 1;			
			} 
			else {
				if ((input != null) && (input != "")) {
					try {
						URL url = new URL( f_url[0]);
						
						// Open connection to URL.
						System.out.println(url.toString());
						URLConnection conection = url.openConnection();
						// Connect to server.
						conection.connect();
                        // this will be useful so that you can show a typical 0-100% progress bar
						int lenghtOfFile = conection.getContentLength();
						InputStream input2 = new BufferedInputStream(url.openStream(), 8192);
						// Output stream to write file
						file_tam = new File(filename_tmp);
						OutputStream output = new FileOutputStream(file_tam);
						System.out.println(file_tam);
						byte data[] = new byte[1024];
						long total = 0;
						while ((count = input2.read(data)) != -1) {
							// Checked once per 1024-byte chunk. A cancel passes the tmp folder to
							// deleteDir, sets co_file to 0 and leaves the loop, and the streams
							// are still closed below.
							if (is_cancel) {
								thuong_dung.deleteDir(folder_tmp);
								co_file = 0;
								Log.e("Binh : ", "canceled ");
								break;
							}
							// Cap nhat den dau trong qua trinh
							total += count;
							publishProgress("" + (int) ((total * 100) / lenghtOfFile));
							// writing data to file
							output.write(data, 0, count);
						}
						// flushing output
						output.flush();
						// closing streams
						output.close();
						input2.close();
					} catch (Exception e) {
						Log.e("Error: ", "" + e.getMessage());
						// A null result makes onPostExecute return early, so flag_play is
						// unchanged and play keeps showing the downloading dialog.
						item_json = null;
					}
				}
			}
			return item_json;
		}
		/**
		 * Runs on the UI thread; the percentage travels as a string and is parsed back here.
		 */
		protected void onProgressUpdate(String... progress) {
			progress_download.setProgress(Integer.parseInt(progress[0]));
		}
		/**
		 * After completing background task
		 * Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String line) {
			if (line == null) return; // the download failed: no audio to play yet
			progress_download.setProgress(100);
		    // The copy below runs on the UI thread before any tap is handled, so the next play tap
		    // finds the file at filename.
		    flag_play=1;
		    // Close the downloading dialog
			try{
		    // Stays null if the dialog was never shown; the resulting exception is ignored.
		    download_dialog.dismiss();
			}catch (Exception e)
			{
			}

				// Copy File
				try {
                    // co_file becomes 1 only if the copy does not throw.
                    thuong_dung.copy(file_tam,file_that);
                    co_file = 1;
                }catch (Exception e){
                }
			}
	}
		/**
		 * Shared helper whose deleteDir and copy the constructor and the download task call.
		 */
		Thuong_Dung thuong_dung = new Thuong_Dung();
	/**
	 * 0 until the file is available, 1 when it exists but the player is not prepared, 2 once
	 * prepared.
	 */
	private int flag_play=0;
	/**
	 * Read by the download thread once per chunk and set from outside through setIs_cancel.
	 */
	Boolean is_cancel = false;

	public Boolean getIs_cancel() {
		return is_cancel;
	}

	public void setIs_cancel(Boolean is_cancel) {
		this.is_cancel = is_cancel;
	}

	}
