// Stand-in for SmartMaterialSpinner, com.github.chivorns:smartmaterialspinner (not served):
// a plain Spinner filled by setItem(List). What the setters do here: base colour = the underline,
// highlight colour = the underline while pressed or focused, arrow colour = tint of the background
// (which holds the arrow), hint colour and size = text of the shown item, floating label colour =
// text of the drop-down rows.
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class SmartMaterialSpinner<T> extends Spinner {
    private final Paint linePaint = new Paint();
    private int baseColor = Color.GRAY;
    private int highlightColor = Color.GRAY;
    private int hintColor = Color.BLACK;
    private int floatingLabelColor = Color.BLACK;
    private float hintSize = 16f;

    public SmartMaterialSpinner(Context context) {
        super(context);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(getContext(), android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(hintColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintSize);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                view.setTextColor(floatingLabelColor);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setBaseColor(int color) {
        baseColor = color;
        invalidate();
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
        invalidate();
    }

    public void setArrowColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setHintColor(int color) {
        hintColor = color;
        refreshItems();
    }

    public void setHintSize(float size) {
        hintSize = size;
        refreshItems();
    }

    public void setFloatingLabelColor(int color) {
        floatingLabelColor = color;
        refreshItems();
    }

    private void refreshItems() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * Only an underline one dp high is drawn here, in the highlight colour while pressed or
     * focused. Unlike the library, this stub draws no floating label, hint text or arrow of its
     * own.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        linePaint.setColor(isPressed() || isFocused() ? highlightColor : baseColor);
        float line = getResources().getDisplayMetrics().density;
        canvas.drawRect(0, getHeight() - line, getWidth(), getHeight(), linePaint);
    }
}
