/*
 * An unchangeable pair of a title and introduction text: the constructor sets both, and only
 * getters read them afterwards.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

public class ListViewItems_Obj {
    private String tieu_de;
    private String text_gioi_thieu;

    public ListViewItems_Obj(String tieu_de, String text_gioi_thieu) {
        this.tieu_de = tieu_de;
        this.text_gioi_thieu = text_gioi_thieu;
    }

    public String getTieu_de() {
        return tieu_de;
    }

    public String getText_gioi_thieu() {
        return text_gioi_thieu;
    }
}
