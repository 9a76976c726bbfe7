/*
 * Holds twelve private String fields for one record: row_id, id, loai, main_title, two image links
 * with a name, two audio links with a name, thich and vote. Each has a getter and setter. No field
 * is parsed or checked, so callers compare and convert the values themselves. All start null, and
 * the setters store values unchanged.
 */
package renberix.com.model;

public class Mix_Main {
    private String row_id;
    /**
     * row_id and id are independent fields; neither setter touches the other.
     */
    private String id;
    private String loai;
    private String main_title;
    private String link_image;
    private String link_image2;
    private String name_image;
    private String link_audio;
    private String link_audio2;
    private String name_audio;
    private String thich;

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    /**
     * Declared after its accessors, unlike the other fields, but it is private like them and
     * starts null.
     */
    private String vote;
    public Mix_Main(){
        super();
    }
    public String getLoai() {
        return loai;
    }

    public void setLoai(String loai) {
        this.loai = loai;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getLink_image() {
        return link_image;
    }

    public void setLink_image(String link_image) {
        this.link_image = link_image;
    }

    public String getLink_image2() {
        return link_image2;
    }

    public void setLink_image2(String link_image2) {
        this.link_image2 = link_image2;
    }

    public String getName_image() {
        return name_image;
    }

    public void setName_image(String name_image) {
        this.name_image = name_image;
    }

    public String getLink_audio() {
        return link_audio;
    }

    public void setLink_audio(String link_audio) {
        this.link_audio = link_audio;
    }

    public String getLink_audio2() {
        return link_audio2;
    }

    public void setLink_audio2(String link_audio2) {
        this.link_audio2 = link_audio2;
    }

    public String getName_audio() {
        return name_audio;
    }

    public void setName_audio(String name_audio) {
        this.name_audio = name_audio;
    }

    public String getThich() {
        return thich;
    }

    public void setThich(String thich) {
        this.thich = thich;
    }

}
