/*
 * Holds one link between a category and a lesson, together with the lesson's ordering. The
 * constructor sets all three fields and each setter replaces one of them. There is no logic: ids
 * are stored as given, including null.
 */
package learnenglish.com.audiobook.grammar.ultimate.model;

/** A lesson in a grammar category (a row of grammar_cat_lesson), at its place in the category. */
public class JoinGrammarCatWithLesson {
    private Long catId;
    private Long lessonId;
    /**
     * ordering is a primitive int, so unlike the two ids it can never be null.
     */
    private int ordering;

    public JoinGrammarCatWithLesson(Long catId, Long lessonId, int ordering) {
        this.catId = catId;
        this.lessonId = lessonId;
        this.ordering = ordering;
    }

    public Long getCatId() {
        return catId;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }
}
