/*
 * Plain entity for one row of the dialogs table as AudioLessonDao maps it. It has a nullable id,
 * eight String columns that may be null, and status and liked, which are primitive ints and so
 * read 0 until set.
 */
package learnenglish.com.audiobook.grammar.listen.model;

/** A listening lesson (a dialog): its audio, text, question ids (comma separated), notes; liked is 1 for a favourite. */
public class AudioLesson {
    /**
     * Null until the lesson is inserted or loaded; AudioLessonDao then writes the assigned rowid
     * here.
     */
    private Long id;
    private String title;
    private String audio;
    /**
     * Kept as text and never parsed here; the DAO stores it in a TEXT column.
     */
    private String updated;
    private String dialog;
    private String question;
    private String note;
    private String vocabulary;
    private String grammars;
    /**
     * An int rather than Integer because its column is NOT NULL, so a new lesson is written with
     * 0.
     */
    private int status;
    /**
     * Same NOT NULL rule as status; it is 0 when never set.
     */
    private int liked;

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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public String getGrammars() {
        return grammars;
    }

    public void setGrammars(String grammars) {
        this.grammars = grammars;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }
}
