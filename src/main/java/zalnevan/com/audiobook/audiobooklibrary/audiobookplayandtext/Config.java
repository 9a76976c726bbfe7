/*
 * Static string keys shared by the code that puts book data into intents and the code that reads
 * it, plus mutable static settings.
 */
package zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext;

public class Config {
    // intent keys
    public static final String GENE_BOOK = "gene_book";
    public static final String ID = "id";
    public static final String LIKE = "like";
    public static final String ID_BOOK = "id_book";
    public static final String TITLE_BOOK = "title_book";
    public static final String URL_BOOK = "url_book";
    public static final String TEXT_BOOK = "text_book";
    public static final String DESC_BOOK = "desc_book";
    public static final String AUTHOR = "author";

    /**
     * "all" is the genre value that NewBookModel.get_book_list treats as no filter.
     */
    public static String typebook = "all";
    public static String testdevice = "";
    // the books server, no trailing slash
    public static String Host = "http://audiobooks.example";
    public static String Host_chapter = "http://audiobooks.example";
    public static int dev_mod = 0;
}
