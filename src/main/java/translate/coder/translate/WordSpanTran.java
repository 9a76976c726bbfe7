/*
 * Turns every word in a TextView into a tappable span: init splits the text at word boundaries and
 * attaches one ClickableSpan per word, and a tap passes that word to the listener and briefly
 * tints it. The highlight is held by a per-span flag and cleared by a runnable posted on the
 * tapped view.
 */
package translate.coder.translate;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.List;
import java.util.Locale;

public class WordSpanTran {
    public static ClickableSpan getClickableSpan(final String word, final WordListennerTran listener) {
        return new ClickableSpan() {
            final String mWord;
            boolean selected = false;
            ClearSelectedRunable clearSelected = new ClearSelectedRunable();
            {
                mWord = word;
            }

            @Override
            public void onClick(View view) {
                try {
                    System.out.println(mWord);
                    listener.translateWord(mWord);

                    selected = true;
                    view.invalidate();

                    // A second tap within 500 ms cancels the pending clear and restarts the delay;
                    // an exception from the listener skips the highlight entirely.
                    view.removeCallbacks(clearSelected);
                    clearSelected.setView(view);
                    view.postDelayed(clearSelected, 500);
                }catch (Exception e){}
            }
            // Removes the default link underline. The tint lasts for one draw pass because the
            // flag is reset here; the delayed runnable then redraws the text without it.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                if (selected) {
                    ds.bgColor = Color.parseColor("#d5d1e9");
                    selected = false;
                }
            }

            class ClearSelectedRunable implements Runnable {
                private View view;
                @Override
                public void run() {
                    selected = false;
                    if (view != null) {
                        view.invalidate();
                    }
                }
                public void setView(View view) {
                    this.view = view;
                }
            };
        };
    }

    public static void init(final TextView tv, final WordListennerTran listener) {
        String text = tv.getText().toString();

        // LinkMovementMethod is what routes taps to the spans' onClick.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast requires getText to return a Spannable; other text throws ClassCastException.
        Spannable spans = (Spannable) tv.getText();
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);
            // Segments between boundaries include spaces and punctuation; only those starting with
            // a letter or digit get spans, so "Hi, there!" yields spans on "Hi" and "there" only.
            if (Character.isLetterOrDigit(word.charAt(0))) {
                ClickableSpan clickSpan = getClickableSpan(word, listener);
                spans.setSpan(clickSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Applies init to each TextView in turn, all with the same listener.
     */
    public static void click(List<TextView> tvs, final WordListennerTran lists) {
        for (TextView tv : tvs) {
            init(tv, lists);
        }

    }

}
