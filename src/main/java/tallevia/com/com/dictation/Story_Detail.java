/*
 * Shows a titled list of dictation lessons and opens the tapped one in List_Story_Tow. When
 * Global's menu value is "thich", the list is built from favorite rows read through
 * DatabaseHandler_Mix, and Global's lesson value picks the listening or the regular favorites. Any
 * other menu value is a number that selects a fixed index range from one of two lists held in
 * Global. The chosen items go into listViewItems2, which backs the adapter and is read again on
 * each click, while lession records which source list was used. An interstitial ad may be
 * requested on create and is shown on the back key once it has loaded.
 */
package tallevia.com.com.dictation;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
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
import tallevia.com.com.model.Books;
import tallevia.com.com.model.DatabaseHandler_Mix;

public class Story_Detail extends BaseActivity {
	
	/**
	 * Intent extra key under which the tapped item's row id is passed to List_Story_Tow.
	 */
	public static final String ID_TRUYEN = "com.leanenglish.dictation";

	private Context mContext;
	private ListView listview;
	private TypedArray navMenuIcons;
	private ListViewItems_Adapter adapter;
	private TextView tieude;
	ArrayList<ListViewItems> listViewItems = new ArrayList<ListViewItems>();
	ArrayList<ListViewItems> listViewItems_listening = new ArrayList<ListViewItems>();
	/**
	 * listViewItems2 is the list the adapter shows; the two lists above are the sources it is
	 * filled from.
	 */
	ArrayList<ListViewItems> listViewItems2 = new ArrayList<ListViewItems>();

	Global global;

	private Handler check_hien_quangcao = new Handler();
	
	/**
	 * Built with the activity as context when the fields are initialised; its database is created
	 * and opened in onCreate.
	 */
	DatabaseHandler_Mix db = new DatabaseHandler_Mix(this);
	
