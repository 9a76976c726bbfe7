/*
 * Shows a titled list of conversations passed in by intent and opens List_Story_Tow for the tapped
 * one, with interstitial ad handling on the back key. onCreate reads a heading, an id list and a
 * title list from extras, numbers each title from 1, and keeps the titles in a parallel array
 * indexed by row. The static flag_tai_quangcao links the ad listener to onKeyDown.
 * initAdFullscreen creates and loads the ad, and the listener sets the flag once the ad is loaded.
 * The back key shows the ad only when the flag is 1, then finishes.
 */
package tallevia.com.dailyenglishconversations;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import tallevia.com.com.dictation.Global;

public class ListConversation extends Activity {
	
	public final static String ID_ARTICAL_SHORT_CONVERSATION = "com.example.dailyenglishconversations.MESSAGE_CONVERSATION";

	private String[] navMenuTitles;
	private TypedArray navMenuIcons;

	private ListView listview;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;

	private TextView tieude;

	private static int flag_quangcao = 0;
	/**
	 * This flag is static, so all instances share it; onCreate resets it to 0, and only
	 * StartAdFullscreenListener.onAdLoaded sets it to 1.
	 */
	private static int flag_tai_quangcao = 0;

	private int somenu;
	private InterstitialAd adInterstitial;
	Global global;

	int co_click_quang_cao = 0;

	private Handler check_hien_quangcao = new Handler();
	int show = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_detail);
		try {
			getActionBar().hide();
		} catch (Exception e) {

		}
		global = (Global) this.getApplicationContext();

		flag_tai_quangcao = 0;

		String[] mang_id_tmp;

		mang_id_tmp = new String[4000];

		// lấy mảng ra trong stringxml dc định nghĩa trong file strings.xml
		navMenuTitles = getResources().getStringArray(
				R.array.speaking_english_lessons);
		navMenuIcons = getResources().obtainTypedArray(
				R.array.speaking_english_lessons_icons);

		// lấy listview từ layout xml
		listview = (ListView) findViewById(R.id.story_detail_lisview);
		tieude = (TextView) findViewById(R.id.tieu_de);

		navDrawerItems = new ArrayList<NavDrawerItem>();

		ArrayList<String> title = new ArrayList<String>();
		ArrayList<String> id = new ArrayList<String>();

		Intent intent = getIntent();
		// somenu defaults to 1 when the extra is absent.
		somenu = intent.getIntExtra("so_menu", 1);
		String tieu = intent.getStringExtra("com.example.dailyenglishconversations.val_tieu_de_01");
		id = intent.getStringArrayListExtra("com.example.dailyenglishconversations.val_id_01");
		title = intent.getStringArrayListExtra("com.example.dailyenglishconversations.val_title_01");

		tieude.setText(tieu);
		int i;
		// The loop bound is id.size() while the labels come from title, so both lists must line up
		// by index.
		for (i = 0; i < id.size(); i++) {
			// Numbering starts at 1 here, so the first row reads "1. " plus its title.
			navDrawerItems.add(new NavDrawerItem((i + 1) + ". " + title.get(i),
					navMenuIcons.getResourceId(7, -1)));

			// The array holds titles rather than ids, so the value forwarded on click is the row's
			// title text.
			mang_id_tmp[i] = title.get(i);
		}

		// setting the nav drawer list adapter
		adapter = new NavDrawerListAdapter(this, navDrawerItems);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				speaking_english_lession_click(position, mang_id_tmp);
			}
		});

		// Recycle the typed array
		navMenuIcons.recycle();
		listview.setAdapter(adapter);

	}

	/**
	 * Forwards mang_id[position] under ID_ARTICAL_SHORT_CONVERSATION; for position 0 that is
	 * title.get(0).
	 */
	public void speaking_english_lession_click(int position, String[] mang_id) {
		Intent short_articial = new Intent(this, List_Story_Tow.class);
		short_articial.putExtra(
				ListConversation.ID_ARTICAL_SHORT_CONVERSATION,
				mang_id[position].toString());
		startActivity(short_articial);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// show the interstitial only once it has finished loading
			if (flag_tai_quangcao == 1 ) 
			{
				// The flag guard calls show only on an ad that has reported onAdLoaded.
				adInterstitial.show();
			}
			
			// finish runs whether or not an ad was shown, and the event still passes to the
			// superclass afterwards.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	class StartAdFullscreenListener extends AdListener {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			// isLoaded is checked again so the flag is set only for an ad that is ready to show.
			if (adInterstitial != null && adInterstitial.isLoaded()) {
				flag_tai_quangcao = 1;
			}
		}
	}

	/**
	 * In this class, adInterstitial is assigned only here, so this method must run before the back
	 * key can show an ad.
	 */
	public void initAdFullscreen() {
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(getResources().getString(R.string.full));
		adInterstitial.loadAd(new AdRequest.Builder().build());
		adInterstitial.setAdListener(new StartAdFullscreenListener());

	}
}
