// Stand-in for ThreeBounce of Android-SpinKit, com.github.ybq:Android-SpinKit (not served):
// three still dots in a row, in the Sprite's colour.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ThreeBounce extends Sprite {
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float step = b.width() / 3f;
        float radius = Math.min(step, b.height()) / 4f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(b.left + step * (i + 0.5f), b.exactCenterY(), radius, paint);
        }
    }
}
