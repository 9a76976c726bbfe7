/*
 * Holds one lesson row as eight strings, copied from a Books record by Global.items.
 */
package tallevia.com.com.dictation;

public class ListViewItems {

	/**
	 * thich is "1" when liked. bang is the source table name, which is joined with row_id to name
	 * the lesson's mp3 file and is passed to set_thich.
	 */
	private String row_id, thich, tieu_de, link_image, id_book, text, link_mp3, bang;

	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}

	public String getThich() {
		return thich;
	}

	public void setThich(String thich) {
		this.thich = thich;
	}

	public String getTieu_de() {
		return tieu_de;
	}

	public void setTieu_de(String tieu_de) {
		this.tieu_de = tieu_de;
	}

	public void setLink_image(String link_image) {
		this.link_image = link_image;
	}

	public String getId_book() {
		return id_book;
	}

	public void setId_book(String id_book) {
		this.id_book = id_book;
	}

	public String get_text() {
		return text;
	}

	public void set_text(String text) {
		this.text = text;
	}

	public String getLink_mp3() {
		return link_mp3;
	}

	public void setLink_mp3(String link_mp3) {
		this.link_mp3 = link_mp3;
	}

	public String getBang() {
		return bang;
	}

	public void setBang(String bang) {
		this.bang = bang;
	}
}
