/*
 * Plain mutable pair of a word and its meaning; both are null until set through the setters.
 */
package translate.coder.translate;

public class WordTran {
    private String word;
    private String mean;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }
}
