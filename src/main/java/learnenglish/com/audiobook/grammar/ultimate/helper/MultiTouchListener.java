/*
 * Lets the user drag a view across the screen and treats a touch that barely moves as a click.
 * ACTION_DOWN records the finger's raw screen position and the view's position. ACTION_MOVE shifts
 * the view by the finger's travel, clamped to the display. ACTION_UP calls callOnClick when no
 * drag was detected, then resets the stored state.
 */
package learnenglish.com.audiobook.grammar.ultimate.helper;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MultiTouchListener implements View.OnTouchListener {

    public AppCompatActivity mainActivity;
    protected boolean isMoved = false;
    protected float x, y;
    private float mPrevX1, mPrevY1;
    private float initialTouchX = 0, initialTouchY = 0;
    public MultiTouchListener(AppCompatActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                mPrevX1 = v.getX();
                mPrevY1 = v.getY();
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x1 = event.getRawX();
                float y1 = event.getRawY();
                // New position is the view's start plus the finger travel, never below 0; for
                // example, a view at 100 with the finger moving from 200 to 250 goes to 150.
                x = Math.max(x1 - initialTouchX + mPrevX1, 0f);
                y = Math.max(y1 - initialTouchY + mPrevY1, 0f);
                // Bounds come from the full display metrics, not the parent view, so the view can
                // reach any on-screen position that still fits it.
                int maxX = (Resources.getSystem().getDisplayMetrics().widthPixels - v.getWidth());
                int maxY = (Resources.getSystem().getDisplayMetrics().heightPixels - v.getHeight());
                x = Math.min(maxX, x);
                y = Math.min(maxY, y);
                // A y of 0 or less is replaced by the view's height, so the view is pushed down by
                // its own height instead of sitting at the top edge.
                if (y <= 0.0f) {
                    y = v.getHeight();
                }
                v.setX(x);
                v.setY(y);
                // The drag threshold grows with the position: at x + y = 1000 the finger must
                // travel more than 10 px in total, while near the top-left corner almost any
                // motion counts. Once set, isMoved stays true until ACTION_UP.
                if(Math.abs(x1 - initialTouchX) + Math.abs(y1 - initialTouchY) > (x+y)/100 ){
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getRawX();
                float y = event.getRawY();
                if (!isMoved){
                    v.callOnClick();
                }

                initialTouchX = 0;
                initialTouchY = 0;
                mPrevX1 = 0;
                mPrevY1 = 0;
                isMoved = false;
                break;
        }

        // Every event is consumed, so a click reaches the view only through the callOnClick above.
        return true;
    }
}
