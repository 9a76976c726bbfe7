/*
 * Holds one row of the nine columns that DatabaseHandler_Mix selects, as plain Strings filled
 * through setters and read back through getters. Each field stays null until set, and for rows
 * from the listening table link_mp3 and text hold the values after giai_ma.
 */
package tallevia.com.com.model;

public class Books {

	/**
	 * These fields have no access modifier, so other classes in this package can read and write
	 * them directly without going through the setters.
	 */
	String row_id ;
	String id_story ;
	String title ;
	String loai ;
	String link_img ;
	String link_mp3 ;
	String text ;
	String thich ;
	String them ;
	
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	public String getId_story() {
		return id_story;
	}
	public void setId_story(String id_story) {
		this.id_story = id_story;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLoai() {
		return loai;
	}
	public void setLoai(String loai) {
		this.loai = loai;
	}
	public String getLink_img() {
		return link_img;
	}
	public void setLink_img(String link_img) {
		this.link_img = link_img;
	}
	public String getLink_mp3() {
		return link_mp3;
	}
	public void setLink_mp3(String link_mp3) {
		this.link_mp3 = link_mp3;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getThich() {
		return thich;
	}
	public void setThich(String thich) {
		this.thich = thich;
	}
	public String getThem() {
		return them;
	}
	public void setThem(String them) {
		this.them = them;
	}
	
	
}
