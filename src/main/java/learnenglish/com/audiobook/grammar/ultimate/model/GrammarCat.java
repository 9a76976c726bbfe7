package learnenglish.com.audiobook.grammar.ultimate.model;

/** A grammar category of the listening database's grammar tables. */
public class GrammarCat {
    private Long id;
    private String title;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
