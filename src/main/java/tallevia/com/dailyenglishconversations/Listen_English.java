/*
 * Holds a listening item as four strings, conversation, cauhoi, traloi and link_audio, each with a
 * getter and setter and no checks.
 */
package tallevia.com.dailyenglishconversations;

public class Listen_English {
	/**
	 * All fields start null until set.
	 */
	private String conversation;
	private String cauhoi;
	private String traloi;
	private String link_audio;

	public String getConversation() {
		return conversation;
	}
	public void setConversation(String conversation) {
		this.conversation = conversation;
	}
	public String getCauhoi() {
		return cauhoi;
	}
	public void setCauhoi(String cauhoi) {
		this.cauhoi = cauhoi;
	}
	public String getTraloi() {
		return traloi;
	}
	public void setTraloi(String traloi) {
		this.traloi = traloi;
	}
	public String getLink_audio() {
		return link_audio;
	}
	public void setLink_audio(String link_audio) {
		this.link_audio = link_audio;
	}
}
