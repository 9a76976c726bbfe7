/*
 * Mutable holder for row_id, list_ch, cau_hoi_ch and tra_loi_ch, each a String that stays null
 * until its setter runs.
 */
package tallevia.com.com.model;

public class Mix_Ch {

	private String row_id;
	private String list_ch;
	private String cau_hoi_ch;
	private String tra_loi_ch;

	
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_idch) {
		this.row_id = row_idch;
	}
	public String getList_ch() {
		return list_ch;
	}
	public void setList_ch(String list_ch) {
		this.list_ch = list_ch;
	}
	public String getCau_hoi_ch() {
		return cau_hoi_ch;
	}
	/**
	 * The parameter is named tieu_de_ch, but its value is stored in cau_hoi_ch.
	 */
	public void setCau_hoi_ch(String tieu_de_ch) {
		this.cau_hoi_ch = tieu_de_ch;
	}
	public String getTra_loi_ch() {
		return tra_loi_ch;
	}
	public void setTra_loi_ch(String tra_loi_ch) {
		this.tra_loi_ch = tra_loi_ch;
	}
	
}
