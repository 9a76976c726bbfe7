package learnenglish.com.audiobook.grammar.ultimate.adapter;

/** A grammar type (a row of engrm.sqlite's types), also the category of a type's tests. */
public class TypeData {
    private Long id;
    private String title;
    private String introImg;

    public TypeData() {
    }

    public TypeData(String id, String title) {
        this.id = Long.valueOf(id);
        this.title = title;
    }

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

    public void setIntroImg(String introImg) {
        this.introImg = introImg;
    }
}
