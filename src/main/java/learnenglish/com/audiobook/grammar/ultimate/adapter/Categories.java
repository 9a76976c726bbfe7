package learnenglish.com.audiobook.grammar.ultimate.adapter;

/** A listening category with the number of its lessons. */
public class Categories {
    private int id;
    private String title;
    private String count;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
