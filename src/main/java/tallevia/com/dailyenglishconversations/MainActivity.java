/*
 * Main menu screen of the app. On creation it copies lesson lists out of three bundled lesson
 * databases into in-memory id and title lists, wires every menu button, and starts a background
 * fetch of a remote JSON version record. Each button either starts a target activity directly or
 * passes an integer code to speaking_english_lession_click or speaking_english_lession_click_con.
 * Those methods pick the activity and attach the matching lists as intent extras, under the public
 * key constants declared here. The lists are filled in onCreate and get_data and afterwards are
 * only read by the click handlers; clicks are delivered on the UI thread after onCreate returns,
 * so handlers see the lists as loading left them. Leaving the screen goes through a dialog opened
 * by the back key or the exit button, and most store links try a market: URI first and fall back
 * to a web URI.
 */
package tallevia.com.dailyenglishconversations;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;

import zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.NewBookActivity;
import zalnevan.com.audiobook.englishtest.speakingenglish.Conversation_MainActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import tallevia.com.com.dictation.Global;
import zalnevan.com.audiobook.classicbooks.param.Param_App;

import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.ListTypesActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private static int flag_quangcao;
	private static int flag_tai_quangcao;
	/**
	 * Request code compared with requestCode in onRequestPermissionsResult; only results that
	 * carry this value, 7, are acted on there.
	 */
	public int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 7;
	public int MY_PERMISSIONS_REQUEST_AUDIO = 5;
	private InterstitialAd adInterstitial;
	private Handler check_hien_quangcao = new Handler();
	Context mcontext;
	// nút menu
	Button btn_mot;
	/**
	 * The 25 fields from btn_mot to btn_hai_lam, in declaration order, are bound in set_click_btn,
	 * and each forwards its position, 1 to 25, to speaking_english_lession_click_con; they stay
	 * null until set_click_btn runs at the end of onCreate.
	 */
	Button btn_hai;
	Button btn_ba;
	Button btn_bon;
	Button btn_nam;
	Button btn_sau;
	Button btn_bay;
	Button btn_tam;
	Button btn_chin;
	Button btn_muoi;
	Button btn_muoi_mot;
	Button btn_muoi_hai;
	Button btn_muoi_ba;
	Button btn_muoi_bon;
	Button btn_muoi_lam;
	Button btn_muoi_sau;
	Button btn_muoi_bay;
	Button btn_muoi_tam;
	Button btn_muoi_chin;
	Button btn_hai_muoi;
	Button btn_hai_mot;
	Button btn_hai_hai;
	Button btn_hai_ba;
	Button btn_hai_bon;
	Button btn_hai_lam;
	/**
	 * Bound in onCreate to R.id.btn_rate; a click opens this app's own store page through
	 * show_rate.
	 */
	Button btn_rate;
	Button btn_english_listening_lession;
	Button btn_speaking_english_lession;
	// khai báo mảng nhớ các id và title tương ứng
	ArrayList<Integer> mang_id_01 = new ArrayList<Integer>();
	/**
	 * Ids and titles are kept as separate parallel lists. getid(n) and gettitle(n) are separate
	 * queries, so an id and a title at the same index belong together only if both queries return
	 * the same rows in the same order. Each list starts empty, and a successful query replaces the
	 * whole list instead of appending to it.
	 */
	ArrayList<String> mang_title_01 = new ArrayList<String>();
	/**
	 * In onCreate, lists 02 to 07 are loaded from db_speak categories 2 to 7, the same categories
	 * that are loaded again into the speak_mang_ lists.
	 */
	ArrayList<Integer> mang_id_02 = new ArrayList<Integer>();
	ArrayList<String> mang_title_02 = new ArrayList<String>();

	ArrayList<Integer> mang_id_03 = new ArrayList<Integer>();
	ArrayList<String> mang_title_03 = new ArrayList<String>();

	ArrayList<Integer> mang_id_04 = new ArrayList<Integer>();
	ArrayList<String> mang_title_04 = new ArrayList<String>();

	ArrayList<Integer> mang_id_05 = new ArrayList<Integer>();
	ArrayList<String> mang_title_05 = new ArrayList<String>();

	ArrayList<Integer> mang_id_06 = new ArrayList<Integer>();
	ArrayList<String> mang_title_06 = new ArrayList<String>();

	ArrayList<Integer> mang_id_07 = new ArrayList<Integer>();
	ArrayList<String> mang_title_07 = new ArrayList<String>();

	// mảng đọc hiểu và các loại shor conversation
	ArrayList<Integer> mang_id_lis_01 = new ArrayList<Integer>();
	/**
	 * Listening lists from db_listen categories 1, 2 and 3; case 22 of
	 * speaking_english_lession_click sends all three pairs to Listen_Fragment, the ids as Integer
	 * lists and the titles as String lists.
	 */
	ArrayList<String> mang_title_lis_01 = new ArrayList<String>();
	
	ArrayList<Integer> mang_id_lis_02 = new ArrayList<Integer>();
	ArrayList<String> mang_title_lis_02 = new ArrayList<String>();
	
	ArrayList<Integer> mang_id_lis_03 = new ArrayList<Integer>();
	ArrayList<String> mang_title_lis_03 = new ArrayList<String>();

	/**
	 * Short conversation lists 01 to 12 hold row ids as strings from Short_Conversation.getRow_id,
	 * with titles at the same index. onCreate fills each from one category name, in this order:
	 * dating, restaurant, sports, safety, travel, jobs, food, shop, housing, election, health,
	 * entertainment.
	 */
	ArrayList<String> mang_id_short_conversation_01 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_01 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_02 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_02 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_03 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_03 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_04 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_04 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_05 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_05 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_06 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_06 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_07 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_07 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_08 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_08 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_09 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_09 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_10 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_10 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_11 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_11 = new ArrayList<String>();

	ArrayList<String> mang_id_short_conversation_12 = new ArrayList<String>();
	ArrayList<String> mang_title_short_conversation_12 = new ArrayList<String>();

	// khai báo trình xử lý database
	DatabaseHandler_Speaking_Basic_MaHoa db_speak = new DatabaseHandler_Speaking_Basic_MaHoa(
			this);
	
	/**
	 * The three handlers are built during field initialization, with this activity as context,
	 * before onCreate runs. onCreate creates, opens, reads and closes all three, and get_data
	 * opens db_short a second time.
	 */
	DatabaseHandler_Listen_English_Mahoa db_listen = new DatabaseHandler_Listen_English_Mahoa(this);
	DatabaseHandler_Short_Conversation_Mahoa db_short = new DatabaseHandler_Short_Conversation_Mahoa(this);
	// khai báo thông số của intent
	public final static String val_id = "com.example.dailyenglishconversations.val_id_01";
	/**
	 * Every ListConversation intent built in this class carries its ids under val_id, its titles
	 * under val_title and its heading under val_tieu_de; the receiving activity must read the
	 * extras with these exact strings.
	 */
	public final static String val_title = "com.example.dailyenglishconversations.val_title_01";

	public final static String val_id_02 = "com.example.dailyenglishconversations.val_id_02";
	public final static String val_title_02 = "com.example.dailyenglishconversations.val_title_02";

	public final static String val_id_03 = "com.example.dailyenglishconversations.val_id_03";
	public final static String val_title_03 = "com.example.dailyenglishconversations.val_title_03";

	public final static String val_id_04 = "com.example.dailyenglishconversations.val_id_04";
	public final static String val_title_04 = "com.example.dailyenglishconversations.val_title_04";

	public final static String val_id_05 = "com.example.dailyenglishconversations.val_id_05";
	public final static String val_title_05 = "com.example.dailyenglishconversations.val_title_05";

	public final static String val_id_06 = "com.example.dailyenglishconversations.val_id_06";
	public final static String val_title_06 = "com.example.dailyenglishconversations.val_title_06";

	public final static String val_id_07 = "com.example.dailyenglishconversations.val_id_07";
	public final static String val_title_07 = "com.example.dailyenglishconversations.val_title_07";

	public final static String val_id_08 = "com.example.dailyenglishconversations.val_id_08";
	public final static String val_title_08 = "com.example.dailyenglishconversations.val_title_08";

	public final static String val_id_09 = "com.example.dailyenglishconversations.val_id_09";
	public final static String val_title_09 = "com.example.dailyenglishconversations.val_title_09";

	public final static String val_id_10 = "com.example.dailyenglishconversations.val_id_10";
	public final static String val_title_10 = "com.example.dailyenglishconversations.val_title_10";

	public final static String val_id_11 = "com.example.dailyenglishconversations.val_id_11";
	public final static String val_title_11 = "com.example.dailyenglishconversations.val_title_11";

	public final static String val_id_12 = "com.example.dailyenglishconversations.val_id_12";
	public final static String val_title_12 = "com.example.dailyenglishconversations.val_title_12";

	public final static String val_id_13 = "com.example.dailyenglishconversations.val_id_13";
	public final static String val_title_13 = "com.example.dailyenglishconversations.val_title_13";

	public final static String val_id_14 = "com.example.dailyenglishconversations.val_id_14";
	public final static String val_title_14 = "com.example.dailyenglishconversations.val_title_14";

	public final static String val_id_15 = "com.example.dailyenglishconversations.val_id_15";
	public final static String val_title_15 = "com.example.dailyenglishconversations.val_title_15";

	public final static String val_id_16 = "com.example.dailyenglishconversations.val_id_16";
	public final static String val_title_16 = "com.example.dailyenglishconversations.val_title_16";

	public final static String val_id_17 = "com.example.dailyenglishconversations.val_id_17";
	public final static String val_title_17 = "com.example.dailyenglishconversations.val_title_17";

	public final static String val_id_18 = "com.example.dailyenglishconversations.val_id_18";
	public final static String val_title_18 = "com.example.dailyenglishconversations.val_title_18";

	public final static String val_id_19 = "com.example.dailyenglishconversations.val_id_19";
	public final static String val_title_19 = "com.example.dailyenglishconversations.val_title_19";

	public final static String val_id_20 = "com.example.dailyenglishconversations.val_id_20";
	public final static String val_title_20 = "com.example.dailyenglishconversations.val_title_20";

	public final static String val_id_21 = "com.example.dailyenglishconversations.val_id_21";
	public final static String val_title_21 = "com.example.dailyenglishconversations.val_title_21";

	public final static String val_id_22 = "com.example.dailyenglishconversations.val_id_22";
	public final static String val_title_22 = "com.example.dailyenglishconversations.val_title_22";

	public final static String val_id_23 = "com.example.dailyenglishconversations.val_id_23";
	public final static String val_title_23 = "com.example.dailyenglishconversations.val_title_23";

	public final static String val_id_24 = "com.example.dailyenglishconversations.val_id_24";
	public final static String val_title_24 = "com.example.dailyenglishconversations.val_title_24";

	public final static String val_id_25 = "com.example.dailyenglishconversations.val_id_25";
	public final static String val_title_25 = "com.example.dailyenglishconversations.val_title_25";

	public final static String val_mang_id_01 = "com.example.dailyenglishconversations.val_mang_id_01";
	public final static String val_mang_title_01 = "com.example.dailyenglishconversations.val_mang_title_01";

	public final static String val_mang_id_02 = "com.example.dailyenglishconversations.val_mang_id_02";
	public final static String val_mang_title_02 = "com.example.dailyenglishconversations.val_mang_title_02";

	public final static String val_mang_id_03 = "com.example.dailyenglishconversations.val_mang_id_03";
	public final static String val_mang_title_03 = "com.example.dailyenglishconversations.val_mang_title_03";

	public final static String val_mang_id_04 = "com.example.dailyenglishconversations.val_mang_id_04";
	public final static String val_mang_title_04 = "com.example.dailyenglishconversations.val_mang_title_04";

	public final static String val_mang_id_05 = "com.example.dailyenglishconversations.val_mang_id_05";
	public final static String val_mang_title_05 = "com.example.dailyenglishconversations.val_mang_title_05";

	public final static String val_mang_id_06 = "com.example.dailyenglishconversations.val_mang_id_06";
	public final static String val_mang_title_06 = "com.example.dailyenglishconversations.val_mang_title_06";

	public final static String val_mang_id_07 = "com.example.dailyenglishconversations.val_mang_id_07";
	public final static String val_mang_title_07 = "com.example.dailyenglishconversations.val_mang_title_07";
	// mảng đọc hiểu và các loại shor conversation
	public final static String val_mang_id_lis_01 = "com.example.dailyenglishconversations.val_mang_id_lis_01";
	/**
	 * Keys for the listening lists. The id lists are added with putIntegerArrayListExtra, so the
	 * receiver has to read them back with getIntegerArrayListExtra and not the String variant.
	 */
	public final static String val_mang_title_lis_01 = "com.example.dailyenglishconversations.val_mang_title_lis_01";
	
	public final static String val_mang_id_lis_02 = "com.example.dailyenglishconversations.val_mang_id_lis_02";
	public final static String val_mang_title_lis_02 = "com.example.dailyenglishconversations.val_mang_title_lis_02";
	
	public final static String val_mang_id_lis_03 = "com.example.dailyenglishconversations.val_mang_id_lis_03";
	public final static String val_mang_title_lis_03 = "com.example.dailyenglishconversations.val_mang_title_lis_03";

	public final static String val_mang_id_short_conversation_01 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_01";
	/**
	 * Keys for the twelve short conversation list pairs; cases 6, 7 and 8 of
	 * speaking_english_lession_click each put four pairs on the intent for their fragment
	 * activity.
	 */
	public final static String val_mang_title_short_conversation_01 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_01";

	public final static String val_mang_id_short_conversation_02 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_02";
	public final static String val_mang_title_short_conversation_02 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_02";

	public final static String val_mang_id_short_conversation_03 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_03";
	public final static String val_mang_title_short_conversation_03 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_03";

	public final static String val_mang_id_short_conversation_04 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_04";
	public final static String val_mang_title_short_conversation_04 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_04";

	public final static String val_mang_id_short_conversation_05 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_05";
	public final static String val_mang_title_short_conversation_05 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_05";

	public final static String val_mang_id_short_conversation_06 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_06";
	public final static String val_mang_title_short_conversation_06 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_06";

	public final static String val_mang_id_short_conversation_07 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_07";
	public final static String val_mang_title_short_conversation_07 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_07";

	public final static String val_mang_id_short_conversation_08 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_08";
	public final static String val_mang_title_short_conversation_08 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_08";

	public final static String val_mang_id_short_conversation_09 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_05";
	public final static String val_mang_title_short_conversation_09 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_05";

	public final static String val_mang_id_short_conversation_10 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_10";
	public final static String val_mang_title_short_conversation_10 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_10";

	public final static String val_mang_id_short_conversation_11 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_11";
	public final static String val_mang_title_short_conversation_11 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_11";

	public final static String val_mang_id_short_conversation_12 = "com.example.dailyenglishconversations.val_mang_id_short_conversation_12";
	public final static String val_mang_title_short_conversation_12 = "com.example.dailyenglishconversations.val_mang_title_short_conversation_12";

	// khai báo mảng chứa các id và title yhương ứng

	ArrayList<String> con_mang_id_01 = new ArrayList<String>();
	/**
	 * con_mang_id_NN and con_mang_title_NN, for NN from 01 to 25, are filled by get_data from the
	 * loai_con string with the same number; case NN of speaking_english_lession_click_con sends
	 * that pair to ListConversation.
	 */
	ArrayList<String> con_mang_id_02 = new ArrayList<String>();
	ArrayList<String> con_mang_id_03 = new ArrayList<String>();
	ArrayList<String> con_mang_id_04 = new ArrayList<String>();
	ArrayList<String> con_mang_id_05 = new ArrayList<String>();
	ArrayList<String> con_mang_id_06 = new ArrayList<String>();
	ArrayList<String> con_mang_id_07 = new ArrayList<String>();
	ArrayList<String> con_mang_id_08 = new ArrayList<String>();
	ArrayList<String> con_mang_id_09 = new ArrayList<String>();
	ArrayList<String> con_mang_id_10 = new ArrayList<String>();
	ArrayList<String> con_mang_id_11 = new ArrayList<String>();
	ArrayList<String> con_mang_id_12 = new ArrayList<String>();
	ArrayList<String> con_mang_id_13 = new ArrayList<String>();
	ArrayList<String> con_mang_id_14 = new ArrayList<String>();
	ArrayList<String> con_mang_id_15 = new ArrayList<String>();
	ArrayList<String> con_mang_id_16 = new ArrayList<String>();
	ArrayList<String> con_mang_id_17 = new ArrayList<String>();
	ArrayList<String> con_mang_id_18 = new ArrayList<String>();
	ArrayList<String> con_mang_id_19 = new ArrayList<String>();
	ArrayList<String> con_mang_id_20 = new ArrayList<String>();
	ArrayList<String> con_mang_id_21 = new ArrayList<String>();
	ArrayList<String> con_mang_id_22 = new ArrayList<String>();
	ArrayList<String> con_mang_id_23 = new ArrayList<String>();
	ArrayList<String> con_mang_id_24 = new ArrayList<String>();
	ArrayList<String> con_mang_id_25 = new ArrayList<String>();

	ArrayList<String> con_mang_title_01 = new ArrayList<String>();
	ArrayList<String> con_mang_title_02 = new ArrayList<String>();
	ArrayList<String> con_mang_title_03 = new ArrayList<String>();
	ArrayList<String> con_mang_title_04 = new ArrayList<String>();
	ArrayList<String> con_mang_title_05 = new ArrayList<String>();
	ArrayList<String> con_mang_title_06 = new ArrayList<String>();
	ArrayList<String> con_mang_title_07 = new ArrayList<String>();
	ArrayList<String> con_mang_title_08 = new ArrayList<String>();
	ArrayList<String> con_mang_title_09 = new ArrayList<String>();
	ArrayList<String> con_mang_title_10 = new ArrayList<String>();
	ArrayList<String> con_mang_title_11 = new ArrayList<String>();
	ArrayList<String> con_mang_title_12 = new ArrayList<String>();
	ArrayList<String> con_mang_title_13 = new ArrayList<String>();
	ArrayList<String> con_mang_title_14 = new ArrayList<String>();
	ArrayList<String> con_mang_title_15 = new ArrayList<String>();
	ArrayList<String> con_mang_title_16 = new ArrayList<String>();
	ArrayList<String> con_mang_title_17 = new ArrayList<String>();
	ArrayList<String> con_mang_title_18 = new ArrayList<String>();
	ArrayList<String> con_mang_title_19 = new ArrayList<String>();
	ArrayList<String> con_mang_title_20 = new ArrayList<String>();
	ArrayList<String> con_mang_title_21 = new ArrayList<String>();
	ArrayList<String> con_mang_title_22 = new ArrayList<String>();
	ArrayList<String> con_mang_title_23 = new ArrayList<String>();
	ArrayList<String> con_mang_title_24 = new ArrayList<String>();
	ArrayList<String> con_mang_title_25 = new ArrayList<String>();

	// khai báo chuỗi liên kết 25 loại shor conversation
	private String loai_con1 = "I. Small Talk";
	/**
	 * Each loai_con string is passed as the second argument to get_list_short_conversation_tow and
	 * is also copied into the matching tieu_de field as the list heading. Editing one of these
	 * texts therefore changes both the query argument and the title that is shown.
	 */
	private String loai_con2 = "II. College Life";
	private String loai_con3 = "III. At the Library";
	private String loai_con4 = "IV. Transferring to a University";
	private String loai_con5 = "V. Socializing";
	private String loai_con6 = "VI. Dating";
	private String loai_con7 = "VII. Renting an Apartment";
	private String loai_con8 = "VIII. Taking the Bus";
	private String loai_con9 = "IX. Daily Life";
	private String loai_con10 = "X. Shopping";
	private String loai_con11 = "XI. At the Bank";
	private String loai_con12 = "XII. Food";
	private String loai_con13 = "XIII. At a Restaurant";
	private String loai_con14 = "XIV. Buying a Car";
	private String loai_con15 = "XV. Driving";
	private String loai_con16 = "XVI. Health";
	private String loai_con17 = "XVII. Employment";
	private String loai_con18 = "XVIII. Unemployment";
	private String loai_con19 = "XIX. Travel";
	private String loai_con20 = "XX. At a Hotel";
	private String loai_con21 = "XXI. Buying a House";
	private String loai_con22 = "XXII. Selling a House";
	private String loai_con23 = "XXIII. In a New Neighborhood";
	private String loai_con24 = "XXIV. Crime";
	private String loai_con25 = "XXV. Voting";

	// khai báo chuỗi chứa tên của 25 loại trên
	String tieu_de_01 = "";
	/**
	 * The tieu_de fields stay empty until get_data copies each loai_con value into them;
	 * speaking_english_lession_click_con sends them under val_tieu_de.
	 */
	String tieu_de_02 = "";
	String tieu_de_03 = "";
	String tieu_de_04 = "";
	String tieu_de_05 = "";
	String tieu_de_06 = "";
	String tieu_de_07 = "";
	String tieu_de_08 = "";
	String tieu_de_09 = "";
	String tieu_de_10 = "";
	String tieu_de_11 = "";
	String tieu_de_12 = "";
	String tieu_de_13 = "";
	String tieu_de_14 = "";
	String tieu_de_15 = "";
	String tieu_de_16 = "";
	String tieu_de_17 = "";
	String tieu_de_18 = "";
	String tieu_de_19 = "";
	String tieu_de_20 = "";
	String tieu_de_21 = "";
	String tieu_de_22 = "";
	String tieu_de_23 = "";
	String tieu_de_24 = "";
	String tieu_de_25 = "";

	// khai báo chuỗi chứa tiêu đề
	public final static String val_tieu_de = "com.example.dailyenglishconversations.val_tieu_de_01";
	/**
	 * Heading keys. Whichever of the 25 topics is chosen, the ListConversation launches in this
	 * class put the heading under val_tieu_de.
	 */
	public final static String val_tieu_de_02 = "com.example.dailyenglishconversations.val_tieu_de_02";
	public final static String val_tieu_de_03 = "com.example.dailyenglishconversations.val_tieu_de_03";
	public final static String val_tieu_de_04 = "com.example.dailyenglishconversations.val_tieu_de_04";
	public final static String val_tieu_de_05 = "com.example.dailyenglishconversations.val_tieu_de_05";
	public final static String val_tieu_de_06 = "com.example.dailyenglishconversations.val_tieu_de_06";
	public final static String val_tieu_de_07 = "com.example.dailyenglishconversations.val_tieu_de_07";
	public final static String val_tieu_de_08 = "com.example.dailyenglishconversations.val_tieu_de_08";
	public final static String val_tieu_de_09 = "com.example.dailyenglishconversations.val_tieu_de_09";
	public final static String val_tieu_de_10 = "com.example.dailyenglishconversations.val_tieu_de_10";
	public final static String val_tieu_de_11 = "com.example.dailyenglishconversations.val_tieu_de_11";
	public final static String val_tieu_de_12 = "com.example.dailyenglishconversations.val_tieu_de_12";
	public final static String val_tieu_de_13 = "com.example.dailyenglishconversations.val_tieu_de_13";
	public final static String val_tieu_de_14 = "com.example.dailyenglishconversations.val_tieu_de_14";
	public final static String val_tieu_de_15 = "com.example.dailyenglishconversations.val_tieu_de_15";
	public final static String val_tieu_de_16 = "com.example.dailyenglishconversations.val_tieu_de_16";
	public final static String val_tieu_de_17 = "com.example.dailyenglishconversations.val_tieu_de_17";
	public final static String val_tieu_de_18 = "com.example.dailyenglishconversations.val_tieu_de_18";
	public final static String val_tieu_de_19 = "com.example.dailyenglishconversations.val_tieu_de_19";
	public final static String val_tieu_de_20 = "com.example.dailyenglishconversations.val_tieu_de_20";
	public final static String val_tieu_de_21 = "com.example.dailyenglishconversations.val_tieu_de_21";
	public final static String val_tieu_de_22 = "com.example.dailyenglishconversations.val_tieu_de_22";
	public final static String val_tieu_de_23 = "com.example.dailyenglishconversations.val_tieu_de_23";
	public final static String val_tieu_de_24 = "com.example.dailyenglishconversations.val_tieu_de_24";
	public final static String val_tieu_de_25 = "com.example.dailyenglishconversations.val_tieu_de_25";

	// khai báo mảng chứa các item story
	ArrayList<String> mang_id_story = new ArrayList<String>();
	/**
	 * Story list, filled in onCreate from category "s" of the short conversation database and sent
	 * by case 9 to Story_English_Fragment.
	 */
	ArrayList<String> mang_title_story = new ArrayList<String>();

	/**
	 * Loaded from db_speak category 6, the same category as speak_mang_id_06; case 33 sends this
	 * pair to Pronun_English_Fragment.
	 */
	ArrayList<Integer> mang_id_pro_03 = new ArrayList<Integer>();
	ArrayList<String> mang_title_pro_03 = new ArrayList<String>();

	ArrayList<Integer> speak_mang_id_01 = new ArrayList<Integer>();
	/**
	 * The speak_mang lists 01 to 07 come from db_speak categories 1 to 7; case 34 sends pairs 01
	 * to 03, and case 35 sends pairs 04, 05 and 07.
	 */
	ArrayList<String> speak_mang_title_01 = new ArrayList<String>();

	ArrayList<Integer> speak_mang_id_02 = new ArrayList<Integer>();
	ArrayList<String> speak_mang_title_02 = new ArrayList<String>();

	ArrayList<Integer> speak_mang_id_03 = new ArrayList<Integer>();
	ArrayList<String> speak_mang_title_03 = new ArrayList<String>();

	ArrayList<Integer> speak_mang_id_04 = new ArrayList<Integer>();
	ArrayList<String> speak_mang_title_04 = new ArrayList<String>();

	ArrayList<Integer> speak_mang_id_05 = new ArrayList<Integer>();
	ArrayList<String> speak_mang_title_05 = new ArrayList<String>();

	ArrayList<Integer> speak_mang_id_06 = new ArrayList<Integer>();
	ArrayList<String> speak_mang_title_06 = new ArrayList<String>();

	ArrayList<Integer> speak_mang_id_07 = new ArrayList<Integer>();
	ArrayList<String> speak_mang_title_07 = new ArrayList<String>();

	// mảng lưu các item easy read
	ArrayList<String> mang_id_easy_read = new ArrayList<String>();
	/**
	 * Easy reading rows from category "easy". Unlike the other short conversation loops, this one
	 * trims surrounding whitespace from each title before storing it.
	 */
	ArrayList<String> mang_title_easy_read = new ArrayList<String>();

	// khai báo các phần tử intent
	public final static String val_mang_id_story = "com.example.studyenglishwithfullaudio.val_mang_id_story";
	/**
	 * Extra keys for the story, pronunciation, speaking and easy reading lists; any activity that
	 * reads these extras must use these exact strings.
	 */
	public final static String val_mang_title_story = "com.example.studyenglishwithfullaudio.val_mang_title_story";

	public final static String val_mang_id_pro_03 = "com.example.studyenglishwithfullaudio.val_mang_id_pro_03";
	public final static String val_mang_title_pro_03 = "com.example.studyenglishwithfullaudio.val_mang_title_pro_03";

	public final static String speak_val_mang_id_01 = "com.example.studyenglishwithfullaudio.speak_val_mang_id_01";
	public final static String speak_val_mang_title_01 = "com.example.studyenglishwithfullaudio.speak_val_mang_title_01";

	public final static String speak_val_mang_id_02 = "com.example.studyenglishwithfullaudio.speak_val_mang_id_02";
	public final static String speak_val_mang_title_02 = "com.example.studyenglishwithfullaudio.speak_val_mang_title_02";

	public final static String speak_val_mang_id_03 = "com.example.studyenglishwithfullaudio.speak_val_mang_id_03";
	public final static String speak_val_mang_title_03 = "com.example.studyenglishwithfullaudio.speak_val_mang_title_03";

	public final static String speak_val_mang_id_04 = "com.example.studyenglishwithfullaudio.speak_val_mang_id_04";
	public final static String speak_val_mang_title_04 = "com.example.studyenglishwithfullaudio.speak_val_mang_title_04";

	public final static String speak_val_mang_id_05 = "com.example.studyenglishwithfullaudio.speak_val_mang_id_05";
	public final static String speak_val_mang_title_05 = "com.example.studyenglishwithfullaudio.speak_val_mang_title_05";

	public final static String speak_val_mang_id_06 = "com.example.studyenglishwithfullaudio.speak_val_mang_id_06";
	public final static String speak_val_mang_title_06 = "com.example.studyenglishwithfullaudio.speak_val_mang_title_06";

	public final static String speak_val_mang_id_07 = "com.example.studyenglishwithfullaudio.speak_val_mang_id_07";
	public final static String speak_val_mang_title_07 = "com.example.studyenglishwithfullaudio.speak_val_mang_title_07";

	// mảng tiếng anh đọc hiểu nhanh
	public final static String val_mang_id_easy_read = "com.example.studyenglishwithfullaudio.val_mang_id_easy_read";
	public final static String val_mang_title_easy_read = "com.example.studyenglishwithfullaudio.val_mang_title_easy_read";

	private ActionBar actionBar;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;

	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	private ListView listview;

	// thông tin phiên bản lấy từ host
	private int version_code_host;
	/**
	 * The version fields are written by DownloadFileJson.doInBackground on a worker thread and
	 * read by onPostExecute on the UI thread. If the request or the parsing fails before a field
	 * is assigned, that field keeps its default of 0.
	 */
	private String version_name_host;
	/**
	 * onPostExecute shows the update dialog only when this field equals 1.
	 */
	private int ready_update_host;
	/**
	 * Application object, obtained by casting getApplicationContext in onCreate; onCreate stores
	 * the current minute in it.
	 */
	Global global;
	private Param_App pra = new Param_App();
	String pakage_quang_cao ="renberix.com.talkenglishconversationconversation";
	/**
	 * Gate checked by speaking_english_lession_click. While it equals "1", menu codes open their
	 * activities; any other value makes every click show dialog_replace instead.
	 */
	String status_app = "1";
	/**
	 * Package id appended to both store URIs that dialog_replace builds.
	 */
	String link_app_replace = "";

	String countryCode ="";
	String an_listening = "0";
	String an_quangcao ="0";

	/**
	 * Bound in onCreate. toeic sends code 21 and listenenglish sends code 22 to
	 * speaking_english_lession_click, while listenbooks starts NewBookActivity directly.
	 */
	Button toeic;
	Button listenbooks;
	Button listenenglish;
	
	// khởi tạo hàm
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bar action
		try {
			// Setup runs in this order: hide the action bar, inflate the layout, wire the fixed
			// buttons, start the remote version check, copy all lesson lists from the three
			// databases, then build the 25 topic lists in get_data and wire their buttons. The
			// listeners are set before the data loads, but no click is delivered until this method
			// returns on the UI thread.
			actionBar = getActionBar();
			// mặc định là ẩn icon
			actionBar.setDisplayShowHomeEnabled(false);
			// getActionBar returns null when the theme has no action bar, so these calls can throw
			// NullPointerException; the empty catch lets the screen load without one.
			actionBar.setDisplayShowTitleEnabled(false);
			// ẩn thanh action bar
			actionBar.hide();

		} catch (Exception e) {
		}

		// The cast throws ClassCastException unless the manifest declares Global as the
		// application class. It runs before super.onCreate, which works because the activity's
		// base context is attached before onCreate is called.
		global = (Global) getApplicationContext();
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below. Without an inflated layout those lookups
		// return null, and the setOnClickListener calls would throw.
		setContentView(R.layout.new_menu);

		// Initializes the Mobile Ads SDK with the app id held in the appid string resource.
		MobileAds.initialize(this, getResources().getString(R.string.appid));
		
		Calendar cal = Calendar.getInstance();
		int minus = cal.get(Calendar.MINUTE);
		// Stores the current minute of the hour, 0 to 59, in the shared Global object; at 14:37 it
		// stores 37.
		global.setMinus(minus);

		Button easy_read = (Button) findViewById(R.id.easy_read);
		// Code 36 opens Easy_Reading_English_Fragment with the easy reading lists.
		easy_read.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(36);
			}
		});

		listenbooks = (Button)findViewById(R.id.listenbooks);
		// Starts NewBookActivity without going through speaking_english_lession_click, so the
		// status_app gate does not apply to this button.
		listenbooks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this, NewBookActivity.class);
				startActivity(i);
			}
		});

		Button story = (Button) findViewById(R.id.story_audio);
		// Code 9 opens Story_English_Fragment with the story lists.
		story.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(9);
			}
		});
		Button btn_about = (Button) findViewById(R.id.about_menu);
		Button exit = (Button) findViewById(R.id.exit_menu);
		// Looked up here and wired below: the about button sends code 4, the exit button shows the
		// leave dialog, and btn_speak2 sends code 35.
		Button btn_speak_01 = (Button) findViewById(R.id.btn_speak2);


		Button btn_short_01 = (Button) findViewById(R.id.short_conversation_one);
		Button btn_short_02 = (Button) findViewById(R.id.short_conversation_tow);
		// The three short conversation buttons send codes 6, 7 and 8; each code opens a fragment
		// activity with four topic list pairs.
		Button btn_short_03 = (Button) findViewById(R.id.short_conversation_three);


		toeic = (Button) findViewById(R.id.toeic);
		// Both buttons are kept in fields; listenenglish is also made visible near the end of
		// onCreate.
		listenenglish = (Button) findViewById(R.id.listenenglish);

		Button btn_short_app = (Button) findViewById(R.id.btn_share_app);

		Button btn_pronuntiation = (Button) findViewById(R.id.btnPronunciation);

		Button btn_phone = (Button) findViewById(R.id.btn_interview);

		// Code 34 opens Speaking_English_Fragment with speak lists 01 to 03.
		btn_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(34);
			}
		});

		// Code 35 opens Extra_English_Fragment with speak lists 04, 05 and 07.
		btn_speak_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(35);
			}
		});

		// Code 33 opens Pronun_English_Fragment with the pronunciation lists.
		btn_pronuntiation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(33);
			}
		});

		btn_short_app.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				// An ACTION_SEND intent with a plain-text body. createChooser below lets the
				// system list every app able to receive it, so no particular receiving app has to
				// be installed.
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Listen English Full Audio https://play.google.com/store/apps/details?id=madiva.com.talkenglishconversation");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share with"));
			}
		});

		btn_rate = (Button) findViewById(R.id.btn_rate);
		// show_rate builds the store URI from this app's own package name.
		btn_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				show_rate();
			}
		});

		try{
			// Starts the version check on a background thread. Its onPostExecute is queued to the
			// UI thread, so it cannot run before onCreate returns, and the update dialog, if any,
			// appears over the finished menu.
			new DownloadFileJson().execute("listen_english_full_audio");
		}catch (Exception ex){

		}

		// Code 21 opens this package's Story_Detail with no extras.
		toeic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speaking_english_lession_click(21);
			}
		});

		// Code 22 opens Listen_Fragment with the three listening list pairs.
		listenenglish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speaking_english_lession_click(22);
			}
		});


		// Code 4 opens HelloJni.
		btn_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(4);
			}
		});

		// The exit button does not finish the activity directly; it shows the same dialog as the
		// back key, and that dialog's no button calls exit.
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				show_dia_quangcao();
			}
		});

		// Code 6 carries short conversation lists 01 to 04.
		btn_short_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(6);
			}
		});

		// Code 7 carries short conversation lists 05 to 08.
		btn_short_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(7);
			}
		});

		// Code 8 carries short conversation lists 09 to 12.
		btn_short_03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click(8);
			}
		});

		// create a new instance of SQLiteOpenHelper for speak_english
		try {
			// A creation failure ends the app with an Error. An IOException from any of the three
			// handlers also skips the remaining createDataBase calls in this block.
			db_speak.createDataBase();
			db_listen.createDataBase();
			db_short.createDataBase();
		} catch (IOException io) {
			throw new Error("Unable to create database");
		}
		// open the database for speak_english
		try {
			// A SQLException from opening is rethrown unchanged, so it too propagates out of
			// onCreate.
			db_speak.openDataBase();
			db_listen.openDataBase();
			db_short.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// LẤY DATA SPEAK_ENGLISH
		try {
			// Each query has its own try block. If one throws, its list keeps the empty list it
			// was initialized with, and the next query still runs.
			mang_id_pro_03 = db_speak.getid(6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_pro_03 = db_speak.gettitle(6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// db_speak categories 1 to 7 feed speak_mang_id and speak_mang_title 01 to 07 in
			// pairs; ids come back as Integer lists and titles as String lists.
			speak_mang_id_01 = db_speak.getid(1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_title_01 = db_speak.gettitle(1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_id_02 = db_speak.getid(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_title_02 = db_speak.gettitle(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_id_03 = db_speak.getid(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_title_03 = db_speak.gettitle(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_id_04 = db_speak.getid(4);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_title_04 = db_speak.gettitle(4);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_id_05 = db_speak.getid(5);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_title_05 = db_speak.gettitle(5);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_id_06 = db_speak.getid(6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_title_06 = db_speak.gettitle(6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_id_07 = db_speak.getid(7);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			speak_mang_title_07 = db_speak.gettitle(7);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// LẤY CÁC MẢNG CHỨA DATA easy_read

		ArrayList<Short_Conversation> shor_easy = new ArrayList<Short_Conversation>();
		// get_list_short_conversation returns Short_Conversation objects for one category name.
		// The loop copies title and row id into two parallel lists at the same index, so three
		// rows leave both lists with size 3.
		shor_easy = db_short.get_list_short_conversation("easy");

		int vt_easy;
		for (vt_easy = 0; vt_easy < shor_easy.size(); vt_easy++) {
			// Titles are trimmed only in this loop; a row titled " Lesson 1 " is stored as "Lesson
			// 1".
			mang_title_easy_read.add(shor_easy.get(vt_easy).getTitle().trim());
			mang_id_easy_read.add(shor_easy.get(vt_easy).getRow_id());

		}


		// LẤY DATA SPEAK_ENGLISH
		try {
			// Loads categories 2 to 7 a second time, into mang_id and mang_title 02 to 07, with
			// the same per-call try blocks as above.
			mang_id_02 = db_speak.getid(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_02 = db_speak.gettitle(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_id_03 = db_speak.getid(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_03 = db_speak.gettitle(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_id_04 = db_speak.getid(4);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_04 = db_speak.gettitle(4);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_id_05 = db_speak.getid(5);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_05 = db_speak.gettitle(5);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_id_06 = db_speak.getid(6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_06 = db_speak.gettitle(6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_id_07 = db_speak.getid(7);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_07 = db_speak.gettitle(7);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// LẤY DATA LISTEN_ENGLISH
		try {
			// Listening categories 1 to 3 from db_listen, each read into its own id list and title
			// list.
			mang_id_lis_01 = db_listen.getid(1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_lis_01 = db_listen.gettitle(1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_id_lis_02 = db_listen.getid(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_lis_02 = db_listen.gettitle(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_id_lis_03 = db_listen.getid(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mang_title_lis_03 = db_listen.gettitle(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// LẤY CÁC MẢNG CHỨA DATA story và short conversation

		// story
		ArrayList<Short_Conversation> shor_story = new ArrayList<Short_Conversation>();
		// Story rows come from category "s" of the short conversation database; their titles are
		// stored untrimmed.
		shor_story = db_short.get_list_short_conversation("s");

		int vt_story;
		for (vt_story = 0; vt_story < shor_story.size(); vt_story++) {
			mang_title_story.add(shor_story.get(vt_story).getTitle());
			mang_id_story.add(shor_story.get(vt_story).getRow_id());

		}

		// dating conversation
		ArrayList<Short_Conversation> short_note = new ArrayList<Short_Conversation>();
		// The dating rows fill list 01, the first of the four pairs that case 6 sends to
		// Short_Conversation_English_Fragment.
		short_note = db_short.get_list_short_conversation("dating");

		int vt;
		for (vt = 0; vt < short_note.size(); vt++) {
			mang_title_short_conversation_01
					.add(short_note.get(vt).getTitle());
			mang_id_short_conversation_01.add(short_note.get(vt).getRow_id());

		}

		// restaurant conversation

		ArrayList<Short_Conversation> short_working = new ArrayList<Short_Conversation>();
		// The restaurant rows fill list 02, also sent by case 6.
		short_working = db_short.get_list_short_conversation("restaurant");

		int vt_02;
		for (vt_02 = 0; vt_02 < short_working.size(); vt_02++) {
			mang_title_short_conversation_02.add(short_working.get(vt_02)
					.getTitle());
			mang_id_short_conversation_02
					.add(short_working.get(vt_02).getRow_id());

		}

		// sports conversation
		ArrayList<Short_Conversation> short_future = new ArrayList<Short_Conversation>();
		// The sports rows fill list 03, also sent by case 6.
		short_future = db_short.get_list_short_conversation("sports");

		int vt_03;
		for (vt_03 = 0; vt_03 < short_future.size(); vt_03++) {
			mang_title_short_conversation_03.add(short_future.get(vt_03)
					.getTitle());
			mang_id_short_conversation_03
					.add(short_future.get(vt_03).getRow_id());

		}
		// safety
		ArrayList<Short_Conversation> safty = new ArrayList<Short_Conversation>();
		// The safety rows fill list 04, the last pair sent by case 6.
		safty = db_short.get_list_short_conversation("safety");

		int vt_04;
		for (vt_04 = 0; vt_04 < safty.size(); vt_04++) {
			mang_title_short_conversation_04
					.add(safty.get(vt_04).getTitle());
			mang_id_short_conversation_04
					.add(safty.get(vt_04).getRow_id());

		}
		// travel
		ArrayList<Short_Conversation> travel = new ArrayList<Short_Conversation>();
		// The travel rows fill list 05, the first of the four pairs that case 7 sends to
		// Short_Conversation_English_Fragment_Hai.
		travel = db_short.get_list_short_conversation("travel");

		int vt_05;
		for (vt_05 = 0; vt_05 < travel.size(); vt_05++) {
			mang_title_short_conversation_05
					.add(travel.get(vt_05).getTitle());
			mang_id_short_conversation_05
					.add(travel.get(vt_05).getRow_id());

		}
		// jobs
		ArrayList<Short_Conversation> jobs = new ArrayList<Short_Conversation>();
		// The jobs rows fill list 06, sent by case 7.
		jobs = db_short.get_list_short_conversation("jobs");

		int vt_06;
		for (vt_06 = 0; vt_06 < jobs.size(); vt_06++) {
			mang_title_short_conversation_06
					.add(jobs.get(vt_06).getTitle());
			mang_id_short_conversation_06
					.add(jobs.get(vt_06).getRow_id());

		}

		// food
		ArrayList<Short_Conversation> food = new ArrayList<Short_Conversation>();
		// The food rows fill list 07, sent by case 7.
		food = db_short.get_list_short_conversation("food");

		int vt_07;
		for (vt_07 = 0; vt_07 < food.size(); vt_07++) {
			mang_title_short_conversation_07
					.add(food.get(vt_07).getTitle());
			mang_id_short_conversation_07
					.add(food.get(vt_07).getRow_id());

		}
		// shop
		ArrayList<Short_Conversation> shop = new ArrayList<Short_Conversation>();
		// The shop rows fill list 08, the last pair sent by case 7.
		shop = db_short.get_list_short_conversation("shop");

		int vt_08;
		for (vt_08 = 0; vt_08 < shop.size(); vt_08++) {
			mang_title_short_conversation_08
					.add(shop.get(vt_08).getTitle());
			mang_id_short_conversation_08
					.add(shop.get(vt_08).getRow_id());

		}

		// housing
		ArrayList<Short_Conversation> housing = new ArrayList<Short_Conversation>();
		// The housing rows fill list 09, which case 8 sends to
		// Short_Conversation_English_Fragment_Ba.
		housing = db_short.get_list_short_conversation("housing");

		int vt_09;
		for (vt_09 = 0; vt_09 < housing.size(); vt_09++) {
			mang_title_short_conversation_09
					.add(housing.get(vt_09).getTitle());
			mang_id_short_conversation_09
					.add(housing.get(vt_09).getRow_id());

		}
		// election
		ArrayList<Short_Conversation> election = new ArrayList<Short_Conversation>();
		// The election rows fill list 10, sent by case 8.
		election = db_short.get_list_short_conversation("election");

		int vt_10;
		for (vt_10 = 0; vt_10 < election.size(); vt_10++) {
			mang_title_short_conversation_10
					.add(election.get(vt_10).getTitle());
			mang_id_short_conversation_10
					.add(election.get(vt_10).getRow_id());

		}

		// health
		ArrayList<Short_Conversation> health = new ArrayList<Short_Conversation>();
		// The health rows fill list 11, sent by case 8.
		health = db_short.get_list_short_conversation("health");

		int vt_11;
		for (vt_11 = 0; vt_11 < health.size(); vt_11++) {
			mang_title_short_conversation_11
					.add(health.get(vt_11).getTitle());
			mang_id_short_conversation_11
					.add(health.get(vt_11).getRow_id());

		}
		// entertainment
		ArrayList<Short_Conversation> entertainment = new ArrayList<Short_Conversation>();
		// The entertainment rows fill list 12, sent by case 8.
		entertainment = db_short.get_list_short_conversation("entertainment");

		int vt_12;
		for (vt_12 = 0; vt_12 < entertainment.size(); vt_12++) {
			mang_title_short_conversation_12
					.add(entertainment.get(vt_12).getTitle());
			mang_id_short_conversation_12
					.add(entertainment.get(vt_12).getRow_id());

		}

		// All three databases are closed once the lists are copied. The lists stay in memory, so
		// later clicks in this class do not query the databases.
		db_listen.close();
		db_speak.close();
		db_short.close();

		// Forces the listening button to be visible, whatever visibility the layout declares.
		listenenglish.setVisibility(View.VISIBLE);
		// get_data reopens db_short itself, which it must do because db_short was closed just
		// above.
		get_data();

		// Runs after setContentView, which the findViewById calls inside it require.
		set_click_btn();
	}
	/**
	 * Opens the store page of a fixed package id. It first tries the market: scheme, which needs
	 * an installed app that handles it; if no activity handles that URI, it opens the web page for
	 * the same id. The View parameter gives it the signature that android:onClick handlers
	 * require.
	 */
	public void buy_click(View v) {
		Uri uri = null;
		try {
			uri = Uri.parse("market://details?id="
					+ "tallevia.com.studyenglishfullbuy");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ "tallevia.com.studyenglishfullbuy")));
		}
	}

	/**
	 * Opens a developer listing page through an https URI, and the ActivityNotFoundException
	 * handler starts an intent with that same URI. The View parameter fits android:onClick.
	 */
	public void my_store_click(View v) {
		Uri uri = null;
		try {
			uri = Uri
					.parse("https://play.google.com/store/apps/developer?id="
							+ "English+Conversations");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id="
							+ "English+Conversations")));
		}
	}

	// HÀM XỬ LÝ KHI CLIC VÀO CÁC BUTTON TRÊN MÀN HÌNH MENU

	public void set_click_btn() {
		// Looks up the 25 topic buttons by id and gives each a listener that passes its fixed
		// number. The ids must exist in R.layout.new_menu; otherwise findViewById returns null and
		// setOnClickListener throws.
		btn_mot = (Button) findViewById(R.id.btn_mot);
		btn_hai = (Button) findViewById(R.id.btn_hai);
		btn_ba = (Button) findViewById(R.id.btn_ba);
		btn_bon = (Button) findViewById(R.id.btn_bon);
		btn_nam = (Button) findViewById(R.id.btn_nam);
		btn_sau = (Button) findViewById(R.id.btn_sau);
		btn_bay = (Button) findViewById(R.id.btn_bay);
		btn_tam = (Button) findViewById(R.id.btn_tam);
		btn_chin = (Button) findViewById(R.id.btn_chin);
		btn_muoi = (Button) findViewById(R.id.btn_muoi);
		btn_muoi_mot = (Button) findViewById(R.id.btn_muoi_mot);
		btn_muoi_hai = (Button) findViewById(R.id.btn_muoi_hai);
		btn_muoi_ba = (Button) findViewById(R.id.btn_muoi_ba);
		btn_muoi_bon = (Button) findViewById(R.id.btn_muoi_bon);
		btn_muoi_lam = (Button) findViewById(R.id.btn_muoi_lam);
		btn_muoi_sau = (Button) findViewById(R.id.btn_muoi_sau);
		btn_muoi_bay = (Button) findViewById(R.id.btn_muoi_bay);
		btn_muoi_tam = (Button) findViewById(R.id.btn_muoi_tam);
		btn_muoi_chin = (Button) findViewById(R.id.btn_muoi_chin);
		btn_hai_muoi = (Button) findViewById(R.id.btn_hai_muoi);
		btn_hai_mot = (Button) findViewById(R.id.btn_hai_mot);
		btn_hai_hai = (Button) findViewById(R.id.btn_hai_hai);
		btn_hai_ba = (Button) findViewById(R.id.btn_hai_ba);
		btn_hai_bon = (Button) findViewById(R.id.btn_hai_bon);
		btn_hai_lam = (Button) findViewById(R.id.btn_hai_lam);

		// btn_mot passes 1, which speaking_english_lession_click_con turns into a ListConversation
		// intent with the heading "I. Small Talk" and the lists con_mang_id_01 and
		// con_mang_title_01.
		btn_mot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				speaking_english_lession_click_con(1);

			}
		});

		btn_hai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				speaking_english_lession_click_con(2);

			}
		});

		btn_ba.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				speaking_english_lession_click_con(3);

			}
		});

		btn_bon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				speaking_english_lession_click_con(4);

			}
		});
		btn_nam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// btn_nam passes 5, which opens the "V. Socializing" topic.
				speaking_english_lession_click_con(5);

			}
		});

		btn_sau.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				speaking_english_lession_click_con(6);

			}
		});

		btn_bay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(7);

			}
		});

		btn_tam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				speaking_english_lession_click_con(8);

			}
		});

		btn_chin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(9);

			}
		});

		btn_muoi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(10);

			}
		});

		btn_muoi_mot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(11);

			}
		});

		btn_muoi_hai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(12);

			}
		});

		btn_muoi_ba.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(13);

			}
		});

		btn_muoi_bon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(14);

			}
		});

		btn_muoi_lam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(15);

			}
		});
		btn_muoi_sau.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(16);

			}
		});
		btn_muoi_bay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(17);

			}
		});

		btn_muoi_tam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(18);

			}
		});

		btn_muoi_chin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(19);

			}
		});

		btn_hai_muoi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(20);

			}
		});
		btn_hai_mot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(21);

			}
		});

		btn_hai_hai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(22);

			}
		});

		btn_hai_ba.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(23);

			}
		});

		btn_hai_bon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				speaking_english_lession_click_con(24);

			}
		});

		btn_hai_lam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// btn_hai_lam passes 25, the highest id handled by
				// speaking_english_lession_click_con, which opens "XXV. Voting".
				speaking_english_lession_click_con(25);

			}
		});

	}

	// HÀM dùng để gọi intent hiển thị cho từng loại short conversation

	public void speaking_english_lession_click_con(int id) {
		// Builds a ListConversation intent for topic ids 1 to 25. so_menu carries the id,
		// val_tieu_de carries the heading tieu_de_NN, and val_id and val_title carry
		// con_mang_id_NN and con_mang_title_NN. Any other id matches no case, and nothing happens.
		switch (id) {
		case 1:
			Intent intent_01 = new Intent(MainActivity.this,
					ListConversation.class);
			// so_menu is an int extra, so the receiver must read it with getIntExtra.
			intent_01.putExtra("so_menu", 1);
			intent_01.putExtra(val_tieu_de, tieu_de_01);

			intent_01.putStringArrayListExtra(val_id, con_mang_id_01);
			intent_01.putStringArrayListExtra(val_title, con_mang_title_01);
			startActivity(intent_01);

			// overridePendingTransition affects the transition only when it is called right after
			// startActivity, which is why every case calls it immediately after starting the
			// activity.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 2:
			Intent intent_02 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_02.putExtra("so_menu", 2);

			intent_02.putExtra(val_tieu_de, tieu_de_02);

			intent_02.putStringArrayListExtra(val_id, con_mang_id_02);
			intent_02.putStringArrayListExtra(val_title, con_mang_title_02);
			startActivity(intent_02);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 3:
			Intent intent_03 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_03.putExtra("so_menu", 3);

			intent_03.putExtra(val_tieu_de, tieu_de_03);

			intent_03.putStringArrayListExtra(val_id, con_mang_id_03);
			intent_03.putStringArrayListExtra(val_title, con_mang_title_03);
			startActivity(intent_03);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 4:
			Intent intent_04 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_04.putExtra("so_menu", 4);
			intent_04.putExtra(val_tieu_de, tieu_de_04);

			intent_04.putStringArrayListExtra(val_id, con_mang_id_04);
			intent_04.putStringArrayListExtra(val_title, con_mang_title_04);
			startActivity(intent_04);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 5:
			Intent intent_05 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_05.putExtra("so_menu", 5);
			intent_05.putExtra(val_tieu_de, tieu_de_05);

			intent_05.putStringArrayListExtra(val_id, con_mang_id_05);
			intent_05.putStringArrayListExtra(val_title, con_mang_title_05);
			startActivity(intent_05);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 6:
			Intent intent_06 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_06.putExtra("so_menu", 6);
			intent_06.putExtra(val_tieu_de, tieu_de_06);

			intent_06.putStringArrayListExtra(val_id, con_mang_id_06);
			intent_06.putStringArrayListExtra(val_title, con_mang_title_06);
			startActivity(intent_06);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 7:
			Intent intent_07 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_07.putExtra("so_menu", 7);
			intent_07.putExtra(val_tieu_de, tieu_de_07);

			intent_07.putStringArrayListExtra(val_id, con_mang_id_07);
			intent_07.putStringArrayListExtra(val_title, con_mang_title_07);
			startActivity(intent_07);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case 8:
			Intent intent_08 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_08.putExtra("so_menu", 8);
			intent_08.putExtra(val_tieu_de, tieu_de_08);

			intent_08.putStringArrayListExtra(val_id, con_mang_id_08);
			intent_08.putStringArrayListExtra(val_title, con_mang_title_08);
			startActivity(intent_08);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 9:
			Intent intent_09 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_09.putExtra("so_menu", 9);
			intent_09.putExtra(val_tieu_de, tieu_de_09);

			intent_09.putStringArrayListExtra(val_id, con_mang_id_09);
			intent_09.putStringArrayListExtra(val_title, con_mang_title_09);
			startActivity(intent_09);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		// For id 10 the intent carries the heading "X. Shopping" and whatever rows get_data found
		// for that topic; if the query matched nothing, empty lists are still sent.
		case 10:
			Intent intent_10 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_10.putExtra("so_menu", 10);
			intent_10.putExtra(val_tieu_de, tieu_de_10);

			intent_10.putStringArrayListExtra(val_id, con_mang_id_10);
			intent_10.putStringArrayListExtra(val_title, con_mang_title_10);
			startActivity(intent_10);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 11:
			Intent intent_11 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_11.putExtra("so_menu", 11);
			intent_11.putExtra(val_tieu_de, tieu_de_11);

			intent_11.putStringArrayListExtra(val_id, con_mang_id_11);
			intent_11.putStringArrayListExtra(val_title, con_mang_title_11);
			startActivity(intent_11);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 12:
			Intent intent_12 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_12.putExtra("so_menu", 12);
			intent_12.putExtra(val_tieu_de, tieu_de_12);

			intent_12.putStringArrayListExtra(val_id, con_mang_id_12);
			intent_12.putStringArrayListExtra(val_title, con_mang_title_12);
			startActivity(intent_12);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 13:
			Intent intent_13 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_13.putExtra("so_menu", 13);
			intent_13.putExtra(val_tieu_de, tieu_de_13);

			intent_13.putStringArrayListExtra(val_id, con_mang_id_13);
			intent_13.putStringArrayListExtra(val_title, con_mang_title_13);
			startActivity(intent_13);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 14:
			Intent intent_14 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_14.putExtra("so_menu", 14);
			intent_14.putExtra(val_tieu_de, tieu_de_14);

			intent_14.putStringArrayListExtra(val_id, con_mang_id_14);
			intent_14.putStringArrayListExtra(val_title, con_mang_title_14);
			startActivity(intent_14);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 15:
			Intent intent_15 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_15.putExtra("so_menu", 15);
			intent_15.putExtra(val_tieu_de, tieu_de_15);

			intent_15.putStringArrayListExtra(val_id, con_mang_id_15);
			intent_15.putStringArrayListExtra(val_title, con_mang_title_15);
			startActivity(intent_15);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 16:
			Intent intent_16 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_16.putExtra("so_menu", 16);
			intent_16.putExtra(val_tieu_de, tieu_de_16);

			intent_16.putStringArrayListExtra(val_id, con_mang_id_16);
			intent_16.putStringArrayListExtra(val_title, con_mang_title_16);
			startActivity(intent_16);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 17:
			Intent intent_17 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_17.putExtra("so_menu", 17);
			intent_17.putExtra(val_tieu_de, tieu_de_17);

			intent_17.putStringArrayListExtra(val_id, con_mang_id_17);
			intent_17.putStringArrayListExtra(val_title, con_mang_title_17);
			startActivity(intent_17);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 18:
			Intent intent_18 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_18.putExtra("so_menu", 18);
			intent_18.putExtra(val_tieu_de, tieu_de_18);

			intent_18.putStringArrayListExtra(val_id, con_mang_id_18);
			intent_18.putStringArrayListExtra(val_title, con_mang_title_18);
			startActivity(intent_18);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 19:
			Intent intent_19 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_19.putExtra("so_menu", 19);
			intent_19.putExtra(val_tieu_de, tieu_de_19);

			intent_19.putStringArrayListExtra(val_id, con_mang_id_19);
			intent_19.putStringArrayListExtra(val_title, con_mang_title_19);
			startActivity(intent_19);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 20:
			Intent intent_20 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_20.putExtra("so_menu", 20);
			intent_20.putExtra(val_tieu_de, tieu_de_20);

			intent_20.putStringArrayListExtra(val_id, con_mang_id_20);
			intent_20.putStringArrayListExtra(val_title, con_mang_title_20);
			startActivity(intent_20);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 21:
			Intent intent_21 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_21.putExtra("so_menu", 21);
			intent_21.putExtra(val_tieu_de, tieu_de_21);

			intent_21.putStringArrayListExtra(val_id, con_mang_id_21);
			intent_21.putStringArrayListExtra(val_title, con_mang_title_21);
			startActivity(intent_21);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 22:
			Intent intent_22 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_22.putExtra("so_menu", 22);
			intent_22.putExtra(val_tieu_de, tieu_de_22);

			intent_22.putStringArrayListExtra(val_id, con_mang_id_22);
			intent_22.putStringArrayListExtra(val_title, con_mang_title_22);
			startActivity(intent_22);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 23:
			Intent intent_23 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_23.putExtra("so_menu", 23);
			intent_23.putExtra(val_tieu_de, tieu_de_23);

			intent_23.putStringArrayListExtra(val_id, con_mang_id_23);
			intent_23.putStringArrayListExtra(val_title, con_mang_title_23);
			startActivity(intent_23);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 24:
			Intent intent_24 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_24.putExtra("so_menu", 24);
			intent_24.putExtra(val_tieu_de, tieu_de_24);

			intent_24.putStringArrayListExtra(val_id, con_mang_id_24);
			intent_24.putStringArrayListExtra(val_title, con_mang_title_24);
			startActivity(intent_24);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		case 25:
			Intent intent_25 = new Intent(MainActivity.this,
					ListConversation.class);
			intent_25.putExtra("so_menu", 25);
			intent_25.putExtra(val_tieu_de, tieu_de_25);

			intent_25.putStringArrayListExtra(val_id, con_mang_id_25);
			intent_25.putStringArrayListExtra(val_title, con_mang_title_25);
			startActivity(intent_25);

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;

		}

	}

	// HÀM DÙNG LẤY DATA VỀ CÁC LOẠI SHOR CONVERTSASION

	public void get_data() {
		// create a new instance of SQLiteOpenHelper
		try {
			// Reopens db_short, which onCreate closed just before calling this method. It appends
			// to the con_mang lists without clearing them, so a second call on the same activity
			// would list every row twice. Creation and open failures are handled as in onCreate.
			db_short.createDataBase();

		} catch (IOException io) {
			throw new Error("Unable to create database");
		}
		// open the database
		try {
			db_short.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// LẤY CÁC MẢNG CHỨA DATA TỪ SHOR_CONVERTATION 1

		ArrayList<Short_Conversation> shor_01 = new ArrayList<Short_Conversation>();
		// Each query passes the fixed first argument "intermedicate_listen" and one loai_con
		// string. The returned rows are copied into the numbered con_mang pair, and the loai_con
		// string becomes the heading.
		shor_01 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con1);

		// The heading is set even when the query returns no rows, so the topic button still opens
		// a titled list with no entries.
		tieu_de_01 = loai_con1;
		int vt_001;
		// Titles and row ids are appended at the same index; four rows leave both lists with
		// indexes 0 to 3.
		for (vt_001 = 0; vt_001 < shor_01.size(); vt_001++) {
			con_mang_title_01.add(shor_01.get(vt_001).getTitle());
			con_mang_id_01.add(shor_01.get(vt_001).getRow_id());

		}

		// SHOR_CONVERTATION 2
		ArrayList<Short_Conversation> shor_02 = new ArrayList<Short_Conversation>();
		shor_02 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con2);

		tieu_de_02 = loai_con2;
		int vt_002;
		for (vt_002 = 0; vt_002 < shor_02.size(); vt_002++) {
			con_mang_title_02.add(shor_02.get(vt_002).getTitle());
			con_mang_id_02.add(shor_02.get(vt_002).getRow_id());

		}

		// SHOR_CONVERTATION 3
		ArrayList<Short_Conversation> shor_03 = new ArrayList<Short_Conversation>();
		shor_03 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con3);

		tieu_de_03 = loai_con3;
		int vt_003;
		for (vt_003 = 0; vt_003 < shor_03.size(); vt_003++) {
			con_mang_title_03.add(shor_03.get(vt_003).getTitle());
			con_mang_id_03.add(shor_03.get(vt_003).getRow_id());

		}

		// SHOR_CONVERTATION 4
		ArrayList<Short_Conversation> shor_04 = new ArrayList<Short_Conversation>();
		shor_04 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con4);

		tieu_de_04 = loai_con4;
		int vt_04;
		for (vt_04 = 0; vt_04 < shor_04.size(); vt_04++) {
			con_mang_title_04.add(shor_04.get(vt_04).getTitle());
			con_mang_id_04.add(shor_04.get(vt_04).getRow_id());

		}

		// SHOR_CONVERTATION 5
		ArrayList<Short_Conversation> shor_05 = new ArrayList<Short_Conversation>();
		shor_05 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con5);

		tieu_de_05 = loai_con5;
		int vt_05;
		for (vt_05 = 0; vt_05 < shor_05.size(); vt_05++) {
			con_mang_title_05.add(shor_05.get(vt_05).getTitle());
			con_mang_id_05.add(shor_05.get(vt_05).getRow_id());

		}

		// SHOR_CONVERTATION 6
		ArrayList<Short_Conversation> shor_06 = new ArrayList<Short_Conversation>();
		shor_06 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con6);

		tieu_de_06 = loai_con6;
		int vt_06;
		for (vt_06 = 0; vt_06 < shor_06.size(); vt_06++) {
			con_mang_title_06.add(shor_06.get(vt_06).getTitle());
			con_mang_id_06.add(shor_06.get(vt_06).getRow_id());

		}

		// SHOR_CONVERTATION 7
		ArrayList<Short_Conversation> shor_07 = new ArrayList<Short_Conversation>();
		// Topic 7 uses "VII. Renting an Apartment" both as the query argument and as the heading
		// sent by case 7 of speaking_english_lession_click_con.
		shor_07 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con7);

		tieu_de_07 = loai_con7;
		int vt_07;
		for (vt_07 = 0; vt_07 < shor_07.size(); vt_07++) {
			con_mang_title_07.add(shor_07.get(vt_07).getTitle());
			con_mang_id_07.add(shor_07.get(vt_07).getRow_id());

		}

		// SHOR_CONVERTATION 8
		ArrayList<Short_Conversation> shor_08 = new ArrayList<Short_Conversation>();
		shor_08 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con8);

		tieu_de_08 = loai_con8;
		int vt_08;
		for (vt_08 = 0; vt_08 < shor_08.size(); vt_08++) {
			con_mang_title_08.add(shor_08.get(vt_08).getTitle());
			con_mang_id_08.add(shor_08.get(vt_08).getRow_id());

		}

		// SHOR_CONVERTATION 9
		ArrayList<Short_Conversation> shor_09 = new ArrayList<Short_Conversation>();
		shor_09 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con9);

		tieu_de_09 = loai_con9;
		int vt_09;
		for (vt_09 = 0; vt_09 < shor_09.size(); vt_09++) {
			con_mang_title_09.add(shor_09.get(vt_09).getTitle());
			con_mang_id_09.add(shor_09.get(vt_09).getRow_id());

		}

		// SHOR_CONVERTATION 10
		ArrayList<Short_Conversation> shor_010 = new ArrayList<Short_Conversation>();
		shor_010 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con10);

		tieu_de_10 = loai_con10;
		int vt_010;
		for (vt_010 = 0; vt_010 < shor_010.size(); vt_010++) {
			con_mang_title_10.add(shor_010.get(vt_010).getTitle());
			con_mang_id_10.add(shor_010.get(vt_010).getRow_id());

		}

		// SHOR_CONVERTATION 11
		ArrayList<Short_Conversation> shor_011 = new ArrayList<Short_Conversation>();
		shor_011 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con11);

		tieu_de_11 = loai_con11;
		int vt_011;
		for (vt_011 = 0; vt_011 < shor_011.size(); vt_011++) {
			con_mang_title_11.add(shor_011.get(vt_011).getTitle());
			con_mang_id_11.add(shor_011.get(vt_011).getRow_id());

		}

		// SHOR_CONVERTATION 12
		ArrayList<Short_Conversation> shor_012 = new ArrayList<Short_Conversation>();
		shor_012 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con12);

		tieu_de_12 = loai_con12;
		int vt_012;
		for (vt_012 = 0; vt_012 < shor_012.size(); vt_012++) {
			con_mang_title_12.add(shor_012.get(vt_012).getTitle());
			con_mang_id_12.add(shor_012.get(vt_012).getRow_id());

		}

		// SHOR_CONVERTATION 13
		ArrayList<Short_Conversation> shor_013 = new ArrayList<Short_Conversation>();
		shor_013 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con13);

		tieu_de_13 = loai_con13;
		int vt_013;
		for (vt_013 = 0; vt_013 < shor_013.size(); vt_013++) {
			con_mang_title_13.add(shor_013.get(vt_013).getTitle());
			con_mang_id_13.add(shor_013.get(vt_013).getRow_id());

		}

		// SHOR_CONVERTATION 14
		ArrayList<Short_Conversation> shor_014 = new ArrayList<Short_Conversation>();
		shor_014 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con14);

		tieu_de_14 = loai_con14;
		int vt_014;
		for (vt_014 = 0; vt_014 < shor_014.size(); vt_014++) {
			con_mang_title_14.add(shor_014.get(vt_014).getTitle());
			con_mang_id_14.add(shor_014.get(vt_014).getRow_id());

		}

		// SHOR_CONVERTATION 15
		ArrayList<Short_Conversation> shor_015 = new ArrayList<Short_Conversation>();
		shor_015 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con15);

		tieu_de_15 = loai_con15;
		int vt_015;
		for (vt_015 = 0; vt_015 < shor_015.size(); vt_015++) {
			con_mang_title_15.add(shor_015.get(vt_015).getTitle());
			con_mang_id_15.add(shor_015.get(vt_015).getRow_id());

		}

		// SHOR_CONVERTATION 16
		ArrayList<Short_Conversation> shor_016 = new ArrayList<Short_Conversation>();
		shor_016 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con16);

		tieu_de_16 = loai_con16;
		int vt_016;
		for (vt_016 = 0; vt_016 < shor_016.size(); vt_016++) {
			con_mang_title_16.add(shor_016.get(vt_016).getTitle());
			con_mang_id_16.add(shor_016.get(vt_016).getRow_id());

		}

		// SHOR_CONVERTATION 17
		ArrayList<Short_Conversation> shor_017 = new ArrayList<Short_Conversation>();
		shor_017 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con17);

		tieu_de_17 = loai_con17;
		int vt_017;
		for (vt_017 = 0; vt_017 < shor_017.size(); vt_017++) {
			con_mang_title_17.add(shor_017.get(vt_017).getTitle());
			con_mang_id_17.add(shor_017.get(vt_017).getRow_id());

		}

		// SHOR_CONVERTATION 18
		ArrayList<Short_Conversation> shor_018 = new ArrayList<Short_Conversation>();
		shor_018 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con18);

		tieu_de_18 = loai_con18;
		int vt_018;
		for (vt_018 = 0; vt_018 < shor_018.size(); vt_018++) {
			con_mang_title_18.add(shor_018.get(vt_018).getTitle());
			con_mang_id_18.add(shor_018.get(vt_018).getRow_id());

		}

		// SHOR_CONVERTATION 19
		ArrayList<Short_Conversation> shor_019 = new ArrayList<Short_Conversation>();
		shor_019 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con19);

		tieu_de_19 = loai_con19;
		int vt_019;
		for (vt_019 = 0; vt_019 < shor_019.size(); vt_019++) {
			con_mang_title_19.add(shor_019.get(vt_019).getTitle());
			con_mang_id_19.add(shor_019.get(vt_019).getRow_id());

		}

		// SHOR_CONVERTATION 20
		ArrayList<Short_Conversation> shor_020 = new ArrayList<Short_Conversation>();
		shor_020 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con20);

		tieu_de_20 = loai_con20;
		int vt_020;
		for (vt_020 = 0; vt_020 < shor_020.size(); vt_020++) {
			con_mang_title_20.add(shor_020.get(vt_020).getTitle());
			con_mang_id_20.add(shor_020.get(vt_020).getRow_id());

		}

		// SHOR_CONVERTATION 21
		ArrayList<Short_Conversation> shor_021 = new ArrayList<Short_Conversation>();
		shor_021 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con21);

		tieu_de_21 = loai_con21;
		int vt_021;
		for (vt_021 = 0; vt_021 < shor_021.size(); vt_021++) {
			con_mang_title_21.add(shor_021.get(vt_021).getTitle());
			con_mang_id_21.add(shor_021.get(vt_021).getRow_id());

		}

		// SHOR_CONVERTATION 22
		ArrayList<Short_Conversation> shor_022 = new ArrayList<Short_Conversation>();
		shor_022 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con22);

		tieu_de_22 = loai_con22;
		int vt_022;
		for (vt_022 = 0; vt_022 < shor_022.size(); vt_022++) {
			con_mang_title_22.add(shor_022.get(vt_022).getTitle());
			con_mang_id_22.add(shor_022.get(vt_022).getRow_id());

		}

		// SHOR_CONVERTATION 23
		ArrayList<Short_Conversation> shor_023 = new ArrayList<Short_Conversation>();
		shor_023 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con23);

		tieu_de_23 = loai_con23;
		int vt_023;
		for (vt_023 = 0; vt_023 < shor_023.size(); vt_023++) {
			con_mang_title_23.add(shor_023.get(vt_023).getTitle());
			con_mang_id_23.add(shor_023.get(vt_023).getRow_id());

		}

		// SHOR_CONVERTATION 24
		ArrayList<Short_Conversation> shor_024 = new ArrayList<Short_Conversation>();
		shor_024 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con24);

		tieu_de_24 = loai_con24;
		int vt_024;
		for (vt_024 = 0; vt_024 < shor_024.size(); vt_024++) {
			con_mang_title_24.add(shor_024.get(vt_024).getTitle());
			con_mang_id_24.add(shor_024.get(vt_024).getRow_id());

		}

		// SHOR_CONVERTATION 25
		ArrayList<Short_Conversation> shor_025 = new ArrayList<Short_Conversation>();
		shor_025 = db_short.get_list_short_conversation_tow("intermedicate_listen", loai_con25);

		tieu_de_25 = loai_con25;
		int vt_025;
		for (vt_025 = 0; vt_025 < shor_025.size(); vt_025++) {
			con_mang_title_25.add(shor_025.get(vt_025).getTitle());
			// After topic 25 is read, db_short is closed again, and the 25 list pairs stay in
			// memory for the click handlers.
			con_mang_id_25.add(shor_025.get(vt_025).getRow_id());

		}

		// close
		db_short.close();
	}

	// tạo menu trên action bar

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the menu inflated from R.menu.main be shown.
		return true;

	}

	// mở activity khi clic vào các item trong menu
	public void speaking_english_lession_click(int id) {
		// Routes a menu code to its activity only while status_app equals "1"; any other value
		// turns every code into the update prompt from dialog_replace. Codes with no case, such as
		// 10 to 20 or 23 to 32, fall to the empty default and do nothing.
		if( "1".equals(status_app)) {
			switch (id) {
				case 0:
					Intent shor_03 = new Intent(MainActivity.this, ListConversation.class);
					// Code 0 reuses topic 25's lists, with a literal heading and so_menu set to 2.
					shor_03.putExtra("so_menu", 2);
					shor_03.putExtra(val_tieu_de, "Short Conversation 4");
					shor_03.putStringArrayListExtra(val_id, con_mang_id_25);
					shor_03.putStringArrayListExtra(val_title, con_mang_title_25);
					startActivity(shor_03);
					break;

				case 1:

					// Codes 1 to 3 send topics 23, 21 and 19 with literal headings and no so_menu
					// extra, and start without the slide animation.
					Intent shor_02 = new Intent(MainActivity.this, ListConversation.class);
					shor_02.putExtra(val_tieu_de, "Short Conversation 5");
					shor_02.putStringArrayListExtra(val_id, con_mang_id_23);
					shor_02.putStringArrayListExtra(val_title, con_mang_title_23);
					startActivity(shor_02);

					break;

				case 2:

					Intent shor_01 = new Intent(MainActivity.this, ListConversation.class);
					shor_01.putExtra(val_tieu_de, "Short Conversation 6");
					shor_01.putStringArrayListExtra(val_id, con_mang_id_21);
					shor_01.putStringArrayListExtra(val_title, con_mang_title_21);
					startActivity(shor_01);

					break;
				case 3:
					Intent shor_04 = new Intent(MainActivity.this, ListConversation.class);
					shor_04.putExtra(val_tieu_de, "Short Conversation 7");
					shor_04.putStringArrayListExtra(val_id, con_mang_id_19);
					shor_04.putStringArrayListExtra(val_title, con_mang_title_19);
					startActivity(shor_04);

					break;
				case 4:

					// Code 4, from the about button, opens HelloJni with no extras.
					Intent about = new Intent(MainActivity.this, HelloJni.class);
					startActivity(about);

					break;
				case 5:
					// Code 5 asks for confirmation before finishing the activity.
					show_back();
					break;
				case 6:

					// Code 6 puts short conversation pairs 01 to 04 on a single intent for
					// Short_Conversation_English_Fragment.
					Intent pra_01 = new Intent(MainActivity.this,
							Short_Conversation_English_Fragment.class);
					pra_01.putStringArrayListExtra(val_mang_id_short_conversation_01,
							mang_id_short_conversation_01);
					pra_01.putStringArrayListExtra(val_mang_title_short_conversation_01,
							mang_title_short_conversation_01);
					pra_01.putStringArrayListExtra(val_mang_id_short_conversation_02,
							mang_id_short_conversation_02);
					pra_01.putStringArrayListExtra(val_mang_title_short_conversation_02,
							mang_title_short_conversation_02);

					pra_01.putStringArrayListExtra(val_mang_id_short_conversation_03,
							mang_id_short_conversation_03);
					pra_01.putStringArrayListExtra(val_mang_title_short_conversation_03,
							mang_title_short_conversation_03);
					pra_01.putStringArrayListExtra(val_mang_id_short_conversation_04,
							mang_id_short_conversation_04);
					pra_01.putStringArrayListExtra(val_mang_title_short_conversation_04,
							mang_title_short_conversation_04);

					startActivity(pra_01);
					// The slide animation is applied right after startActivity, as in
					// speaking_english_lession_click_con.
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);

					break;

				case 7:

					Intent pra_02 = new Intent(MainActivity.this,
							Short_Conversation_English_Fragment_Hai.class);
					// Code 7 puts pairs 05 to 08 on a single intent for
					// Short_Conversation_English_Fragment_Hai.
					pra_02.putStringArrayListExtra(val_mang_id_short_conversation_05,
							mang_id_short_conversation_05);
					pra_02.putStringArrayListExtra(val_mang_title_short_conversation_05,
							mang_title_short_conversation_05);
					pra_02.putStringArrayListExtra(val_mang_id_short_conversation_06,
							mang_id_short_conversation_06);
					pra_02.putStringArrayListExtra(val_mang_title_short_conversation_06,
							mang_title_short_conversation_06);

					pra_02.putStringArrayListExtra(val_mang_id_short_conversation_07,
							mang_id_short_conversation_07);
					pra_02.putStringArrayListExtra(val_mang_title_short_conversation_07,
							mang_title_short_conversation_07);
					pra_02.putStringArrayListExtra(val_mang_id_short_conversation_08,
							mang_id_short_conversation_08);
					pra_02.putStringArrayListExtra(val_mang_title_short_conversation_08,
							mang_title_short_conversation_08);

					startActivity(pra_02);
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);

					break;

				case 8:

					// Code 8 sends pairs 09 to 12 to Short_Conversation_English_Fragment_Ba.
					Intent pra_03 = new Intent(MainActivity.this,
							Short_Conversation_English_Fragment_Ba.class);
					pra_03.putStringArrayListExtra(val_mang_id_short_conversation_05,
							mang_id_short_conversation_09);
					pra_03.putStringArrayListExtra(val_mang_title_short_conversation_05,
							mang_title_short_conversation_09);
					pra_03.putStringArrayListExtra(val_mang_id_short_conversation_10,
							mang_id_short_conversation_10);
					pra_03.putStringArrayListExtra(val_mang_title_short_conversation_10,
							mang_title_short_conversation_10);

					pra_03.putStringArrayListExtra(val_mang_id_short_conversation_11,
							mang_id_short_conversation_11);
					pra_03.putStringArrayListExtra(val_mang_title_short_conversation_11,
							mang_title_short_conversation_11);
					pra_03.putStringArrayListExtra(val_mang_id_short_conversation_12,
							mang_id_short_conversation_12);
					pra_03.putStringArrayListExtra(val_mang_title_short_conversation_12,
							mang_title_short_conversation_12);

					startActivity(pra_03);
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);

					break;

				case 9:
					Intent pra_04 = new Intent(MainActivity.this,
							Story_English_Fragment.class);
					// Code 9 sends the story ids and titles, both as String lists.
					pra_04.putStringArrayListExtra(val_mang_id_story, mang_id_story);
					pra_04.putStringArrayListExtra(val_mang_title_story,
							mang_title_story);
					startActivity(pra_04);
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);
					break;
				case 21:
					// Code 21, from the toeic button, opens this package's Story_Detail with no
					// extras; menu_advance_click opens a different class with the same simple
					// name.
					Intent wh = new Intent(MainActivity.this, Story_Detail.class);
					startActivity(wh);
					break;
				case 22:
					Intent wh_01 = new Intent(MainActivity.this, Listen_Fragment.class);
					// Code 22 sends the three listening pairs, with ids as Integer lists and no
					// transition override.
					wh_01.putIntegerArrayListExtra(val_mang_id_lis_01, mang_id_lis_01);
					wh_01.putStringArrayListExtra(val_mang_title_lis_01, mang_title_lis_01);
					wh_01.putIntegerArrayListExtra(val_mang_id_lis_02, mang_id_lis_02);
					wh_01.putStringArrayListExtra(val_mang_title_lis_02, mang_title_lis_02);
					wh_01.putIntegerArrayListExtra(val_mang_id_lis_03, mang_id_lis_03);
					wh_01.putStringArrayListExtra(val_mang_title_lis_03, mang_title_lis_03);
					startActivity(wh_01);

					break;

				case 33:

					Intent pro = new Intent(MainActivity.this, Pronun_English_Fragment.class);
					// Code 33 sends the pronunciation pair loaded from db_speak category 6.
					pro.putIntegerArrayListExtra(val_mang_id_pro_03, mang_id_pro_03);
					pro.putStringArrayListExtra(val_mang_title_pro_03,
							mang_title_pro_03);
					startActivity(pro);
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);

					break;

				case 34:

					Intent speak_01 = new Intent(MainActivity.this,
							Speaking_English_Fragment.class);
					// Code 34 sends speak pairs 01 to 03 as Integer id lists and String title
					// lists.
					speak_01.putIntegerArrayListExtra(speak_val_mang_id_01,
							speak_mang_id_01);
					speak_01.putStringArrayListExtra(speak_val_mang_title_01,
							speak_mang_title_01);

					speak_01.putIntegerArrayListExtra(speak_val_mang_id_02,
							speak_mang_id_02);
					speak_01.putStringArrayListExtra(speak_val_mang_title_02,
							speak_mang_title_02);

					speak_01.putIntegerArrayListExtra(speak_val_mang_id_03,
							speak_mang_id_03);
					speak_01.putStringArrayListExtra(speak_val_mang_title_03,
							speak_mang_title_03);

					startActivity(speak_01);
					break;

				case 35:

					Intent speak_02 = new Intent(MainActivity.this,
							Extra_English_Fragment.class);
					// Code 35 sends speak pairs 04, 05 and 07.
					speak_02.putIntegerArrayListExtra(speak_val_mang_id_04,
							speak_mang_id_04);
					speak_02.putStringArrayListExtra(speak_val_mang_title_04,
							speak_mang_title_04);

					speak_02.putIntegerArrayListExtra(speak_val_mang_id_05,
							speak_mang_id_05);
					speak_02.putStringArrayListExtra(speak_val_mang_title_05,
							speak_mang_title_05);

					speak_02.putIntegerArrayListExtra(speak_val_mang_id_07,
							speak_mang_id_07);
					speak_02.putStringArrayListExtra(speak_val_mang_title_07,
							speak_mang_title_07);

					startActivity(speak_02);
					break;

				case 36:

					Intent pra_easy = new Intent(MainActivity.this,
							Easy_Reading_English_Fragment.class);
					// Code 36 sends the trimmed easy reading titles and their row ids.
					pra_easy.putStringArrayListExtra(val_mang_id_easy_read,
							mang_id_easy_read);
					pra_easy.putStringArrayListExtra(val_mang_title_easy_read,
							mang_title_easy_read);

					startActivity(pra_easy);
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);

					break;
				default:

			}
		}else {
			// When status_app is not "1", any code, including one with no case, shows the update
			// prompt.
			dialog_replace();
		}
	}

	/**
	 * The back key opens the leave dialog instead of finishing the activity. Because the event is
	 * not passed to super.onKeyDown, the default back handling does not start from this press;
	 * other keys go to the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			show_dia_quangcao();
			 // Tạo sự kiện k cho thoát khỏi ứng dụng luôn

			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void show_back() {
		// Yes finishes the activity through exit; no only closes the dialog, as does cancelling it
		// with the back key.
		new AlertDialog.Builder(this)

				.setTitle("Exit Application")

				.setMessage("Do you want to exit ?")

				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {

								exit();

							}

						})

				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {

							}

						})

				.setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	/**
	 * Opens the store page of another fixed package id, falling back to the web page when no
	 * activity handles market: URIs.
	 */
	public void show_app() {
		Uri uri = null;
		try {
			uri = Uri.parse("market://details?id="
					+ "renberix.com.classicaudiobooks");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ "renberix.com.classicaudiobooks")));
		}

	}

	public void exit() {
		// finish ends only this activity; other activities in the task are left as they are.
		this.finish();
	}

	public void exit_no_ad(){
		// Finishes the activity in the same way as exit.
		this.finish();
	}
	/**
	 * Builds the leave dialog from R.layout.dialog, which must contain ratingBar, btn_buy, btn_yes
	 * and btn_no; otherwise findViewById returns null and setting a listener throws. Buy and yes
	 * open store pages and close the dialog, while no closes it and finishes the activity.
	 */
	public void show_dia_quangcao() {
		Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The dialog is cancelable, so the back key or a touch outside it only dismisses the
		// dialog and leaves the activity open.
		dialog.setCancelable(true);

		dialog.setContentView(R.layout.dialog);

		RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);

		// The bar shows 5 before the user touches it.
		ratingBar.setRating(5);

		Button btn_buy = (Button) dialog.findViewById(R.id.btn_buy);

		btn_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				buy_click();

				// The store intent is started first and the dialog is closed afterwards; the
				// activity itself stays open.
				dialog.dismiss();
			}
		});

		Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens this app's store page, then closes the dialog.
				show_rate();
				dialog.dismiss();
			}
		});

		Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog is dismissed before finish so that it is not left attached to a
				// window that is going away.
				dialog.dismiss();
				exit();
			}
		});

		dialog.show();
	}

	/**
	 * No-argument form used by the leave dialog. It targets this app's package id, trying the
	 * market: scheme first and the web page second.
	 */
	public void buy_click() {

		Uri uri = null;
		try {
			uri = Uri.parse("market://details?id="
					+ "tallevia.com.dailyenglishconversations");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ "tallevia.com.dailyenglishconversations")));
		}
	}

	/**
	 * Builds the store URI from the running package's name, so the link follows the installed
	 * application id; the web URI is used when no activity handles market:.
	 */
	public void show_rate() {
		String appPackageName = getApplicationContext().getPackageName();

		try {
			// ActivityNotFoundException is thrown when no installed app can view a market: URI,
			// which sends control to the web fallback below.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}

	}

	/**
	 * Update prompt shown while status_app is not "1". Yes opens the store entry for
	 * link_app_replace, market: first and then web, and no only closes the dialog.
	 */
	public void dialog_replace() {
		new AlertDialog.Builder(this)

				.setTitle("Update this app")

				.setMessage("Please update this app !")

				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ link_app_replace)));

								} catch (android.content.ActivityNotFoundException anfe) {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id="
													+ link_app_replace)));
								}


							}

						})

				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {

							}

						})

				.setIcon(android.R.drawable.ic_dialog_alert).show();

	}
	/**
	 * Only the first result is examined, and only for request code 7. A cancelled request delivers
	 * an empty grantResults, which the length check ignores.
	 */
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		if (grantResults.length > 0) {
			if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
				// A granted result is only logged; a denial is logged and shows a dialog saying
				// that audio cannot be downloaded or listened to.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("quyen","da cap quyen");
				} else {
					Log.d("quyen","tu choi");
					show_dialog_not_allow_write();
				}
			}
		}
	}

	/**
	 * Single-button notice; its button only closes the dialog, and permission is not requested
	 * again from here.
	 */
	public void show_dialog_not_allow_write() {
		new AlertDialog.Builder(this).setTitle("Permissions denied !")

				.setMessage("You can't download or listen to audios")

				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {

							}

						})

				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	/**
	 * Update dialog built from R.layout.dialog_update, with the rating bar preset to 5. Its yes
	 * button opens this app's store page and closes the dialog; the dialog is cancelable, so back
	 * also dismisses it.
	 */
	public void dialog_update() {
		Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setCancelable(true);

		dialog.setContentView(R.layout.dialog_update);

		RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);

		ratingBar.setRating(5);
		Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				show_rate();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	// lấy thông tin phiên bản từ host, nếu có bản mới thì hiện dialog cập nhật
	class DownloadFileJson extends AsyncTask<String, String, String> {
		/**
		 * DownloadFileJson requests a JSON document from ConfigSetting.Host and, on the worker
		 * thread, stores its version_code, version_name and ready_update values in the activity's
		 * fields. Then onPostExecute, on the UI thread, shows dialog_update when the stored code
		 * differs from 28 and ready_update is 1. onPreExecute adds nothing beyond the base
		 * behavior.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... str) {

			// getPackageName only reads the context's package name and touches no views, so
			// calling it on the worker thread is fine.
			String app_name = getPackageName();

			// The query string carries this package name and a fixed p parameter; the host part
			// comes from ConfigSetting.Host.
			String host_get_json = ConfigSetting.Host+"/json/madiva/?app=" + app_name + "&p=123456";

			tallevia.com.param.ServiceHandler sh = new tallevia.com.param.ServiceHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(host_get_json, tallevia.com.param.ServiceHandler.GET);

			// Logs the raw response, which can be null.
			Log.d("Response: ", "> " + jsonStr);

			// A null response skips parsing and leaves the version fields at their previous
			// values, 0 on a fresh activity.
			if (jsonStr != null) {

				try {

					// Expects an object whose data member holds version_code, version_name and
					// ready_update as strings; getJSONObject and getString throw JSONException
					// when any of them is missing, and the fields assigned before that point keep
					// their new values.
					JSONObject jObj = new JSONObject(jsonStr);
					JSONObject jObj_root = jObj.getJSONObject("data");
					// The number strings are parsed with Integer.parseInt, so the value "31"
					// becomes 31.
					version_code_host = Integer.parseInt(jObj_root
							.getString("version_code"));

					version_name_host = jObj_root.getString("version_name");

					// ready_update
					ready_update_host = Integer.parseInt(jObj_root
							.getString("ready_update"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			// The return value is ignored; onPostExecute reads the fields set above instead.
			return null;
		}

		protected void onProgressUpdate(String... progress) {}

		/**
		 * Shows the update dialog when the host reports another version that is ready
		 **/
		@Override
		protected void onPostExecute(String file_url) {
			// With version_code 30 and ready_update 1 the dialog shows; with version_code 28, or
			// with ready_update 0, nothing happens. A failed request leaves both fields at 0, so
			// the first test passes, but ready_update 0 stops the dialog.
			if(28!=version_code_host){
				if(ready_update_host==1) {
					dialog_update();
				}
			}
		}

	}
	//menu bên classic
	public void menu_classic_click(View v){
		// Opens another package's MainActivity by its fully qualified name, which is needed
		// because this class has the same simple name; the View parameter fits android:onClick.
		Intent i = new Intent(MainActivity.this,zalnevan.com.audiobook.classicbooks.classicaudiobooks.MainActivity.class);
		startActivity(i);
	}
	//menu bên advance
	public void menu_advance_click(View v){
		// Opens the Story_Detail class from a library package, not the Story_Detail that case 21
		// starts.
		Intent i = new Intent(MainActivity.this,renberix.com.liblisteningandreading.Story_Detail.class);
		startActivity(i);
	}
	//menu english test
	public void menu_english_test(View v){
		// Opens Conversation_MainActivity with no extras.
		Intent i = new Intent(MainActivity.this, Conversation_MainActivity.class);
		startActivity(i);
	}
	//menu grammar
	public void menu_grammar(View v){
		// Opens ListTypesActivity with no extras.
		Intent i = new Intent(MainActivity.this, ListTypesActivity.class);
		startActivity(i);
	}

}
