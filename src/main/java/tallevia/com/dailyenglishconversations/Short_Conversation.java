/*
 * Holds one conversation record as ten String fields, each read and written through a plain getter
 * and setter pair with no checks or conversion. Every field stays null until its setter is called,
 * and any value, including null or empty, is stored exactly as given.
 */
package tallevia.com.dailyenglishconversations;

public class Short_Conversation {
	private String id;
	private String title;
	private String noi_dung;
	/**
	 * The two audio links are stored separately, so setting one never changes the other.
	 */
	private String link_audio;
	private String link_audio_nhanh;
	private String thich;
	private String vote;
	private String loai;
	private String loai_con;
	/**
	 * row_id is held apart from id, and nothing in this class keeps the two consistent.
	 */
	private String row_id;
	
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	public String getLoai() {
		return loai;
	}
	public void setLoai(String loai) {
		this.loai = loai;
	}
	public String getLoai_con() {
		return loai_con;
	}
	public void setLoai_con(String loai_con) {
		this.loai_con = loai_con;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNoi_dung() {
		return noi_dung;
	}
	public void setNoi_dung(String noi_dung) {
		this.noi_dung = noi_dung;
	}
	public String getLink_audio() {
		return link_audio;
	}
	public void setLink_audio(String link_audio) {
		this.link_audio = link_audio;
	}
	public String getLink_audio_nhanh() {
		return link_audio_nhanh;
	}
	public void setLink_audio_nhanh(String link_audio_nhanh) {
		this.link_audio_nhanh = link_audio_nhanh;
	}
	public String getThich() {
		return thich;
	}
	public void setThich(String thich) {
		this.thich = thich;
	}
	public String getVote() {
		return vote;
	}
	public void setVote(String vote) {
		this.vote = vote;
	}

	
}
