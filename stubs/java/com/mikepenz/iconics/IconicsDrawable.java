// Stand-in for IconicsDrawable of Mikepenz Android-Iconics (iconics-core is not served for AndroidX):
// draws any icon as a solid badge of its colour and size, a circle, square, diamond or triangle by the icon's name,
// so that icons side by side differ (the icon fonts are not at hand).
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.mikepenz.iconics.typeface.IIcon;

public class IconicsDrawable extends Drawable {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IIcon icon;
    private int size = -1;

    public IconicsDrawable(Context context) {
        this.context = context;
        paint.setColor(Color.BLACK);
    }

    public IconicsDrawable(Context context, IIcon icon) {
        this(context);
        this.icon = icon;
    }

    public IconicsDrawable icon(IIcon icon) {
        this.icon = icon;
        return this;
    }

    public IconicsDrawable color(int color) {
        paint.setColor(color);
        return this;
    }

    public IconicsDrawable sizeDp(int dp) {
        size = (int) (dp * context.getResources().getDisplayMetrics().density);
        setBounds(0, 0, size, size);
        return this;
    }

    /**
     * The width is ignored here and no contour is ever drawn. Android-Iconics keeps it as the
     * width of the outline drawn around the icon.
     */
    public IconicsDrawable contourWidthDp(int dp) {
        return this;
    }

    public IconicsDrawable clone() {
        IconicsDrawable copy = new IconicsDrawable(context, icon).color(paint.getColor());
        copy.size = size;
        copy.setBounds(getBounds());
        return copy;
    }

    @Override
    public void draw(Canvas canvas) {
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
        float x = getBounds().exactCenterX(), y = getBounds().exactCenterY();
        Path path = new Path();
        switch (icon == null ? 0 : Math.floorMod(icon.toString().hashCode(), 4)) {
            case 0:
                canvas.drawCircle(x, y, r, paint);
                return;
            case 1:
                canvas.drawRect(x - r * 0.8f, y - r * 0.8f, x + r * 0.8f, y + r * 0.8f, paint);
                return;
            case 2:
                path.moveTo(x, y - r);
                path.lineTo(x + r, y);
                path.lineTo(x, y + r);
                path.lineTo(x - r, y);
                break;
            default:
                path.moveTo(x, y - r);
                path.lineTo(x + r, y + r * 0.8f);
                path.lineTo(x - r, y + r * 0.8f);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
