/*
 * Compound row view that inflates its own layout into itself and shows a test's title plus either
 * a score badge or a test icon. Both constructors inflate the same layout with this view as the
 * attached root, so the child views looked up in setTest exist from construction onward.
 */
package learnenglish.com.audiobook.grammar.ultimate.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import learnenglish.com.audiobook.grammar.R;

public class TestItemView extends RelativeLayout {
    Context mContext;

    public TestItemView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater li = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.item_list_test, this, true);
    }

    public TestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater li = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.item_list_test, this, true);
    }

    /**
     * Sets the title, then picks the badge. A percent above 0 shows the result text and hides the
     * icon; 0 or less hides the result and shows the icon. The bands are: under 50 bad, 50 to 64
     * passed, 65 to 84 good, and 85 or more wonderful. For example, 72 gives the good circle with
     * the text 72%.
     */
    public void setTest(int percent, String title) {
        ((TextView) findViewById(R.id.testTitle)).setText(title);
        ImageView image = (ImageView) findViewById(R.id.testImg);
        if (percent > 0) {
            TextView tv = (TextView) findViewById(R.id.testResult);
            tv.setVisibility(VISIBLE);
            if (percent < 50) {
                tv.setBackgroundResource(R.drawable.circle_bad);
            } else if (percent < 65) {
                tv.setBackgroundResource(R.drawable.circle_passed);
            } else if (percent < 85) {
                tv.setBackgroundResource(R.drawable.circle_good);
            } else {
                tv.setBackgroundResource(R.drawable.circle_wonderful);
            }
            tv.setText(percent + "%");
            image.setVisibility(GONE);
        } else {
            findViewById(R.id.testResult).setVisibility(GONE);
            image.setVisibility(VISIBLE);
        }
        // The icon drawable is set in both branches, even when the icon is hidden.
        image.setImageResource(R.drawable.ic_test);
    }

}
