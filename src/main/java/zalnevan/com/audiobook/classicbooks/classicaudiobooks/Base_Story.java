/*
 * Builds a story card: a title, a collapsible story text and a collapsible audio panel whose MP3
 * is cached in a listen folder on external storage. The constructor cleans the story markup, then
 * finds the cached file, starts DownloadFileFromURL, or, with no network, warns the user and polls
 * connectivity each second until the download can start. flag_play tracks readiness, and the play
 * and listen buttons prepare mp on first use, then toggle play and pause and drive the seek bar
 * through a 100 ms Handler loop. A second polling thread stops playback once co_audio is set to 0.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Base_Story extends LinearLayout {
	private String title;
	private String story;
	private String link_audio;
	private TextView text_title;
	private TextView text_story;
	private Button play;
	/**
	 * True once the file is cached or a network was seen, and the play button only attempts
	 * playback when it is set.
	 */
	private boolean flag_connect;
	/**
	 * Playback state: 0 audio not on disk yet, 1 file on disk but not loaded into mp, 2 mp
	 * prepared with the file.
	 */
	private int flag_play = 0;
	/**
	 * Both Handlers bind to the thread that constructs this view, so the polling threads post
	 * their checks back onto it instead of touching views or mp themselves.
	 */
	private Handler check_internet = new Handler();
	private Handler check_co_audio = new Handler();

	Context mContext;
	/**
	 * Public switch read every second by the check_audio loop; it starts at 1, and setting it to 0
	 * stops playback and ends that loop.
	 */
	public int co_audio;

	/**
	 * Keeps the kiemtra_internet thread looping; displayData clears it once a connection is found
	 * and the download starts.
	 */
	boolean isRunning = false;
	/**
	 * Set on the first tap of the listen button, so only that tap can auto-start playback.
	 */
	private int flag_click_to_listen = 0;
	private Button pre, next;
	private MediaPlayer mp = new MediaPlayer();
	/**
	 * next checks its bound with seekForwardTime but jumps by seekBackwardTime, and pre does the
	 * reverse, so each button depends on both values.
	 */
	private int seekForwardTime = 3000; // 3000 milliseconds
	private int seekBackwardTime = 3000;
	/**
	 * Keeps the check_audio thread looping; dung_mp3 clears it when it stops playback.
	 */
	private boolean flag_audio = true;
	private String filename;
	/**
	 * Folder holding the downloaded tracks; filename is this path plus the constructor's
	 * audio_name, e.g. <storage root>/<app_name>/listen/<audio_name>.
	 */
	public String base_filename;
	ProgressBar progress_download;

	private LinearLayout layout_click_to_listent;
	private SeekBar songProgressBar;
	private Handler mHandler = new Handler();;
	private Utilities utils;

	public Base_Story(Context context, AttributeSet attrs, String name,
			String link_audio, String story, String audio_name,
			String hint_text_enghlish) {
		super(context, attrs);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.base_story, this, true);
		mContext = context;
		title = name + "   " + hint_text_enghlish;
		this.link_audio = link_audio;
		this.story = story;
		// The numbered markers are removed before the generic asterisk replace so they don't turn
		// into breaks; e.g. "A*3*B*C" becomes "AB*C" and then "AB\r\n\r\nC".
		this.story = this.story.replace("</blockquote>", "");
		this.story = this.story.replace("*1*", "");
		this.story = this.story.replace("*2*", "");
		this.story = this.story.replace("*3*", "");
		this.story = this.story.replace("*4*", "");
		this.story = this.story.replace("*5*", "");
		this.story = this.story.replace("*", "\r\n\r\n");
		this.story = this.story.trim();

		text_title = (TextView) view.findViewById(R.id.title);
		text_title.setText(title);

		text_story = (TextView) view.findViewById(R.id.text_show_conver);
		text_story.setText(this.story);

		co_audio = 1;

		base_filename = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/listen/";
		filename = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/listen/"
				+ audio_name;
		progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
		progress_download.setVisibility(View.VISIBLE);
		progress_download.setProgress(0);
		progress_download.setMax(100);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		alertDialogBuilder.create();
		alertDialogBuilder.setMessage("Please Wait").setTitle("Loading Audio...");
		alertDialogBuilder.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

					}
				});

		songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
		songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			/**
			 * When user starts moving the progress handler
			 * */
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			/**
			 * When user stops moving the progress hanlder
			 * */
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			/**
			 * When user moving handler to change
			 * */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
			}
		});
		// Stops the seek-bar refresh when the track ends; otherwise mUpdateTimeTask keeps
		// reposting itself every 100 ms.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mHandler.removeCallbacks(mUpdateTimeTask);
			}
		});
		utils = new Utilities();
		Button show_conver = (Button) findViewById(R.id.btn_show_conver);
		Button click_to_listen = (Button) findViewById(R.id.btn_click_to_listen);
		play = (Button) findViewById(R.id.btn_play);
		pre = (Button) findViewById(R.id.btn_pre);
		next = (Button) findViewById(R.id.btn_next);

		next.setBackgroundResource(R.drawable.btn_next);
		pre.setBackgroundResource(R.drawable.btn_pre);
		play.setBackgroundResource(R.drawable.btn_play);
		layout_click_to_listent = (LinearLayout) findViewById(R.id.layout_click_to_listen);

		text_story.setVisibility(View.GONE);
		layout_click_to_listent.setVisibility(View.GONE);

		show_conver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (text_story.getVisibility() == View.VISIBLE) {
					collapse_view(text_story);
				} else {
					expand_view(text_story);
				}
			}
		});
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
					// wrap around to the start
					mp.seekTo(0);
				}
			}
		});
		pre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// get current song position
				int currentPosition = mp.getCurrentPosition();
				// check if seekBackward time is greater than 0 sec
				if (currentPosition - seekBackwardTime >= 0) {
					// rewind song
					mp.seekTo(currentPosition - seekForwardTime);
				} else {
					// wrap around to the end position
					mp.seekTo(mp.getDuration());
				}
			}
		});

		songProgressBar.setProgress(0);
		songProgressBar.setMax(100);
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a cached file or a network seen at construction, only the no-internet
				// dialog appears.
				if (flag_connect) {
					// In state 1 the file is prepared synchronously on this press and the state
					// moves to 2; if prepare throws, flag_play stays 1 and the press falls through
					// to the downloading dialog.
					if (flag_play == 1) {
						try {
							mp.reset();
							mp.setDataSource(filename);
							mp.prepare();

							flag_play = 2;
						} catch (IOException e) {

						}

					}
					if (flag_play == 2) {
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
		click_to_listen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first tap auto-loads and starts the audio, and only when the file is
				// already on disk; every tap then toggles the panel.
				if (flag_play == 1 && flag_click_to_listen == 0) {
					if (flag_play == 1) {
						try {
							mp.reset();
							mp.setDataSource(filename);
							mp.prepare();

							flag_play = 2;
						} catch (IOException e) {

						}

					}
					if (flag_play == 2) {
						PlayAudio();
						updateProgressBar();
					} else if(flag_play == 0){
						show_downloading();
					}
				}
				flag_click_to_listen = 1;

				if (layout_click_to_listent.getVisibility() == View.GONE) {
					expand_view(layout_click_to_listent);
				} else {
					collapse_view(layout_click_to_listent);
				}
			}
		});
		// kiem tra file da ton tai hay chua
		File file = new File(filename);

		// A cached file skips the download: state 1 and a full progress bar, with mp prepared
		// lazily on the first play.
		if (file.exists()) {
			flag_play = 1;
			flag_connect = true;
			progress_download.setProgress(100);
		} else {

			// With a network the download starts now; without one the user is warned and
			// kiemtra_internet retries through displayData each second.
			if (haveInternet(mContext) == true) {
                flag_connect = true;
                new DownloadFileFromURL().execute(link_audio);
            } else {
                isRunning = true;
                show_internet_connect();
                kiemtra_internet();
            }
		}
		check_audio();
	}

	public void show_downloading() {
		new AlertDialog.Builder(mContext)
				.setTitle("Downloading")
				.setMessage("Please wait...")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Chooses pause or start from mp's current state and swaps the play button's drawable to
	 * match.
	 */
	public void PlayAudio() {
		if (mp.isPlaying()) {
			mp.pause();
			play.setBackgroundResource(R.drawable.btn_play);
		} else {
			mp.start();
			play.setBackgroundResource(R.drawable.btn_pause);
		}
	}

	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Converts position over duration into a percentage via Utilities for the 0-100 seek bar, then
	 * reposts itself on mHandler every 100 ms.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			long totalDuration = mp.getDuration();
			long currentDuration = mp.getCurrentPosition();

			int progress = utils.getProgressPercentage(currentDuration,
					totalDuration);
			songProgressBar.setProgress(progress);

			// Running this thread after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Runs on check_internet's thread while isRunning is set; unlike haveInternet it also requires
	 * isConnected, and on success it starts the download and ends the polling.
	 */
	private void displayData() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {

			flag_connect = true;
			new DownloadFileFromURL().execute(link_audio);
			isRunning = false;

		} else {
			flag_connect = false;
		}

	}

	/**
	 * Called each second by check_audio; once co_audio is 0 it stops mp and clears flag_audio so
	 * the watcher exits after its next sleep.
	 */
	private void dung_mp3() {
		if (co_audio == 0) {
			flag_audio = false;
			mp.stop();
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
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Returns true whenever an active network exists, without checking whether it is connected; a
	 * null NetworkInfo means no network.
	 */
	public static boolean haveInternet(Context context) {

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		}
		return true;
	}

	/**
	 * Sleeps one second, then posts displayData to check_internet, looping until isRunning turns
	 * false; exceptions are swallowed so the loop keeps going.
	 */
	private void kiemtra_internet() {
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
	 * Same pattern as kiemtra_internet, driven by flag_audio and posting dung_mp3 to
	 * check_co_audio.
	 */
	private void check_audio() {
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
	 * Measures the full height, starts the view at height 0 and grows it linearly; the last frame
	 * switches to WRAP_CONTENT so later content changes still resize it.
	 */
	public static void expand_view(final View v) {
		v.measure(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		final int targtetHeight = v.getMeasuredHeight();

		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				v.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT
						: (int) (targtetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		// Duration is the height in dp used as milliseconds, e.g. 600 px at density 2.0 gives 300
		// ms.
		a.setDuration((int) (targtetHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * Shrinks from the current measured height to 0 and sets GONE on the last frame, with the same
	 * dp-as-milliseconds duration as expand_view.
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
		a.setDuration((int) (initialHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * Downloads f_url[0] to filename on a worker thread and reports percent progress; a non-null
	 * result tells onPostExecute the file is ready.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... f_url) {
			String result = new String();

			String url_filename = f_url[0];
			File file = new File(filename);

			if (file.exists()) {

				publishProgress("100");
				flag_play = 1;

			} else {
				int count;
				InputStream input = null;
				OutputStream output = null;
				if (url_filename != null && !url_filename.isEmpty()) {
					try {
						URL url = new URL(url_filename);
						System.out.println(url.toString());

						URLConnection conection = url.openConnection();
						conection.connect();
						// getting file length
						int lenghtOfFile = conection.getContentLength();
						// input stream to read file - with 8k buffer
						input = new BufferedInputStream(
								url.openStream(), 8192);

						File listen_folder = new File(base_filename);
						// Creates the listen folder and any missing parents before
						// FileOutputStream opens the file inside it.
						listen_folder.mkdirs();
						System.out.println(listen_folder.toString());

						// Output stream to write file

						output = new FileOutputStream(filename);
						System.out.println(filename);

						byte data[] = new byte[1024];
						long total = 0;

						// Percent uses long arithmetic: 512000 of 1024000 bytes gives 51200000 /
						// 1024000 = 50; a content length of 0 throws ArithmeticException, which
						// the catch handles like any other failure.
						while ((count = input.read(data)) != -1) {
							total += count;
							// publishing the progress....
							// After this onProgressUpdate will be called
							publishProgress("" + (int) ((total * 100)
									/ lenghtOfFile));

							// writing data to file
							output.write(data, 0, count);
						}

						// flushing output
						output.flush();

						// closing streams
						output.close();
						input.close();

					} catch (Exception e) {
						// Closes both streams and deletes the partial file so later exists()
						// checks don't take it for a finished track; the null result leaves
						// flag_play unchanged.
						Log.e("Error: ", "" + e.getMessage());
						try {
							if (output != null) output.close();
							if (input != null) input.close();
						} catch (IOException e2) {
						}
						// the download failed: drop the partial file
						new File(filename).delete();
						result = null;
					}
				}
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			progress_download.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String a) {
			// Runs on the main thread; only a non-null result marks the file ready (state 1) for
			// the play buttons.
			if (a != null) {
				progress_download.setProgress(100);
				flag_play = 1;
			}
		}

	}

}
