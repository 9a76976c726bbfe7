/*
 * Holds six private String fields: row_id, title_note, text_note, name_audio_note and two audio
 * links. Each has a getter and setter that store and return the value unchanged, and all start
 * null after the no-argument constructor.
 */
package renberix.com.model;

public class Mix_Note {
    private String row_id;
    private String title_note;
    private String name_audio_note;
    private String link_audio_note;
    /**
     * This second link sits alongside link_audio_note, and the two are set and read independently.
     */
    private String link_audio_note2;
    private String text_note;

    public Mix_Note(){
        super();
    }
    public String getName_audio_note() {
        return name_audio_note;
    }

    public void setName_audio_note(String name_audio_note) {
        this.name_audio_note = name_audio_note;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getTitle_note() {
        return title_note;
    }

    public void setTitle_note(String title_note) {
        this.title_note = title_note;
    }

    public String getLink_audio_note() {
        return link_audio_note;
    }

    public void setLink_audio_note(String link_audio_note) {
        this.link_audio_note = link_audio_note;
    }

    public String getLink_audio_note2() {
        return link_audio_note2;
    }

    public void setLink_audio_note2(String link_audio_note2) {
        this.link_audio_note2 = link_audio_note2;
    }

    public String getText_note() {
        return text_note;
    }

    public void setText_note(String text_note) {
        this.text_note = text_note;
    }
}
