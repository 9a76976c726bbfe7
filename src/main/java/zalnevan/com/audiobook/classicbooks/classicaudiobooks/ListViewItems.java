/*
 * Mutable row model for the classic books list. The no-argument constructor leaves every field
 * null or 0 for the setters to fill, while the three-argument one sets only the image resource,
 * the title and thich. Every field has a getter and a setter, and only ten_anh is an int.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

public class ListViewItems {

    /********** CAI NAY DUNG LIST VIEW THI CAN DUNG ***************/
    private int ten_anh;
    private String book_gen;
    private String book_year;
    private String link_image;
    private String tieu_de;
    private String id_book;
    private String row_id;
    private String thich;
    private String book_desc;
    /********** CAI NAY DUNG LIST VIEW THI CAN DUNG ***************/


    public String getBook_gen() {
        return book_gen;
    }

    public void setBook_gen(String book_gen) {
        this.book_gen = book_gen;
    }

    public String getBook_year() {
        return book_year;
    }

    public void setBook_year(String book_year) {
        this.book_year = book_year;
    }

    public String getLink_image() {
        return link_image;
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

    public String getBook_desc() {
        return book_desc;
    }

    public void setBook_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    /**
     * Used when a row is built field by field through the setters.
     */
    public ListViewItems() {

    }

    /**
     * Fields not passed here stay null until their setters run, including id_book, which
     * MainActivity sends on a tap.
     */
    public ListViewItems(int ten_anh, String tieu_de , String thich) {
        this.ten_anh = ten_anh;
        this.tieu_de = tieu_de;
        this.thich= thich;
    }
    public int getTen_anh() {
        return ten_anh;
    }
    public void setTen_anh(int ten_anh) {
        this.ten_anh = ten_anh;
    }
    public String getTieu_de() {
        return tieu_de;
    }
    public void setTieu_de(String tieu_de) {
        this.tieu_de = tieu_de;
    }


}
