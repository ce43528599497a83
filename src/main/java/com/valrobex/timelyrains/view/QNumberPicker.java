/*
 * Subclasses NumberPicker so that an EditText child attached through any of the three overridden
 * addView overloads is restyled by updateView right after the superclass attaches it. The child
 * gets black 20sp text and is disabled and unfocusable, so the value shows as plain text and
 * cannot be typed in.
 */
package com.valrobex.timelyrains.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

public class QNumberPicker extends NumberPicker  {

    public QNumberPicker(Context context) {
        super(context);
    }
    public QNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index,
                        android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * 修改字体颜色的同时，修改字体的大小
     */
    public void updateView(View view) {
        // Only EditText children are changed, and any other child view passes through untouched.
        // setTextSize(20) uses the scaled-pixel unit by default.
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#000000"));
            ((EditText) view).setTextSize(20);
            ((EditText) view).setEnabled(false);
            ((EditText) view).setFocusable(false);
            ((EditText) view).setFocusableInTouchMode(false);


        }
    }

}
