/*
 * Plain mutable record of one speaking item, filled through setters after the no-argument
 * constructor: a title, an integer content id, the content text and an audio link, which start as
 * null or 0.
 */
package tallevia.com.dailyenglishconversations;

public class Speaking_Basic {
	private String title;
	private int id_content;
	private String content;
	private String link_audio;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getId_content() {
		return id_content;
	}
	public void setId_content(int id_content) {
		this.id_content = id_content;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLink_audio() {
		return link_audio;
	}
	public void setLink_audio(String link_audio) {
		this.link_audio = link_audio;
	}
}
