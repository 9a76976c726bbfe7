/*
 * Mutable holder for row_id and the three trac_nghiem Strings, each written by its setter and
 * returned unchanged by its getter; nothing is checked or converted, so null and empty values pass
 * through as given.
 */
package tallevia.com.com.model;

public class Mix_Ch_Tow {

	/**
	 * All four fields are private, so the setters are the only way to fill them.
	 */
	private String row_id;
	private String tieu_de_trac_nghiem;
	private String cau_hoi_trac_nghiem;
	private String tra_loi_trac_nghiem;
	
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	public String getTieu_de_trac_nghiem() {
		return tieu_de_trac_nghiem;
	}
	public void setTieu_de_trac_nghiem(String tieu_de_trac_nghiem) {
		this.tieu_de_trac_nghiem = tieu_de_trac_nghiem;
	}
	public String getCau_hoi_trac_nghiem() {
		return cau_hoi_trac_nghiem;
	}
	public void setCau_hoi_trac_nghiem(String cau_hoi_trac_nghiem) {
		this.cau_hoi_trac_nghiem = cau_hoi_trac_nghiem;
	}
	public String getTra_loi_trac_nghiem() {
		return tra_loi_trac_nghiem;
	}
	public void setTra_loi_trac_nghiem(String tra_loi_trac_nghiem) {
		this.tra_loi_trac_nghiem = tra_loi_trac_nghiem;
	}
	
	
	
	
	
}
