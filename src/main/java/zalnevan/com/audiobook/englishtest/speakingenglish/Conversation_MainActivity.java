/*
 * Builds the main lesson menu: seven buttons, each opening Conversation_Story_Detail with one
 * group of lessons read from the database. ini_database runs at the end of onCreate and again on
 * every onResume. It rebuilds three parallel lists per group (row ids, titles and the thich
 * values) plus a heading string. speaking_english_lession_click reads those fields when a button
 * is pressed, so the lists must be loaded before any click. Besides the menu, the activity handles
 * a storage permission result and shows an exit confirmation dialog.
 */
package zalnevan.com.audiobook.englishtest.speakingenglish;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import zalnevan.com.audiobook.englishtest.R;
import tallevia.com.dailyenglishconversations.HelloJni;

import java.io.IOException;
import java.util.ArrayList;

public class Conversation_MainActivity extends AppCompatActivity {
	private ActionBar actionBar;
	
	/**
	 * Level codes passed to get_list_courses; each one selects the rows of one group, A1 for
	 * button 1 through C2 for button 6.
	 */
	private String loai_a1 = "A1";
	private String loai_a2 = "A2";
	private String loai_b1 = "B1";
	private String loai_b2 = "B2";
	private String loai_c1 = "C1";
	private String loai_c2 = "C2";
	
	/**
	 * onCreate binds only the first seven buttons; btn_bay is bound to the layout's btn_thich view
	 * and opens the bookmark group (kind 7).
	 */
	Button btn_mot, btn_hai, btn_ba, btn_bon, btn_nam, btn_sau, btn_bay, btn_buy;
	Button btn_about, btn_exit;
	
	Conversation_DatabaseHandler db_short;
	
	Boolean mua = false;
	
	/**
	 * The click handler stores the lesson data under val_tieu_de, val_id, val_title and
	 * val_title_t; the menu number is stored under the literal key "so_menu", not under the
	 * so_menu constant's value.
	 */
	public static final String val_id = "com.example.studyenglishwithfullaudio.val_id_01";
	public static final String val_title = "com.example.studyenglishwithfullaudio.val_title_01";
	public static final String val_tieu_de = "com.example.studyenglishwithfullaudio.val_tieu_de_01";
	public static final String val_title_t = "com.example.studyenglishwithfullaudio.val_title_01_t";
	public static final String so_menu = "com.example.studyenglishwithfullaudio.so_menu";
	
	/**
	 * Headings sent with each group, set by ini_database to "Level 1" through "Level 6" and the
	 * bookmark heading; they stay empty until the first load.
	 */
	String tieu_de_a1 ="";
	String tieu_de_a2 ="";
	String tieu_de_b1 ="";
	String tieu_de_b2 ="";
	String tieu_de_c1 ="";
	String tieu_de_c2 ="";
	String tieu_de_thich ="";
	
	public static final String val_id_a1 = "com.example.studyenglishwithfullaudio.val_id_a1";
	public static final String val_id_a2 = "com.example.studyenglishwithfullaudio.val_id_a2";
	public static final String val_id_b1 = "com.example.studyenglishwithfullaudio.val_id_b1";
	public static final String val_id_b2 = "com.example.studyenglishwithfullaudio.val_id_b2";
	public static final String val_id_c1 = "com.example.studyenglishwithfullaudio.val_id_c1";
	public static final String val_id_c2 = "com.example.studyenglishwithfullaudio.val_id_c2";
	
	public static final String val_title_a1 = "com.example.studyenglishwithfullaudio.val_title_a1";
	public static final String val_title_a2 = "com.example.studyenglishwithfullaudio.val_title_a2";
	public static final String val_title_b1 = "com.example.studyenglishwithfullaudio.val_title_b1";
	public static final String val_title_b2 = "com.example.studyenglishwithfullaudio.val_title_b2";
	public static final String val_title_c1 = "com.example.studyenglishwithfullaudio.val_title_c1";
	public static final String val_title_c2 = "com.example.studyenglishwithfullaudio.val_title_c2";
	
