/*
 * Shows one lesson's lines in a list, saves each line's audio to external storage and plays the
 * saved file when its row is tapped. onCreate reads the lesson from the database and builds a
 * header row plus one row per line. It fills arr_link so that list position k, link k and file
 * k.mp3 under filename all refer to the same line. When online it starts DownloadFileFromURL,
 * which saves missing files and hides each row's spinner as it goes. When offline it hides
 * spinners for files already on disk, shows a dialog and polls each second until a network
 * appears, then starts the same download.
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

public class List_Detail_bk_offlinemode extends Activity {

	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private ListView listview;
	private NavDrawerListAdapter_progress adapter;
	private ArrayList<NavDrawerItem_progressbar> navDrawerItems;
	/**
	 * Lesson id from the intent; it is both the database key and the folder name under the
	 * Speaking directory.
	 */
	private String id_artical;
	private int tam;
	/**
	 * Indexed like the list rows: entry 0 is an empty placeholder for the header, entry k + 1 is
	 * the link of database row k and may be null.
	 */
	private ArrayList<String> arr_link = new ArrayList<String>();
	private AsyncTask<ArrayList<String>, String, String> mTask;
	private ArrayList<String> arr;
	/**
	 * filename is the lesson folder ending in a slash, so filename + k + ".mp3" names the audio
	 * file of list row k.
	 */
	private String filename,base_filename;
	private MediaPlayer mp = new MediaPlayer();

	/**
	 * Set by the Back key; the download loop checks it before starting each new file.
	 */
	private boolean flag_cancel = false;
	private int flag_play = 0;
	private boolean flag_connect = false;
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted to it run on
	 * the UI thread.
	 */
	private Handler check_internet = new Handler();
	private AdView adView;
	/**
	 * Keeps the polling thread looping; displayData clears it once a connection is found.
	 */
	boolean isRunning = false;
	LinearLayout layout_ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.AppBaseTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_detail);
		getActionBar().hide();

		layout_ad = (LinearLayout) findViewById(R.id.admodLayout);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.banner));

		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				layout_ad.removeAllViews();
				layout_ad.addView(adView);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				layout_ad.removeAllViews();
				// A failed load empties the banner slot and requests a new ad right away.
				adView.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdLeftApplication() {

			}

		});
		// Gives mTask a value before any download runs, so the Back key can always call cancel on
		// it.
		mTask = new DownloadFileFromURL();

		Intent intent = getIntent();
		String message = intent
				.getStringExtra("com.example.studyenglishwithfullaudio.MESSAGE");
		id_artical = message;
		filename = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/Speaking/"
				+ id_artical + "/";
		base_filename = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/Speaking/";
		navMenuTitles = getResources().getStringArray(
				R.array.speaking_english_lessons);

		navMenuIcons = getResources().obtainTypedArray(R.array.icon);
		listview = (ListView) findViewById(R.id.list_artical_detail);

		navDrawerItems = new ArrayList<NavDrawerItem_progressbar>();
		DatabaseHandler_Speaking_Basic_MaHoa databaseHandler = new DatabaseHandler_Speaking_Basic_MaHoa(
				this);
		try {
			databaseHandler.createDataBase();
		} catch (IOException ioe) {
			// Failing to create the database is fatal: the Error ends onCreate.
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		ArrayList<Speaking_Basic> list = new ArrayList<Speaking_Basic>();
		try {
			// A non-numeric id is only logged, leaving the list empty.
			list = databaseHandler.get_speaking_basic(Integer.parseInt(id_artical));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		databaseHandler.close(); // Closing databaseHandler

		// Needs at least one row: with an empty list, get(0) throws IndexOutOfBoundsException.
		String title = list.get(0).getTitle();
		NavDrawerItem_progressbar object = new NavDrawerItem_progressbar(title,
				navMenuIcons.getResourceId(1, -1));
		object.setProgressVisible(false);
		object.setIsioconVisible(true);
		object.setHeader(true);
		navDrawerItems.add(object);
		// The placeholder keeps arr_link aligned with navDrawerItems, whose position 0 is the
		// header.
		arr_link.add("");
		for (int k = 0; k < list.size(); k++) {
			String link = list.get(k).getLink_audio();
			try {
				// Rewrites the link, e.g. ".../Audio/3.mp3" becomes ".../Audioxxx/3.mp3", then
				// swaps the fixed host prefix for ConfigSetting.Host; a null link throws here, is
				// ignored and is stored as null.
				link = link.replace("Audio", "Audioxxx");
				link = link.replace("http://www.audio-lessons.example", ConfigSetting.Host);
			} catch (Exception e) {
			}
			arr_link.add(link);
			// Rows without a link get neither a spinner nor an icon.
			if (link != null && !link.isEmpty()) {
				navDrawerItems.add(new NavDrawerItem_progressbar(list.get(k)
						.getContent(), navMenuIcons.getResourceId(0, -1), true));
			} else {
				NavDrawerItem_progressbar new_item = new NavDrawerItem_progressbar(
						list.get(k).getContent(),
						navMenuIcons.getResourceId(0, -1), true);
				new_item.setProgressVisible(false);
				new_item.setIsioconVisible(false);
				navDrawerItems.add(new_item);
			}
		}

		adapter = new NavDrawerListAdapter_progress(getApplicationContext(),
				navDrawerItems);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Play_Music only plays a file already on disk, so tapping the header or a row not
				// yet downloaded does nothing.
				if (arr_link.get(position) != null) {
					Play_Music(position);
				}
			}

		});

		arr = new ArrayList<String>();

		// arr is the same list object as arr_link, not a copy.
		arr = arr_link;
		// haveInternet only checks that an active network exists.
		if (haveInternet(this)) {
			flag_connect = true;
			mTask = new DownloadFileFromURL().execute(arr);
		} else {
			// Offline: first mark rows whose audio is already saved, then warn and poll.
			kiem_tra_file(arr);

			isRunning = true;

			show_internet_connect();
			kiemtra_internet();

		}

	}

	/**
	 * Hides the spinner of each row whose k.mp3 exists; index k fits both lists because arr_link
	 * and navDrawerItems always grow together.
	 */
	public void kiem_tra_file(ArrayList<String> arr)

	{
		for (int k = 0; k < arr.size(); k++) {
			String path = filename + k + ".mp3";
			File file = new File(path);
			if (file.exists()) {
				navDrawerItems.get(k).setProgressVisible(false);
			}
			adapter.notifyDataSetChanged();

		}

	}

	public void Play_Music(int index)

	{
		// Plays from local storage only; a missing file is silently ignored.
		String path = filename + index + ".mp3";
		File file = new File(path);
		if (!file.exists()) {

		} else {

			try {
				// reset returns the shared player to idle so a new source can be set even while
				// another clip plays.
				mp.reset();

				mp.setDataSource(filename + index + ".mp3");

				mp.prepare();
				mp.start();

			} catch (IOException e) {
				Log.v(getString(R.string.app_name), e.getMessage());
			}

		}
	}

	// Polls the connection every second until one is available
	private void kiemtra_internet() {

		// The background thread only sleeps and posts; the check itself runs on the UI thread
		// through check_internet.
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
	 * When connected it starts the download and clears isRunning, ending the polling loop after
	 * its current sleep.
	 */
	private void displayData() {
		// check internet
		ConnectivityManager conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected()) {
			flag_connect = false;
		} else {

			flag_connect = true;
			mTask = new DownloadFileFromURL().execute(arr);
			isRunning = false;
		}
	}

	/**
	 * Walks the whole link list on a background thread and reports each finished or already
	 * present file by its index string, which onProgressUpdate turns back into a row position.
	 */
	class DownloadFileFromURL extends AsyncTask<ArrayList<String>, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(ArrayList<String>... test) {
			String result = new String();

			ArrayList<String> arr_download = new ArrayList<String>();
			arr_download = test[0];
			for (int k = 0; k < arr_download.size(); k++) {

				String fileName = filename + k + ".mp3";
				File file = new File(fileName);
				// A file already on disk is reported without downloading again, so rows saved
				// earlier lose their spinner at once.
				if (file.exists()) {
					publishProgress("" + k);
				} else {
					// After Back no new file is started, though existing ones are still reported.
					if (flag_cancel == false) {

						String Link_file = arr_download.get(k);

						int count;
						try {
							// A null or empty link, the header's included, skips the download but
							// still reaches publishProgress, so that row's spinner is hidden too.
							if (Link_file != null && !Link_file.isEmpty()) {
								URL url = new URL(arr_download.get(k));
								System.out.println(url.toString());
								URLConnection connection = url.openConnection();
								connection.connect();
								connection.getContentLength();

								// The bytes come from a second stream opened by openStream; the
								// connection above is only connected.
								InputStream input = new BufferedInputStream(
										url.openStream(), 8192);

								// Creates the lesson folder on the first download.
								new File(filename).mkdirs();
								OutputStream output = new FileOutputStream(
										filename + k + ".mp3");
								byte data[] = new byte[1024];

								// Copies in 1024-byte chunks until read returns -1 at end of
								// stream.
								while ((count = input.read(data)) != -1) {
									output.write(data, 0, count);
								}

								output.flush();
								output.close();
								input.close();
							}
						} catch (Exception e) {
							Log.e("Error: ", String.valueOf(e));
							// Deletes a partial file so the exists check on a later pass does not
							// take it as complete; continue skips publishProgress, leaving that
							// row's spinner showing.
							new File(fileName).delete();
							continue;
						}
						publishProgress("" + k);
					}

				}

			}
			return result;
		}

		protected void onProgressUpdate(String... progress) {
			// The progress value is the row index sent as a string by doInBackground.
			int x = Integer.parseInt(progress[0]);

			navDrawerItems.get(x).setProgressVisible(false);
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(String file_url) {
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				mp.reset();
				mp.release();
			} catch (Exception e) {

			}

			// cancel(true) may interrupt the running download, and flag_cancel stops the loop from
			// starting further files.
			mTask.cancel(true);
			flag_cancel = true;

		}
		return super.onKeyDown(keyCode, event);
	}

	public void update_view(int k, ListView listView) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible one; a row off screen gives null.
		View wantedView = listView.getChildAt(k - listView.getFirstVisiblePosition());
		if (wantedView == null) {
			return;
		}
		ProgressBar progress = (ProgressBar) wantedView
				.findViewById(R.id.progressBar1);
		progress.setVisibility(View.INVISIBLE);

	}

	public static boolean haveInternet(Context ctx) {

		// Returns true whenever an active network is reported, without the isConnected check that
		// displayData makes.
		NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (info == null) {
			return false;
		}

		return true;
	}

	public void show_internet_connect() {
		// The dialog only informs; its button just closes it.
		new AlertDialog.Builder(this)
				.setTitle("Not Connect To Internet !")
				.setMessage("Please connect to Internet to listen...")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Action for 'Yes' Button
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

}
