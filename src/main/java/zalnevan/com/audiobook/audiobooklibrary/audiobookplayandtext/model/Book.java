/*
 * Mutable record for one book row. NewBookModel.get_list sets the fields from id through like from
 * its query, and AllBooks copies those into intent extras. loai, title_chapter and url_chapter are
 * not set by that query, so they stay null on books loaded through it.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.model;

public class Book {
    String id, id_book, title_book, desc_book, author_book, url_image_book, text_book, like, loai, title_chapter, url_chapter;

    /**
     * id is the row key that NewBookModel.set_thich matches on; it is separate from id_book.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_book() {
        return id_book;
    }

    public void setId_book(String id_book) {
        this.id_book = id_book;
    }

    public String getTitle_book() {
        return title_book;
    }

    public void setTitle_book(String title_book) {
        this.title_book = title_book;
    }

    public String getDesc_book() {
        return desc_book;
    }

    public void setDesc_book(String desc_book) {
        this.desc_book = desc_book;
    }

    public String getAuthor_book() {
        return author_book;
    }

    public void setAuthor_book(String author_book) {
        this.author_book = author_book;
    }

    public String getUrl_image_book() {
        return url_image_book;
    }

    public void setUrl_image_book(String url_image_book) {
        this.url_image_book = url_image_book;
    }

    public String getText_book() {
        return text_book;
    }

    public void setText_book(String text_book) {
        this.text_book = text_book;
    }

    /**
     * like carries the thich column, which is '1' for the books that get_book_list_thich returns;
     * set_thich changes only the database, not this field.
     */
    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getLoai() {
        return loai;
    }

    public void setLoai(String loai) {
        this.loai = loai;
    }

    public String getTitle_chapter() {
        return title_chapter;
    }

    public void setTitle_chapter(String title_chapter) {
        this.title_chapter = title_chapter;
    }

    public String getUrl_chapter() {
        return url_chapter;
    }

    public void setUrl_chapter(String url_chapter) {
        this.url_chapter = url_chapter;
    }
}