	private InterstitialAd adInterstitial;
	private static int flag_quangcao = 0;
	/**
	 * Static, so once the loaded-ad flag is set to 1 it stays set for the process, including for
	 * later instances of this activity.
	 */
	private static int flag_tai_quangcao = 0;
	/**
	 * Set to 2 when the menu selects a listening range; list_view_click uses it to tag the tapped
	 * item.
	 */
	int lession = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_detail);
	
		global = ((Global) getApplicationContext());
		
		// Failures here, such as a missing action bar, are ignored so the screen still opens.
		try {
			getActionBar().hide();
		} catch (Exception e) {
		}
		
		// Errors while creating or opening the database are swallowed so the activity keeps going.
		try {
			db.createDataBase();
			db.openDataBase();
		} catch (Exception e) {
		}
		 
		
		listview = (ListView) findViewById(tallevia.com.dailyenglishconversations.R.id.story_detail_lisview);
		tieude = (TextView) findViewById(tallevia.com.dailyenglishconversations.R.id.tieu_de);
		
		tieude.setText("Learn English Through Dictation");
		
		ArrayList<Books> arr_book = new ArrayList<Books>();
		
		int i_tu = 0;
		int i_den = 0;
		// Global's book list is replaced with a new empty list each time this screen is created.
		global.set_arr_book(arr_book);
		if ("thich".equals(global.getMenu())) {
			
			ArrayList<Books> listbook_thich  = new ArrayList<Books>();
			if ("listening".equals(global.getLession())) {
				listbook_thich = db.get_book_list_thich_listening();
			}else{
				listbook_thich = db.get_book_list_thich();
			}
			tieude.setText("My Favorite");
			db.close();

			// Copies each favorite Books row field by field into a ListViewItems; i_tu is 0 here,
			// so every row is copied.
			for (int i = i_tu; i < listbook_thich.size(); i++) {
					ListViewItems itm = new ListViewItems();

		        	String row_id = listbook_thich.get(i).getRow_id() ;
		        	String title = listbook_thich.get(i).getTitle();
		        	String link_img = listbook_thich.get(i).getLink_img();
		        	String thich = listbook_thich.get(i).getThich();
		        	String id_story = listbook_thich.get(i).getId_story();
		        	String text = listbook_thich.get(i).getText();
		        	String link_mp3 = listbook_thich.get(i).getLink_mp3();
		        	
		        	itm.set_text(text);
		        	itm.setLink_mp3(link_mp3);
		        	itm.setRow_id(row_id);
					itm.setThich(thich);
					itm.setTieu_de(title);
					itm.setLink_image(link_img);
					itm.setId_book(id_story);
				
					listViewItems.add(itm);
					// Makes listViewItems2 refer to the same list as listViewItems, so the adapter
					// below shows these favorites.
					listViewItems2 = listViewItems;
			}
		}else{
		
			// Any menu value other than "thich" must parse as an integer, or NumberFormatException
			// is thrown.
			int a = Integer.parseInt(global.getMenu());

			// Each case sets the title and a half-open range from i_tu up to but not including
			// i_den. Cases 1 to 4 take 40 items each from the regular list. Cases 5 to 10 take
			// items from the listening list and set lession to 2. For example, menu "6" shows
			// listening items 116 to 222. An unknown number leaves the range at 0 to 0, so the
			// list is empty.
			switch (a) {
			case 1:
				tieude.setText("Chapter 1");
				i_tu = 0;
				i_den = 40;
				break;
	
			case 2:
				tieude.setText("Chapter 2");
				i_tu = 40;
				i_den = 80;
				break;
				
			case 3:
				tieude.setText("Chapter 3");
				i_tu = 80;
				i_den = 120;
				break;
				
			case 4:
				tieude.setText("Chapter 4");
				i_tu = 120;
				i_den = 160;
				break;
	
			case 5:
				tieude.setText("By Listening Level 1");
				lession = 2;
				i_tu = 0;
				i_den = 116;
				break;
			case 6:
				tieude.setText("By Listening Level 2");
				lession = 2;
				i_tu = 116;
				i_den = 223;
				break;
			case 7:
				tieude.setText("By Listening Level 3");
				lession = 2;
				i_tu = 223;
				i_den = 323;
				break;
			case 8:
				tieude.setText("By Listening Level 4");
				lession = 2;
				i_tu = 326;
				i_den = 412;
				break;
			case 9:
				tieude.setText("By Listening Level 5");
				lession = 2;
				i_tu = 421;
				i_den = 481;
				break;
			case 10:
				tieude.setText("By Listening Level 6");
				lession = 2;
				i_tu = 481;
				i_den = 571;
				break;
			
			default:
				break;
			}
			listViewItems = global.getListViewItems();
			
	
			listViewItems_listening =global.getListViewItems_listening();
			
			// The range must fit inside the chosen list, or get throws IndexOutOfBoundsException.
			// Each item is tagged with the name of its source list before it is added.
			if (lession == 2) {
				for (int i = i_tu; i < i_den; i++) {
					ListViewItems jj = listViewItems_listening.get(i);
					jj.setBang("listening");
					listViewItems2.add(jj);
				}
			}else{
				for (int i = i_tu; i < i_den; i++) {
					ListViewItems jj = listViewItems.get(i);
					jj.setBang("nghe_nang_cao");
					listViewItems2.add(jj);
				}
			}
			
			// The interstitial is requested only for numbered menus, and only when Global's
			// full-screen ad setting is "1".
			if ("1".equals(global.getQc_full())) {
				initAdFullscreen();
			}
		}
		
		
		
		
		db.close();
		
		adapter = new ListViewItems_Adapter(this, listViewItems2);
		listview.setAdapter(adapter);

		// The position is used directly as an index into listViewItems2, the list the adapter was
		// built on, so the two line up.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				list_view_click(position, listViewItems2);

			}
		});

	}
	
	/**
	 * Tags the tapped item again according to lession and stores it in Global as the clicked item.
	 * It then starts List_Story_Tow with the item's row id under ID_TRUYEN.
	 */
	public void list_view_click(int position, ArrayList<ListViewItems> arr){
		Intent myIntent = new Intent(this,
				List_Story_Tow.class);
		
		if (lession == 2) {
			ListViewItems itm = arr.get(position);
			itm.setBang("listening");
			global.set_click_itm(itm);

		}else{
			ListViewItems itm = arr.get(position);
			itm.setBang("nghe_nang_cao");
			global.set_click_itm(itm);
		}
		
		String message = arr.get(position).getRow_id();
		
		
		
		myIntent.putExtra(ID_TRUYEN, message);
		startActivity(myIntent);
	}
	@Override
	protected void onResume() {
		// Redraws the rows each time the activity returns to the foreground.
		adapter.notifyDataSetChanged();
		
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Back first shows the interstitial if one has loaded, then closes the screen through
		// onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			display_quangcao();
			super.onBackPressed();
		}
		return super.onKeyDown(keyCode, evt);
	}
	
	
	/**
	 * The ad is marked ready only after loading completes and isLoaded confirms it, because
	 * display_quangcao checks nothing but this flag.
	 */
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

		// The listener is attached after loadAd is called; flag_tai_quangcao changes only through
		// this listener.
		adInterstitial.setAdListener(new StartAdFullscreenListener());

	}
	
	public void display_quangcao() {
		// Any exception thrown by show is swallowed, so back navigation still goes ahead.
		if (flag_tai_quangcao == 1) {
			try {
				adInterstitial.show();
			} catch (Exception e) {
			}
		}
	}
}