	public static final String val_tieu_de_a1 = "com.example.studyenglishwithfullaudio.val_tieu_de_a1";
	public static final String val_tieu_de_a2 = "com.example.studyenglishwithfullaudio.val_tieu_de_a2";
	public static final String val_tieu_de_b1 = "com.example.studyenglishwithfullaudio.val_tieu_de_b1";
	public static final String val_tieu_de_b2 = "com.example.studyenglishwithfullaudio.val_tieu_de_b2";
	public static final String val_tieu_de_c1 = "com.example.studyenglishwithfullaudio.val_tieu_de_c1";
	public static final String val_tieu_de_c2 = "com.example.studyenglishwithfullaudio.val_tieu_de_c2";
	
	/**
	 * Per group, the id, title and _t lists are parallel: index k in all three comes from the same
	 * database row, because ini_database appends to all three in one loop.
	 */
	ArrayList<String> mang_id_a1 = new ArrayList<>();
	ArrayList<String> mang_id_a2 = new ArrayList<>();
	ArrayList<String> mang_id_b1 = new ArrayList<>();
	ArrayList<String> mang_id_b2 = new ArrayList<>();
	ArrayList<String> mang_id_c1 = new ArrayList<>();
	ArrayList<String> mang_id_c2 = new ArrayList<>();
	ArrayList<String> mang_id_thich = new ArrayList<>();
	
	ArrayList<String> mang_title_a1 = new ArrayList<>();
	ArrayList<String> mang_title_a2 = new ArrayList<>();
	ArrayList<String> mang_title_b1 = new ArrayList<>();
	ArrayList<String> mang_title_b2 = new ArrayList<>();
	ArrayList<String> mang_title_c1 = new ArrayList<>();
	ArrayList<String> mang_title_c2 = new ArrayList<>();
	ArrayList<String> mang_title_thich = new ArrayList<>();
	
	ArrayList<String> mang_title_a1_t = new ArrayList<>();
	ArrayList<String> mang_title_a2_t = new ArrayList<>();
	ArrayList<String> mang_title_b1_t = new ArrayList<>();
	ArrayList<String> mang_title_b2_t = new ArrayList<>();
	ArrayList<String> mang_title_c1_t = new ArrayList<>();
	ArrayList<String> mang_title_c2_t = new ArrayList<>();
	ArrayList<String> mang_title_thich_t = new ArrayList<>();
	/**
	 * Request code compared in onRequestPermissionsResult; a result with any other code is
	 * ignored.
	 */
	public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE= 7;
	Context context;
	
