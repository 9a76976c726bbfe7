package learnenglish.com.audiobook.grammar.ultimate.model;

/** The tests taken on one day: correct answers of total questions. */
public class Tested {
    private int correct;
    private int total;
    private String date;

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
