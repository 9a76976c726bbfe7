/*
 * Callback that WordSpanTran invokes with the word whose span was tapped.
 */
package translate.coder.translate;

public interface WordListennerTran {
    public void translateWord(String word);
}