	/**
	 * Called when the activity is first created.
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception from getActionBar is swallowed, so actionBar may be left null and must be
		// null-checked before use.
		try {
			actionBar = getActionBar();
		} catch (Exception e) {
			
		}
		// Taken before super.onCreate; getBaseContext returns the context the activity wraps, not
		// the activity itself.
		context = getBaseContext();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_conversation_new_menu);
		
		
		// The handler is built on the application context and kept for the activity's lifetime;
		// ini_database and mo_database open it, and ini_database and dong_database close it again.
		db_short = new Conversation_DatabaseHandler(this.getApplicationContext());
		
		
		btn_mot = (Button) findViewById(R.id.btn_mot);
		btn_hai = (Button) findViewById(R.id.btn_hai);
		btn_ba = (Button) findViewById(R.id.btn_ba);
		btn_bon = (Button) findViewById(R.id.btn_bon);
		btn_nam = (Button) findViewById(R.id.btn_nam);
		btn_sau = (Button) findViewById(R.id.btn_sau);
		btn_bay = (Button) findViewById(R.id.btn_thich);
		
		// Each listener passes its fixed menu number (1 to 7) to speaking_english_lession_click,
		// which picks the matching group.
		btn_mot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				speaking_english_lession_click(1);
			}
		});
		
		btn_hai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				speaking_english_lession_click(2);
			}
		});
		
		
		btn_ba.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				speaking_english_lession_click(3);
			}
		});
		
		btn_bon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				speaking_english_lession_click(4);
			}
		});
		
		btn_nam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				speaking_english_lession_click(5);
			}
		});
		
		btn_sau.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				speaking_english_lession_click(6);
			}
		});
		
		btn_bay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				speaking_english_lession_click(7);
			}
		});
		
		// Fills the lists before the first click. Because onResume also follows onCreate, the
		// database is read twice on first launch.
		ini_database();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Reloads whenever the activity returns to the foreground, so the lists match the
		// database's current contents rather than those from the first load.
		ini_database();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// An empty grantResults array, which occurs when the request is interrupted, is skipped by
		// the length check. Only the first result is inspected.
		if ((grantResults.length > 0) && (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("quyen", "da cap quyen");
			} else {
				Log.d("quyen", "tu choi");
				// On denial the user only sees a notice; nothing is requested again here.
				show_dialog_not_allow_write();
			}
		}
	}
	
	/**
	 * Notice dialog whose single button does nothing beyond dismissing it.
	 */
	public void show_dialog_not_allow_write() {
		new AlertDialog.Builder(this)
				.setTitle("Permissions denied !")
				.setMessage("You can't download or listen to audios")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Maps a menu number to an action: 1 to 6 open a level group, 7 the bookmarks, 26 HelloJni,
	 * and 27 the exit prompt; any other value does nothing. For example, kind 3 sends so_menu 3,
	 * the heading "Level 3" and the three lists loaded with code "B1".
	 */
	public void speaking_english_lession_click(int kind) {
		switch (kind) {
			case 1:
				{
					Intent i = new Intent(this, Conversation_Story_Detail.class);
					// The int extra equals kind, so the receiver can tell which of the seven
					// groups it got.
					i.putExtra("so_menu", 1);
					i.putExtra(val_tieu_de, tieu_de_a1);
					// The three lists are passed as they were at the last ini_database call; their
					// equal length and shared order keep ids, titles and thich values aligned by
					// index.
					i.putStringArrayListExtra(val_id, mang_id_a1);
					i.putStringArrayListExtra(val_title, mang_title_a1);
					i.putStringArrayListExtra(val_title_t, mang_title_a1_t);
					startActivity(i);
					// The slide animation applies to the transition just started, so it has to
					// come straight after startActivity.
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				break;
			case 2:
				{
					Intent i = new Intent(this, Conversation_Story_Detail.class);
					i.putExtra("so_menu", 2);
					i.putExtra(val_tieu_de, tieu_de_a2);
					i.putStringArrayListExtra(val_id, mang_id_a2);
					i.putStringArrayListExtra(val_title, mang_title_a2);
					i.putStringArrayListExtra(val_title_t, mang_title_a2_t);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				
				break;
			case 3:
				{
					
					Intent i = new Intent(this, Conversation_Story_Detail.class);
					i.putExtra("so_menu", 3);
					i.putExtra(val_tieu_de, tieu_de_b1);
					i.putStringArrayListExtra(val_id, mang_id_b1);
					i.putStringArrayListExtra(val_title, mang_title_b1);
					i.putStringArrayListExtra(val_title_t, mang_title_b1_t);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				
				break;
			case 4:
				{
					Intent i = new Intent(this, Conversation_Story_Detail.class);
					i.putExtra("so_menu", 4);
					i.putExtra(val_tieu_de, tieu_de_b2);
					i.putStringArrayListExtra(val_id, mang_id_b2);
					i.putStringArrayListExtra(val_title, mang_title_b2);
					i.putStringArrayListExtra(val_title_t, mang_title_b2_t);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				break;
			
			case 5:
				{
					Intent i = new Intent(this, Conversation_Story_Detail.class);
					i.putExtra("so_menu", 5);
					i.putExtra(val_tieu_de, tieu_de_c1);
					i.putStringArrayListExtra(val_id, mang_id_c1);
					i.putStringArrayListExtra(val_title, mang_title_c1);
					i.putStringArrayListExtra(val_title_t, mang_title_c1_t);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				break;
			case 6:
				{
					Intent i = new Intent(this, Conversation_Story_Detail.class);
					i.putExtra("so_menu", 6);
					i.putExtra(val_tieu_de, tieu_de_c2);
					i.putStringArrayListExtra(val_id, mang_id_c2);
					i.putStringArrayListExtra(val_title, mang_title_c2);
					i.putStringArrayListExtra(val_title_t, mang_title_c2_t);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				
				break;
			case 7:
				// bookmarked lessons
				{
					Intent i = new Intent(this, Conversation_Story_Detail.class);
					i.putExtra("so_menu", 7);
					i.putExtra(val_tieu_de, tieu_de_thich);
					i.putStringArrayListExtra(val_id, mang_id_thich);
					i.putStringArrayListExtra(val_title, mang_title_thich);
					i.putStringArrayListExtra(val_title_t, mang_title_thich_t);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				
				break;
			
			// Opens HelloJni with no extras; none of the buttons bound in onCreate sends 26.
			case 26:
				{
					Intent i = new Intent(this, HelloJni.class);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				break;
			
			// Asks before finishing; none of the buttons bound in onCreate sends 27.
			case 27:
				show_back();
				break;
			
			default:
				break;
		
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes keys through unchanged, so Back keeps its default behaviour and does not show the
		// show_back dialog.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Yes calls exit(), which finishes only this activity; No just dismisses the dialog.
	 */
	public void show_back() {
		new AlertDialog.Builder(this)
				.setTitle("Exit Application")
				.setMessage("Do you want to exit ?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Stop the activity
						exit();
						
					}
					
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}
	
	public void exit() {
		finish();
	}
	
	/**
	 * Creates the database if needed and opens it, leaving it open until dong_database is called.
	 * A creation IOException becomes an unchecked Error, which ends the app unless caught; an
	 * SQLException from opening is rethrown unchanged.
	 */
	public void mo_database() {
		try {
			db_short.createDataBase();
		} catch (IOException ioe1) {
			throw new Error("Unable to create database");
		}
		try {
			db_short.openDataBase();
		} catch (SQLException sqle1) {
			throw sqle1;
		}
	}
	
	public void dong_database() {
		db_short.close();
	}
	
	/**
	 * Opens the database, replaces all 21 lists with empty ones and fills each group from one
	 * query. It then closes the database, so create and open must come before the queries and
	 * close after the last one.
	 */
	public void ini_database() {
		try {
			db_short.createDataBase();
		} catch (IOException ioe1) {
			throw new Error("Unable to create database");
		}
		try {
			db_short.openDataBase();
		} catch (SQLException sqle1) {
			throw sqle1;
		}
		
		// Fresh lists rather than appending to old ones mean repeated calls (onCreate, then each
		// onResume) never duplicate entries.
		mang_id_a1 = new ArrayList<>();
		mang_id_a2 = new ArrayList<>();
		mang_id_b1 = new ArrayList<>();
		mang_id_b2 = new ArrayList<>();
		mang_id_c1 = new ArrayList<>();
		mang_id_c2 = new ArrayList<>();
		mang_id_thich = new ArrayList<>();
		
		mang_title_a1 = new ArrayList<>();
		mang_title_a2 = new ArrayList<>();
		mang_title_b1 = new ArrayList<>();
		mang_title_b2 = new ArrayList<>();
		mang_title_c1 = new ArrayList<>();
		mang_title_c2 = new ArrayList<>();
		mang_title_thich = new ArrayList<>();
		
		mang_title_a1_t = new ArrayList<>();
		mang_title_a2_t = new ArrayList<>();
		mang_title_b1_t = new ArrayList<>();
		mang_title_b2_t = new ArrayList<>();
		mang_title_c1_t = new ArrayList<>();
		mang_title_c2_t = new ArrayList<>();
		mang_title_thich_t = new ArrayList<>();
		
		ArrayList<Conversation_Short_Conversation> list = new ArrayList<>();
		// The empty list made on the previous line is replaced by the query result. If the query
		// returns 3 rows, each of the three A1 lists ends with 3 entries in row order.
		list = db_short.get_list_courses(loai_a1);
		tieu_de_a1 = "Level 1";
		for (int i = 0; i < list.size(); i++) {
			mang_title_a1.add(list.get(i).getTitle());
			mang_id_a1.add(list.get(i).getRow_id());
			// getThich supplies the _t list, the third parallel value for each row.
			mang_title_a1_t.add(list.get(i).getThich());
		}
		
		ArrayList<Conversation_Short_Conversation> list1 = new ArrayList<>();
		list1 = db_short.get_list_courses(loai_a2);
		tieu_de_a2 = "Level 2";
		for (int i = 0; i < list1.size(); i++) {
			mang_title_a2.add(list1.get(i).getTitle());
			mang_id_a2.add(list1.get(i).getRow_id());
			mang_title_a2_t.add(list1.get(i).getThich());
		}
		
		ArrayList<Conversation_Short_Conversation> list2 = new ArrayList<>();
		list2 = db_short.get_list_courses(loai_b1);
		tieu_de_b1 = "Level 3";
		
		for (int i = 0; i < list2.size(); i++) {
			mang_title_b1.add(list2.get(i).getTitle());
			mang_id_b1.add(list2.get(i).getRow_id());
			mang_title_b1_t.add(list2.get(i).getThich());
		}
		
		ArrayList<Conversation_Short_Conversation> list3 = new ArrayList<>();
		list3 = db_short.get_list_courses(loai_b2);
		tieu_de_b2 = "Level 4";
		for (int i = 0; i < list3.size(); i++) {
			mang_title_b2.add(list3.get(i).getTitle());
			mang_id_b2.add(list3.get(i).getRow_id());
			mang_title_b2_t.add(list3.get(i).getThich());
		}
		
		ArrayList<Conversation_Short_Conversation> list4 = new ArrayList<>();
		list4 = db_short.get_list_courses(loai_c1);
		tieu_de_c1 = "Level 5";
		for (int i = 0; i < list4.size(); i++) {
			mang_title_c1.add(list4.get(i).getTitle());
			mang_id_c1.add(list4.get(i).getRow_id());
			mang_title_c1_t.add(list4.get(i).getThich());
		}
		
		ArrayList<Conversation_Short_Conversation> list5 = new ArrayList<>();
		list5 = db_short.get_list_courses(loai_c2);
		tieu_de_c2 = "Level 6";
		for (int i = 0; i < list5.size(); i++) {
			mang_title_c2.add(list5.get(i).getTitle());
			mang_id_c2.add(list5.get(i).getRow_id());
			mang_title_c2_t.add(list5.get(i).getThich());
		}
		
		ArrayList<Conversation_Short_Conversation> list6 = new ArrayList<>();
		// Bookmarks come from a separate query that takes no level code; the same three-list copy
		// follows.
		list6 = db_short.get_list_courses_thich();
		tieu_de_thich = "English Listening BookMark";
		
		for (int i = 0; i < list6.size(); i++) {
			mang_title_thich.add(list6.get(i).getTitle());
			mang_id_thich.add(list6.get(i).getRow_id());
			mang_title_thich_t.add(list6.get(i).getThich());
		}
		
		// Closed only after all seven queries have been copied into the fields; the fields stay
		// usable afterwards because they hold plain strings.
		db_short.close();
	}
	
}
