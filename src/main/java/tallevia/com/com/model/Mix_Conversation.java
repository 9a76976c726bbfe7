/*
 * Mutable holder for six String values of one row, reached only through getters and setters that
 * store and return each value unchanged.
 */
package tallevia.com.com.model;

public class Mix_Conversation {
	
	private String row_id;
	private String name_tran;
	/**
	 * link_image_tran and link_image_tran2 are independent fields; setting one leaves the other as
	 * it was.
	 */
	private String link_image_tran;
	private String link_image_tran2;
	private String name_image_tran;
	private String text_tran;
	

	public String getRow_id() {
		return row_id;
	}
	/**
	 * The parameter is named row_idtran but fills the field row_id.
	 */
	public void setRow_id(String row_idtran) {
		this.row_id = row_idtran;
	}
	public String getName_tran() {
		return name_tran;
	}
	public void setName_tran(String name_tran) {
		this.name_tran = name_tran;
	}
	
	public String getLink_image_tran() {
		return link_image_tran;
	}
	public void setLink_image_tran(String link_image_tran) {
		this.link_image_tran = link_image_tran;
	}
	public String getLink_image_tran2() {
		return link_image_tran2;
	}
	public void setLink_image_tran2(String link_image_tran2) {
		this.link_image_tran2 = link_image_tran2;
	}
	public String getName_image_tran() {
		return name_image_tran;
	}
	public void setName_image_tran(String name_image_tran) {
		this.name_image_tran = name_image_tran;
	}
	public String getText_tran() {
		return text_tran;
	}
	public void setText_tran(String text_tran) {
		this.text_tran = text_tran;
	}
	
	

}
