/*
 * Holds one row of the books table as plain strings, one field per selected column.
 * DatabaseHandler_Mix fills every field through the setters in cursor-column order, and Model
 * reads a subset of them to build list items. No value is checked or converted, so numeric-looking
 * values such as years and word counts stay as text, and a column that is SQL NULL arrives as a
 * null field, since Cursor.getString returns null for it.
 */
package zalnevan.com.audiobook.classicbooks.Model;

/**
 * Instances are created empty by the handler's query methods, so every field starts null until its
 * setter runs; a Books returned for an unmatched row_id keeps all fields null.
 */
public class Books {

    /**
     * Fields have package access, so other classes in this package can read or write them without
     * the accessors. row_id is the key get_books filters on and the key set_thich uses in its
     * update, and Model copies it into each list item.
     */
    String row_id;
    /**
     * Value shared by the rows get_book_list_id gathers; that query matches it exactly and ignores
     * loai.
     */
    String book_id_book;
    String book_name;
    String book_author;
    String book_link_image;
    String book_year_publish;
    String book_language;
    String book_country_of_origin;
    String book_readability;
    String book_word_count;
    /**
     * Compared for exact equality with the caller's text in get_book_list, so spelling and case
     * must match the stored value.
     */
    String book_genre;
    String book_keywords;
    /**
     * Model passes this through unchanged as the item description.
     */
    String book_text_hint_book;
    String book_source;
    String book_fav;
    /**
     * Written only by set_thich; get_book_list_thich keeps a row only when this text equals "1",
     * so storing any other value, including null, drops the row from that list.
     */
    String book_thich;

    /**
     * The list queries keep only rows whose value here is exactly "book"; rows with any other
     * value are reachable only through get_books or get_book_list_id.
     */
    String loai;
    /**
     * The fields from here on are read from cursor columns 17 to 24 for every row, whatever loai
     * holds, so they may be null on rows that carry none.
     */
    String chapter_stt;
    String chapter_title;
    String chapter_author;
    String chapter_text_hint;
    String chapter_text;
    String chapter_link_audio;
    String chapter_link_pdf;
    String chapter_word_count;

    public String getRow_id() {
        return row_id;
    }

    /**
     * Setters store the reference as given, with no trimming or null check, so a null from a NULL
     * column passes straight through to the field.
     */
    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getBook_id_book() {
        return book_id_book;
    }

    public void setBook_id_book(String book_id_book) {
        this.book_id_book = book_id_book;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_link_image() {
        return book_link_image;
    }

    public void setBook_link_image(String book_link_image) {
        this.book_link_image = book_link_image;
    }

    public String getBook_year_publish() {
        return book_year_publish;
    }

    public void setBook_year_publish(String book_year_publish) {
        this.book_year_publish = book_year_publish;
    }

    public String getBook_language() {
        return book_language;
    }

    public void setBook_language(String book_language) {
        this.book_language = book_language;
    }

    public String getBook_country_of_origin() {
        return book_country_of_origin;
    }

    public void setBook_country_of_origin(String book_country_of_origin) {
        this.book_country_of_origin = book_country_of_origin;
    }

    public String getBook_readability() {
        return book_readability;
    }

    public void setBook_readability(String book_readability) {
        this.book_readability = book_readability;
    }

    public String getBook_word_count() {
        return book_word_count;
    }

    public void setBook_word_count(String book_word_count) {
        this.book_word_count = book_word_count;
    }

    public String getBook_genre() {
        return book_genre;
    }

    public void setBook_genre(String book_genre) {
        this.book_genre = book_genre;
    }

    public String getBook_keywords() {
        return book_keywords;
    }

    public void setBook_keywords(String book_keywords) {
        this.book_keywords = book_keywords;
    }

    public String getBook_text_hint_book() {
        return book_text_hint_book;
    }

    public void setBook_text_hint_book(String book_text_hint_book) {
        this.book_text_hint_book = book_text_hint_book;
    }

    public String getBook_source() {
        return book_source;
    }

    public void setBook_source(String book_source) {
        this.book_source = book_source;
    }

    public String getBook_fav() {
        return book_fav;
    }

    public void setBook_fav(String book_fav) {
        this.book_fav = book_fav;
    }

    public String getBook_thich() {
        return book_thich;
    }

    public void setBook_thich(String book_thich) {
        this.book_thich = book_thich;
    }

    public String getLoai() {
        return loai;
    }

    public void setLoai(String loai) {
        this.loai = loai;
    }

    public String getChapter_stt() {
        return chapter_stt;
    }

    public void setChapter_stt(String chapter_stt) {
        this.chapter_stt = chapter_stt;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_author() {
        return chapter_author;
    }

    public void setChapter_author(String chapter_author) {
        this.chapter_author = chapter_author;
    }

    public String getChapter_text_hint() {
        return chapter_text_hint;
    }

    public void setChapter_text_hint(String chapter_text_hint) {
        this.chapter_text_hint = chapter_text_hint;
    }

    public String getChapter_text() {
        return chapter_text;
    }

    public void setChapter_text(String chapter_text) {
        this.chapter_text = chapter_text;
    }

    public String getChapter_link_audio() {
        return chapter_link_audio;
    }

    public void setChapter_link_audio(String chapter_link_audio) {
        this.chapter_link_audio = chapter_link_audio;
    }

    public String getChapter_link_pdf() {
        return chapter_link_pdf;
    }

    public void setChapter_link_pdf(String chapter_link_pdf) {
        this.chapter_link_pdf = chapter_link_pdf;
    }

    public String getChapter_word_count() {
        return chapter_word_count;
    }

    public void setChapter_word_count(String chapter_word_count) {
        this.chapter_word_count = chapter_word_count;
    }
}
