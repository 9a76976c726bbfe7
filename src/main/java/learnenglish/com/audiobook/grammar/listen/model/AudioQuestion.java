/*
 * Plain entity for one row of the questions table: a nullable id and three text columns that
 * AudioQuestionDao maps.
 */
package learnenglish.com.audiobook.grammar.listen.model;

/** A question of a listening lesson: its answers ('|' separated) and the correct one. */
public class AudioQuestion {
    /**
     * Null until inserted or loaded; the DAO writes the assigned rowid back here.
     */
    private Long id;
    private String question;
    private String answers;
    private String correct;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }
}
