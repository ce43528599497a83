/*
 * Draws a circle in the base_transition colour that grows from the view's centre to its corners
 * over DURATION, working out the radius from elapsed time on each frame. startAnimation records
 * the start time and posts endRunnable to a main-thread Handler after the same DURATION, so
 * drawing and the end callback run on two timers of equal length. A restart replaces the pending
 * end, and detaching cancels it.
 */
package com.valrobex.timelyrains.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.valrobex.timelyrains.R;

/**
 * 界面过渡动画: after startAnimation() a circle grows from the centre until it covers the view, and
 * then the listener's onEnd runs on the main thread. The end is posted, never run inside
 * startAnimation(), so a listener set right after the start is still called.
 */
public class TransitionView extends View {

    private static final long DURATION = 1500;// 动画时长（毫秒）

    /**
     * Bound to the main looper, so onEnd always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnAnimationEndListener onAnimationEndListener;

    /**
     * Keeps the last start time after the circle is full, so later draws keep the view covered.
     */
    private long startTime = -1;// 动画开始时间，-1表示未开始

    public interface OnAnimationEndListener {
        void onEnd();
    }

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if (onAnimationEndListener != null) {
                onAnimationEndListener.onEnd();
            }
        }
    };

    public TransitionView(Context context) {
        this(context, null);
    }

    public TransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.base_transition));
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Dropping a pending end gives exactly one onEnd on restart, DURATION after the latest
        // start.
        handler.removeCallbacks(endRunnable);
        // uptimeMillis is the clock that onDraw measures against.
        startTime = SystemClock.uptimeMillis();
        setVisibility(View.VISIBLE);
        invalidate();
        handler.postDelayed(endRunnable, DURATION);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.onAnimationEndListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) {
            return;
        }
        // At 750 ms into the 1500 ms run, progress is 0.5; after the end it stays at 1.
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The distance from centre to corner: a 300 by 400 view has centre (150, 200) and radius
        // 250, just enough to cover it.
        float maxRadius = (float) Math.hypot(cx, cy);
        canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        if (progress < 1f) {
            // Requests the next frame only while the circle grows, so redrawing stops once it is
            // full.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A screen that is gone must not be told to move on.
        handler.removeCallbacks(endRunnable);
        super.onDetachedFromWindow();
    }
}
