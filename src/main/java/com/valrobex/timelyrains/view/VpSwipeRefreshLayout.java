/*
 * Decides for each gesture whether SwipeRefreshLayout may intercept. The down position is stored,
 * and the first move that passes the touch slop more sideways than vertically marks the gesture
 * horizontal. From then on every move returns false without reaching the superclass, so the child
 * keeps the drag. The flag clears on the next down, up or cancel.
 */
package com.valrobex.timelyrains.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局 that leaves horizontal drags to its children (a ViewPager or a horizontal scroller):
 * once a drag moves further sideways than down, it stops intercepting until the next touch.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;

    private float startY;

    private boolean horizontalDrag;// 当前手势是否为横向滑动

    /**
     * The platform's minimum movement in pixels before a move counts as a drag.
     */
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so a second finger's pointer events match no case and go to
        // the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Later moves of a horizontal gesture bypass the superclass entirely.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Both conditions must hold: with a slop of 16, a move of dx 30 and dy 10 turns
                // horizontal, while dx 12 and dy 2 is still too small.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        // Everything else, including vertical drags, is left to SwipeRefreshLayout's own
        // pull-to-refresh check.
        return super.onInterceptTouchEvent(ev);
    }
}
