/*
 * Lists the lessons of one lesson type as inflated rows in a LinearLayout, read from the local
 * lesson database and refreshed from a web API. onCreate takes the type id and title from the
 * launching Intent, shares one LessonDataSource through MyApp.model, builds the rows and may start
 * a download. _synclessons fetches a JSON array, writes each lesson into the database, links it to
 * the type, then rebuilds every row from a fresh query. Each rebuild clears list_stories and
 * re-adds rows in query order. The sort menu, onResume and the download callback all rebuild the
 * same way.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.io.IOException;
import java.util.ArrayList;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.listen.englishlisteningfull.ListeningActivity;
import learnenglish.com.audiobook.grammar.ultimate.adapter.Story;
import learnenglish.com.audiobook.grammar.ultimate.helper.AdHelper;
import learnenglish.com.audiobook.grammar.ultimate.helper.AppConfig;
import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLessonsActivity extends AppCompatActivity {

	private TextView textView;
	LessonDataSource datasource;
	TrungstormsixHelper helper;
	private Handler handler;
	/**
	 * Number of stories in the last query; copied into count when a sort item is chosen.
	 */
	private int limit = 0;
	private int count = 22;
	/**
	 * Key of the current sort order; a sort item only rebuilds the list when its key differs from
	 * this.
	 */
	private String order = null;
	private String id_2 = null;
	private String type_id = null;
	/**
	 * Set when a row opens a lesson, so that onResume rebuilds the list from the database on
	 * return.
	 */
	private boolean is_back = false;
	/**
	 * While true, onKeyDown consumes the Back key.
	 */
	private boolean is_loadding = false;
	private int scroll = 0;
	private ArrayList<Story> Stories = new ArrayList<Story>();
	/**
	 * ORDER BY fragment passed to getAllStoriesType; onCreate replaces this default with the saved
	 * preference.
	 */
	private String order_string = "  a.id ASC";
	private AdHelper bannerListener = new AdHelper(this, true);
	private String title_put = "";

	private Toolbar toolbar;

	private ActionBar ab;

	/**
	 * config actionbar
	 */
	private void onConfigActionBar() {
		ab = getSupportActionBar();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate because the preference reads below and the later lifecycle
		// methods depend on it.
		helper = new TrungstormsixHelper(this);

		super.onCreate(savedInstanceState);
		hide_read_story = helper.getLongPref("hide_read_story");
		setContentView(R.layout.activity_list_lessons);
		textView = findViewById(R.id.fullscreen_content);

		Intent intent = getIntent();
		id_2 = intent.getStringExtra("id");
		type_id = id_2;
		String title = intent.getStringExtra("title");
		title_put = intent.getStringExtra("title");
		order_string = helper.getStringPref("inOrderString", "  a.id ASC");

		order = helper.getStringPref("inOrder");
		getSupportActionBar().setTitle(title);

		load_more = findViewById(R.id.sync);

		lessons = new ArrayList<Story>();

		// The first screen to get here creates the database and publishes it in MyApp.model; later
		// screens reuse that instance, so it is shared across activities.
		try {
			if (MyApp.model == null) {
				datasource = new LessonDataSource(this);
				datasource.createDatabase();
				MyApp.model = datasource;
			} else {
				datasource = MyApp.model;
			}

			// open the database
			datasource.open();

			textView.setText(""); // clear text
			Stories = datasource.getAllStoriesType(type_id, order_string);

			Log.v("stories", Integer.toString(limit));

			// With stored stories, a download is tried only when online and past the time stored
			// under "update" + type_id; with none, a download is always tried, still subject to
			// the checks inside _synclessons.
			if (Stories.size() != 0) {
				// if there are stories do what follows...
				Long t_current = System.currentTimeMillis();
				Long t_next = helper.getLongPref("update" + type_id);

				if (helper.isInternetConnected() && t_current >= t_next) {
					// DOWNLOAD LESSONS FROM WEB
					_synclessons(false);
				}

				// Records the row count. The loop below passes 0, 1, 2… as the insert index, so
				// rows keep query order.
				limit = Stories.size(); // total of stories

				int id = 0;

				for (final Story story : Stories) {

					addRowType(story.getTitle(), id, Long.toString(story.getId()), story.getIntroImg(), story);

					id++;

				}

				// Online, the sync view becomes a "Refresh!" button, which reaches
				// _synclessons(true) through myClickHandler; offline it is hidden.
				if (helper.isInternetConnected()) {
					load_more.setText("Refresh!");

				} else {
					load_more.setVisibility(View.INVISIBLE);
				}

			} else {
				// load lessons from web
				_synclessons(false);
			}

		} catch (Exception e2) {
			// Any failure in database setup or listing is shown as a toast with the exception text
			// instead of ending the activity.
			helper.toast(e2.toString());
		}

	}

	private TextView load_more;
	private ArrayList<Story> lessons;

	private Long hide_read_story;

	@Override
	protected void onResume() {
		super.onResume();

		// Read again on every resume so a change made on another screen is picked up.
		hide_read_story = helper.getLongPref("hide_read_story");

		// Rebuilds when returning from a lesson, which may have changed votes, or when offline,
		// since no download will refresh the list then.
		if (is_back || !helper.isInternetConnected()) {
			textView.setText(""); // clear text

			((LinearLayout) findViewById(R.id.list_stories)).removeAllViews();
			Stories = datasource.getAllStoriesType(type_id, order_string);

			Log.v("stories", Integer.toString(limit));

			limit = Stories.size(); // total of stories

			if (Stories.size() != 0) {
				int id = 0;

				for (final Story story : Stories) {

					addRowType(story.getTitle(), id, Long.toString(story.getId()), story.getIntroImg(), story);

					id++;

				}

			} else {

				// An empty database with no connection leaves only this message.
				textView.setText(R.string.please_connect_internet);
			}
		}

		if (AppConfig.IS_PRO) {

		}
	}

	// test for the category that matches this lesson type
	public void takeTestBk(View v) {

		// Maps type_id to a test category through a fixed table and starts TestActivity. For
		// example, types 2 and 3 both give category 4, and any unlisted type gives 0.
		// Integer.valueOf throws NumberFormatException if type_id is not numeric.
		Intent taketest = new Intent(this, TestActivity.class);
		// number of questions
		int number = helper.getIntPref("testnumber", 10);
		helper.getIntPref("category", 0);

		int category;
		int type_id_int = Integer.valueOf(type_id);
		switch (type_id_int) {
			case 1:
				category = 1;
				break;
			case 2:
				category = 4;
				break;
			case 3:
				category = 4;
				break;
			case 4:
				category = 12;
				break;
			case 5:
				category = 6;
				break;
			case 6:
				category = 6;
				break;
			case 7:
				category = 10;
				break;
			case 8:
				category = 10;
				break;
			case 9:
				category = 5;
				break;
			case 10:
				category = 5;
				break;
			case 11:
				category = 2;
				break;
			case 12:
				category = 7;
				break;
			case 13:
				category = 3;
				break;
			case 14:
				category = 3;
				break;
			case 15:
				category = 1;
				break;
			case 16:
				category = 15;
				break;
			case 17:
				category = 1;
				break;
			case 23:
				category = 1;
				break;

			case 31:
				category = 9;
				break;

			case 30:
				category = 14;
				break;

			case 201:
				category = 13;
				break;
			default:
				category = 0;
		}

		// Question count defaults to 10 and level to 0 when the preferences are unset.
		int level = helper.getIntPref("level", 0);

		taketest.putExtra("number", number);
		taketest.putExtra("category", category);
		taketest.putExtra("level", level);
		startActivity(taketest);
	}

	/**
	 * Opens the test list for this lesson type, passing the type id and the title received in the
	 * Intent.
	 */
	public void takeTest(View v) {

		Intent taketest = new Intent(this, ListTestActivity.class);
		taketest.putExtra("id", type_id);
		taketest.putExtra("title", title_put);
		startActivity(taketest);
	}

	protected ProgressDialog dialog;

	/**
	 * Downloads the lessons of this type. With is_sync false it runs only when online and past the
	 * time saved under "nextSyncGrammarLessons_" + type_id; is_sync true skips the time check but
	 * still needs a connection.
	 */
	private void _synclessons(final boolean is_sync) {
		// download lessons
		if (!helper.isInternetConnected()) {
			return;
		}

		Long t_current_downloaded_lessons = System.currentTimeMillis();
		Long t_next_time_to_load_lessons = helper.getLongPref("nextSyncGrammarLessons_" + type_id);

		// The empty branch means "go ahead"; the else branch returns before any dialog is shown.
		if (t_current_downloaded_lessons > t_next_time_to_load_lessons || is_sync) {

		} else {
			return;
		}

		// The spinner stays up until the callback below dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(this);

		progressDialog.setMessage("Downloading lessons, please wait...");
		progressDialog.setIcon(R.mipmap.ic_launcher);

		int total = lessons.size();
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.setIndeterminate(true);
		progressDialog.show();

		// Asynchronous GET of the lesson list, e.g. type 5 requests SERVER_LINK_APIV1 +
		// "/lessons/5".
		Builders.Any.B b = Ion.with(this).load(AppConfig.SERVER_LINK_APIV1 + "/lessons/" + type_id);

		b.asString().withResponse().setCallback(new FutureCallback<Response<String>>() {

			// Ion calls this once per request; on a network failure result is null and only e is
			// set.
			public void onCompleted(Exception e, Response<String> result) {
				// do stuff with the result or error

				if (result != null && result.getHeaders().code() == 200) {

					// next sync in two days, in milliseconds
					Long t_next_sync = System.currentTimeMillis() + 24 * 2 * 3600 * 1000;
					// Saved before parsing, so an unparseable body still postpones the next
					// automatic sync by 172,800,000 ms, which is two days.
					helper.setLongPref("nextSyncGrammarLessons_" + type_id, t_next_sync);

					try {
						String json = result.getResult();

						JSONArray json1 = new JSONArray(json);

						int total = json1.length();

						for (int i = 0; i < total; i++) {

							// Each element must carry id, title, vote, content, intro_img and
							// published. A missing key throws JSONException, which stops the loop;
							// lessons saved before that stay in the database, but the rows are not
							// rebuilt.
							JSONObject js = json1.getJSONObject(i);
							Story story = new Story();

							long id = js.getLong("id");
							story.setId(id);

							final String title = js.getString("title");

							String vote = js.getString("vote");
							String content = js.getString("content");

							story.setTitle(title);

							String intro_img = js.getString("intro_img");
							story.setIntroImg(intro_img);
							lessons.add(story);

							String str_id = js.getString("id");
							int str_published = js.getInt("published");

							// The stored image path is intro_img prefixed with a fixed host.
							final String str_image = "http://android.grammar-lessons.example/english_grammar/" + js.getString("intro_img");
							// The database is only written for a non-zero type id; a non-numeric
							// type_id throws NumberFormatException here.
							if (Integer.parseInt(type_id) != 0) {
								// update the stored story
								long strId = Long.parseLong(str_id, 10);

								// getString returns the text "null" for a JSON null, so it is
								// replaced to keep parseInt from throwing.
								if ("null".equals(vote)) {
									vote = "0";
								}
								datasource.updateStory(strId, title, str_image, content, Integer.parseInt(vote));

								// link relation with this type
								datasource.updateStoryType(type_id, str_id);

							}

						}

						// Rows are rebuilt from a database query, not from the JSON, so they
						// follow order_string and carry stored vote data. An empty array leaves
						// the current rows as they are.
						if (total > 0) {

							((LinearLayout) findViewById(R.id.list_stories)).removeAllViews();
							// add new loaded lessons

							Stories = datasource.getAllStoriesType(type_id, order_string);

							Log.v("stories", Integer.toString(limit));

							limit = Stories.size(); // total of stories

							if (Stories.size() != 0) {
								int id = 0;

								for (final Story story : Stories) {

									addRowType(story.getTitle(), id, Long.toString(story.getId()),
											story.getIntroImg(), story);
									id++;

								}

							}

						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}

				// Reached on success, HTTP error and parse failure alike, so the spinner is always
				// dismissed.
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}
		});
	}

	/**
	 * Inflates one lesson row: the title rendered as HTML, the story id kept in a TextView for the
	 * click handler, the vote count, and the liked icon when is_voted is 1. id is the child index;
	 * it must not exceed the current child count, or addView throws.
	 */
	private void addRowType(String title, int id, String story_id, String img_url, Story story) {
		int vote = story.getVote();
		int is_voted = story.getIs_voted();

		final LinearLayout layout = findViewById(R.id.list_stories);

		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = vi.inflate(R.layout.item_lesson_row, layout, false);

		((TextView) rowView.findViewById(R.id.label)).setText(Html.fromHtml(title));

		((TextView) rowView.findViewById(R.id.type_id)).setText(story_id);

		((TextView) rowView.findViewById(R.id.vote_text)).setText(Integer.toString(vote));

		if (is_voted == 1) {
			ImageView imageView = rowView.findViewById(R.id.vote_icon);
			imageView.setImageResource(R.drawable.ic_liked);
		}
		layout.addView(rowView, id);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				is_back = true;
				// Reads the id and title back from the row's own views. The title is the rendered
				// text, so HTML markup is gone.
				String story_id = ((TextView) v.findViewById(R.id.type_id)).getText().toString();
				String title = ((TextView) v.findViewById(R.id.label)).getText().toString();

				Intent intent = new Intent(v.getContext(), DetaiActivity.class);

				intent.putExtra("id", story_id);
				intent.putExtra("title", title);

				startActivity(intent);

			}
		});

	}

	/**
	 * Public View handler for a layout click; forces a download regardless of the sync timer.
	 */
	public void myClickHandler(View v) throws JSONException, ClientProtocolException, IOException {

		_synclessons(true);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items

		if (item.getItemId() == R.id.go_pro) {

			helper.gotoApp("com.example.englishgrammarpro");

		}

		// Each sort item sets a new ORDER BY fragment only when its key differs from order. Only
		// then is the list cleared and re-queried.
		boolean orderchange = false;

		if (item.getItemId() == R.id.sort_by_title_a_z && order != "title_a_z") {
			count = limit;
			order = "title_a_z";
			order_string = " title ASC";
			orderchange = true;

		}

		if (item.getItemId() == R.id.sort_by_title_z_a && order != "title_z_a") {
			count = limit;
			order = "title_z_a";
			order_string = " title DESC";
			orderchange = true;

		}

		if (item.getItemId() == R.id.sort_by_id && order != "sort_by_id") {
			count = limit;
			order = "sort_by_id";
			order_string = " a.id ASC";
			orderchange = true;

		}

		if (item.getItemId() == R.id.sort_by_vote_a_z && order != "vote_a_z") {
			count = limit;
			order = "vote_a_z";
			order_string = " vote ASC";
			orderchange = true;

		}

		if (item.getItemId() == R.id.sort_by_vote_z_a) {
			count = limit;
			if (order != "vote_z_a") {
				order = "vote_z_a";
				order_string = " vote DESC";
				orderchange = true;
			}

		}

		if (orderchange) {
			((LinearLayout) findViewById(R.id.list_stories)).removeAllViews();
			Stories = datasource.getAllStoriesType(type_id, order_string);

			Log.v("stories", Integer.toString(limit));

			limit = Stories.size(); // total of stories

			if (Stories.size() != 0) {
				int id = 0;

				for (final Story story : Stories) {

					addRowType(story.getTitle(), id, Long.toString(story.getId()), story.getIntroImg(), story);

					id++;

				}

			}


            // Saves the chosen ORDER BY fragment as a string preference.
            TrungstormsixHelper.setStringPref("inOrderString_off", order_string);
		}

		return super.onOptionsItemSelected(item);

	}

	/**
	 * Shows "show read story" when hiding is on (value 1); otherwise shows "hide read story".
	 */
	private void updateMenuTitles(MenuItem MenuItem) {

		Log.v("hide read", Long.toString(hide_read_story));

		if (hide_read_story == 1) {
			MenuItem.setTitle(R.string.show_read_story);

		} else {
			MenuItem.setTitle(R.string.hide_read_story);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the list's scroll offset when the screen is paused.
		scroll = ((ScrollView) findViewById(R.id.scroll)).getScrollY();
		Log.v("scroll", Integer.toString(scroll));
	}

	@Override
	public void finish() {
		if (AppConfig.IS_PRO) {
			super.finish();
		} else {

			super.finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (is_loadding) return true;
			else
				return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);

	}

	SearchView searchView;
	MenuItem searchMenuItem;

	/**
	 * Opens the listening section with a slide-in animation.
	 */
	public void openEnglishListening(View v) {
		startActivity(new Intent(this, ListeningActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}



}
