/*
 * Shows a list of items that another screen stored in Global, under a title also taken from
 * Global, and opens List_Story_Tow for the tapped item. The item itself is handed over through
 * Global's clicked-item slot before the activity starts. The back key shows an interstitial if the
 * static loaded flag is set, then closes the screen.
 */
package tallevia.com.com.dictation;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import zalnevan.com.audiobook.englishtest.R;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.BaseActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import tallevia.com.com.adapter.ListViewItems_Adapter;

public class Story_Detail3 extends BaseActivity {
	
	public static final String ID_TRUYEN = "com.leanenglish.dictation";

	private Context mContext;
	private ListView listview;
	private TypedArray navMenuIcons;
	private ArrayList<ListViewItems> navDrawerItems;
	private ListViewItems_Adapter adapter;
	private TextView tieude;
	ArrayList<ListViewItems> listViewItems = new ArrayList<ListViewItems>();
	ArrayList<ListViewItems> listViewItems_listening = new ArrayList<ListViewItems>();

	Global global;

	private InterstitialAd adInterstitial;
	/**
	 * Static, so once an ad from this activity has loaded, the flag stays 1 for the process.
	 */
	private static int flag_tai_quangcao = 0;
	int lession = 0;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_detail);
	
		global = ((Global) getApplicationContext());
		
		// Failures such as a missing action bar are ignored.
		try {
			getActionBar().hide();
		} catch (Exception e) {
		}
		
		listview = (ListView) findViewById(tallevia.com.dailyenglishconversations.R.id.story_detail_lisview);
		tieude = (TextView) findViewById(tallevia.com.dailyenglishconversations.R.id.tieu_de);
		tieude.setText(global.getTitle_list());

		
		navDrawerItems = new ArrayList<ListViewItems>();
		// The empty list created above is replaced at once by Global's list. The adapter and the
		// click handler both use this same list, so positions match.
		navDrawerItems = global.getArr();
		
		adapter = new ListViewItems_Adapter(this, navDrawerItems);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				ArrayList<ListViewItems> arr = navDrawerItems;
				
				list_view_click(arr.get(position));

			}
		});

	}
	
	/**
	 * The item is not re-tagged and no extras are put in the intent; only Global's clicked-item
	 * slot is set.
	 */
	public void list_view_click(ListViewItems itm){
		Intent myIntent = new Intent(this,
				List_Story_Tow.class);
		
		global.set_click_itm(itm);
		
		startActivity(myIntent);
	}
	@Override
	protected void onResume() {
		adapter.notifyDataSetChanged();
		
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Shows the ad if one has loaded, then closes the screen through onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			display_quangcao();
			super.onBackPressed();
		}
		return super.onKeyDown(keyCode, evt);
	}
	
	class StartAdFullscreenListener extends AdListener {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();

			// the ad is only shown once it has finished loading
			if (adInterstitial != null && adInterstitial.isLoaded()) {
				flag_tai_quangcao = 1;
			}

		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdOpened() {
		}
	}

	public void initAdFullscreen() {
		
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(getResources().getString(
				R.string.full));

		AdRequest adRequestfull = new AdRequest.Builder()
				.build();
		adInterstitial.loadAd(adRequestfull);

		adInterstitial.setAdListener(new StartAdFullscreenListener());

	}

	public void display_quangcao() {
		if (flag_tai_quangcao == 1) {
			// Errors thrown by show are swallowed, so back still closes the screen.
			try {
				adInterstitial.show();
			} catch (Exception e) {
			}
		}
	}
}
