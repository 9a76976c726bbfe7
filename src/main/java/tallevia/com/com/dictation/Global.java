/*
 * Builds and caches the lesson lists that the app's screens share through the Application object.
 * There are two full lists: dictation lessons from table nghe_nang_cao and listening lessons. Each
 * is read from DatabaseHandler_Mix on first request and kept until get_all or get_all_listening
 * reloads it. Chapter, level and liked lists are filtered from those caches on every call. They
 * are new lists holding the same item objects, so a change made to an item shows through every
 * list.
 */
package tallevia.com.com.dictation;

import android.app.Application;

import java.io.IOException;
import java.util.ArrayList;

import tallevia.com.com.model.Books;
import tallevia.com.com.model.DatabaseHandler_Mix;

/** The app's state shared by its screens: the menu choices and the lessons of nghe_nang_cao.sqlite. */
public class Global extends Application {

	private int minus;
	private String status_app, menu, lession, title_list, qc_full = "0";
	private ArrayList<ListViewItems> listViewItems, listViewItems_listening, arr;
	private ArrayList<Books> arr_book;
	private ListViewItems click_itm;

	/** all dictation lessons (table nghe_nang_cao) */
	public void get_all() {
		DatabaseHandler_Mix db = open();
		listViewItems = items(db.get_book_list_all(), "nghe_nang_cao");
		db.close();
	}

	/** all listening lessons, level by level */
	public void get_all_listening() {
		DatabaseHandler_Mix db = open();
		listViewItems_listening = items(db.get_book_list_all_listening(), "listening");
		db.close();
	}

	/**
	 * createDataBase must succeed before any read. An IOException is turned into an Error, so a
	 * failed setup stops the app instead of returning a handler.
	 */
	private DatabaseHandler_Mix open() {
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(this);
		try {
			db.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		return db;
	}

	/**
	 * Copies each book into a ListViewItems and tags it with bang, the source table name. Later
	 * screens use bang for the like update and the audio file name.
	 */
	private static ArrayList<ListViewItems> items(ArrayList<Books> books, String bang) {
		ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
		for (Books book : books) {
			ListViewItems itm = new ListViewItems();
			itm.setRow_id(book.getRow_id());
			itm.setThich(book.getThich());
			itm.setTieu_de(book.getTitle());
			itm.setLink_image(book.getLink_img());
			itm.setId_book(book.getId_story());
			itm.set_text(book.getText());
			itm.setLink_mp3(book.getLink_mp3());
			itm.setBang(bang);
			list.add(itm);
		}
		return list;
	}

	/** the lessons of one chapter or level (id_story) */
	private static ArrayList<ListViewItems> story(ArrayList<ListViewItems> all, String id_story) {
		ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
		for (ListViewItems itm : all) {
			// Comparing from id_story skips items whose id_book is null. For example, getChapter2
			// keeps only items whose id_book is "2".
			if (id_story.equals(itm.getId_book())) list.add(itm);
		}
		return list;
	}

	private static ArrayList<ListViewItems> thich(ArrayList<ListViewItems> all) {
		ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
		for (ListViewItems itm : all) {
			// Only the exact string "1" counts as liked.
			if ("1".equals(itm.getThich())) list.add(itm);
		}
		return list;
	}

	public ArrayList<ListViewItems> getListViewItems() {
		// Loads on first use only. A later database change is not seen until get_all runs again.
		if (listViewItems == null) get_all();
		return listViewItems;
	}

	public ArrayList<ListViewItems> getListViewItems_listening() {
		if (listViewItems_listening == null) get_all_listening();
		return listViewItems_listening;
	}

	public ArrayList<ListViewItems> getChapter1() {
		return story(getListViewItems(), "1");
	}

	public ArrayList<ListViewItems> getChapter2() {
		return story(getListViewItems(), "2");
	}

	public ArrayList<ListViewItems> getChapter3() {
		return story(getListViewItems(), "3");
	}

	public ArrayList<ListViewItems> getChapter4() {
		return story(getListViewItems(), "4");
	}

	public ArrayList<ListViewItems> getLevel1() {
		return story(getListViewItems_listening(), "1");
	}

	public ArrayList<ListViewItems> getLevel2() {
		return story(getListViewItems_listening(), "2");
	}

	public ArrayList<ListViewItems> getLevel3() {
		return story(getListViewItems_listening(), "3");
	}

	public ArrayList<ListViewItems> getLevel4() {
		return story(getListViewItems_listening(), "4");
	}

	public ArrayList<ListViewItems> getLevel5() {
		return story(getListViewItems_listening(), "5");
	}

	public ArrayList<ListViewItems> getLevel6() {
		return story(getListViewItems_listening(), "6");
	}

	public ArrayList<ListViewItems> get_thich_dictation() {
		return thich(getListViewItems());
	}

	public ArrayList<ListViewItems> get_thich_listening() {
		return thich(getListViewItems_listening());
	}

	public void setMinus(int minus) {
		this.minus = minus;
	}

	public void setStatus_app(String status_app) {
		this.status_app = status_app;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getLession() {
		return lession;
	}

	public void setLession(String lession) {
		this.lession = lession;
	}

	public String getTitle_list() {
		return title_list;
	}

	public void setTitle_list(String title_list) {
		this.title_list = title_list;
	}

	public ArrayList<ListViewItems> getArr() {
		return arr;
	}

	public void setArr(ArrayList<ListViewItems> arr) {
		this.arr = arr;
	}

	public void set_arr_book(ArrayList<Books> arr_book) {
		this.arr_book = arr_book;
	}

	/** "1" shows the full-screen ad on leaving the old lesson list */
	public String getQc_full() {
		return qc_full;
	}

	public ListViewItems get_click_itm() {
		return click_itm;
	}

	/**
	 * The dictation player reads this item in onCreate, so it must be set before that screen
	 * starts; it stays null until then.
	 */
	public void set_click_itm(ListViewItems click_itm) {
		this.click_itm = click_itm;
	}
}
