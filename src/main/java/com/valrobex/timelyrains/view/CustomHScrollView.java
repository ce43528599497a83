/*
 * A HorizontalScrollView with no behaviour of its own. The three constructors hand their arguments
 * straight to the superclass, so it can be created in code or inflated from XML with or without a
 * style attribute.
 */
package com.valrobex.timelyrains.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动容器 around the valve grids. Its child's layout params are FrameLayout.LayoutParams,
 * which screens cast to when they size the grid.
 */
public class CustomHScrollView extends HorizontalScrollView {

    public CustomHScrollView(Context context) {
        super(context);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
