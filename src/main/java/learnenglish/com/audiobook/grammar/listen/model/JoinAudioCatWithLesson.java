package learnenglish.com.audiobook.grammar.listen.model;

/** A lesson in a listening category (a row of cat_dl), at its place in the category. */
public class JoinAudioCatWithLesson {
    private Long catId;
    private Long dlId;
    private int ordering;

    public JoinAudioCatWithLesson() {
    }

    public JoinAudioCatWithLesson(Long catId, Long dlId, int ordering) {
        this.catId = catId;
        this.dlId = dlId;
        this.ordering = ordering;
    }

    public Long getCatId() {
        return catId;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public Long getDlId() {
        return dlId;
    }

    public void setDlId(Long dlId) {
        this.dlId = dlId;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }
}
