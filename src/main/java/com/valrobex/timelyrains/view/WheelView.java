/*
 * Draws a vertical picker over a WheelAdapter's items, with currentItem centred between two lines
 * and scrollingOffset holding the pixels the content sits between items. Touch moves go through
 * doScroll, which folds each whole item of offset into a new currentItem and reports it through
 * changeCurrentItem. On release, a Scroller fling or snap starts, and a Handler runnable feeds its
 * frames back into doScroll. When the Scroller finishes, justify snaps to the nearest item, and
 * the chain ends once the offset is exactly zero. setCurrentItem, setAdapter and detaching stop
 * any animation first.
 */
package com.valrobex.timelyrains.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.adapter.WheelAdapter;
import com.valrobex.timelyrains.interfaces.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件. Shows the adapter's items in a vertical wheel with the current item in the middle
 * and the label (年/月/日/时/分) beside it. A drag scrolls the wheel, a fling keeps it turning, a tap
 * above or below the middle moves to that item, and the wheel always comes to rest on an item.
 * Every change of the current item, by scrolling or by setCurrentItem, is reported to the
 * changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private static final int TEXT_SIZE_SP = 18;

    /**
     * Length of taps and of snaps started by justify; flings last as long as the Scroller decides.
     */
    private static final int SNAP_DURATION = 300;// 归位动画时长（毫秒）

    /**
     * About one frame at 60 frames per second between animation steps.
     */
    private static final int FRAME_DELAY = 16;

    private WheelAdapter adapter;

    private boolean cyclic;// 是否循环

    private String label;// 标签，如"年"

    /**
     * Index into the adapter; it changes only through changeCurrentItem, so every change reaches
     * the listeners.
     */
    private int currentItem;

    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    private int itemHeight;// 每项高度（像素）

    /**
     * doScroll keeps this within one item height of zero, because each whole item is folded into
     * currentItem.
     */
    private int scrollingOffset;// 内容相对当前项的偏移，正值表示向下拖动

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();


    // Touch and animation state
    private final Scroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;

    private final int touchSlop;

    private final int minFlingVelocity;

    private final int maxFlingVelocity;

    /**
     * Where the gesture began; compared against the slop to tell a drag from a tap.
     */
    private float downY;

    private float lastTouchY;

    /**
     * Scroller position at the previous step; animationStep turns positions into deltas against
     * it.
     */
    private int lastScrollY;

    private boolean dragging;// 手指拖动中


    /**
     * One animation frame: passes the Scroller's movement since the last frame to doScroll and
     * reposts itself. When the Scroller is done, justify snaps to an item, which may start one
     * more short scroll.
     */
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                handler.postDelayed(this, FRAME_DELAY);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default of 40 dp; setItemsHight can change it later.
        itemHeight = dp(DEFAULT_ITEM_HEIGHT_DP);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(getResources().getColor(R.color.base_wheel_current));
        linePaint.setColor(getResources().getColor(R.color.base_wheel_line));
        // At least one pixel, so the separator lines stay visible on low-density screens.
        linePaint.setStrokeWidth(Math.max(1, dp(1)));
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置数据适配器. If the new adapter has fewer items, the current item moves to the last one.
     * @param adapter
     */
    public void setAdapter(WheelAdapter adapter) {
        // A running scroll would otherwise keep moving over the old items.
        stopAnimation();
        this.adapter = adapter;
        scrollingOffset = 0;
        int count = getItemsCount();
        // An empty adapter leaves currentItem as it was; a shorter one moves it to the last item
        // and reports the change.
        if (count > 0 && currentItem >= count) {
            changeCurrentItem(count - 1);
        }
        // The width depends on the items' text, so a new adapter needs a new measure.
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否循环
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 设置标签，显示在当前项右侧
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /**
     * 设置当前项. Ignored while there is no adapter or the adapter is empty. An index out of range
     * wraps around when the wheel is cyclic and is clamped to the first or last item otherwise.
     * @param index
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps in both directions: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Any scroll in flight is dropped, so the wheel lands exactly on the new index.
        stopAnimation();
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are not checked; a listener added twice is called twice per change.
        changingListeners.add(listener);
    }

    /**
     * 设置可见项数
     * @param count
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /**
     * 设置每项高度
     * @param height 高度（dp）
     */
    public void setItemsHight(int height) {
        // Takes dp and stores pixels; the minimum of one keeps the divisions by itemHeight in
        // doScroll and onTouchEvent defined.
        itemHeight = Math.max(1, dp(height));
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private void changeCurrentItem(int index) {
        // No event when the index is unchanged, so listeners hear only real changes.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterate over a copy: a listener may add another listener or replace this adapter.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    // ---------------------------------------------------------------- measuring and drawing

    private float maxItemWidth() {
        int count = getItemsCount();
        float max = 0;
        // Every item is measured, up to a bound; the adapters here hold at most a few dozen.
        for (int i = 0; i < Math.min(count, 200); i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                max = Math.max(max, itemPaint.measureText(item));
            }
        }
        return max;
    }

    private float labelWidth() {
        // The 4 dp added here is the same gap that onDraw leaves between the items and the label.
        return label == null || label.isEmpty() ? 0 : labelPaint.measureText(label) + dp(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widest item plus label plus 24 dp of margin: at density 1, items 30 px wide and a 20 px
        // label give 30 + 24 + 24 = 78 px before padding.
        int width = (int) Math.ceil(maxItemWidth() + labelWidth()) + dp(24)
                + getPaddingLeft() + getPaddingRight();
        // Five items of 40 dp give 200 dp plus padding; the parent's spec can still shrink or
        // enlarge it.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;
        // 中间选中区域的上下分隔线
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, linePaint);
        if (count == 0) {
            return;
        }
        float itemsWidth = maxItemWidth();
        float contentLeft = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - itemsWidth - labelWidth()) / 2f;
        float textX = contentLeft + itemsWidth / 2f;
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Shifts the baseline so that the text's vertical middle sits on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int currentColor = getResources().getColor(R.color.base_wheel_current);
        int otherColor = getResources().getColor(R.color.base_wheel_text);
        // One row more than half on each side: five visible items draw seven rows, so rows sliding
        // in at the edges are already painted.
        int range = visibleItems / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Past the ends of a non-cyclic wheel there is nothing to draw.
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // scrollingOffset moves all rows together: with a height of 40 and an offset of 10,
            // the row below the middle sits 50 px below the centre.
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY);
            // The row within half an item of the centre is highlighted, so the highlight can pass
            // to a neighbouring row before currentItem changes.
            itemPaint.setColor(distance < half ? currentColor : otherColor);
            canvas.drawText(text, textX, y + baselineShift, itemPaint);
        }
        if (label != null && !label.isEmpty()) {
            canvas.drawText(label, contentLeft + itemsWidth + dp(4), centerY + baselineShift, labelPaint);
        }
    }

    // ---------------------------------------------------------------- touch and scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture, so no later events of it arrive.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a moving wheel where it is.
                stopAnimation();
                downY = event.getY();
                lastTouchY = downY;
                dragging = false;
                if (getParent() != null) {
                    // Keeps an enclosing scroller from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Below the slop, the gesture is still treated as a possible tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int delta = (int) (event.getY() - lastTouchY);
                    // Advancing by the truncated delta rather than jumping to event.getY() carries
                    // the fractions into the next move.
                    lastTouchY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped at the platform maximum; positive
                    // means moving down, the same sign as scrollingOffset.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        startScroll(true, velocity);
                    } else {
                        justify();
                    }
                } else {
                    // A tap above or below the middle moves that item to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // With a height of 40, a tap 85 px below the centre rounds to 2 and scrolls up
                    // 80 px, bringing the item two below into the middle.
                    int items = Math.round((event.getY() - centerY) / itemHeight);
                    if (items != 0) {
                        startScroll(false, -items * itemHeight);
                    } else {
                        justify();
                    }
                }
                recycleVelocityTracker();
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                // A cancelled gesture still comes to rest on an item.
                justify();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves the content by delta pixels; each whole item passed changes the current item. A
     * wheel that is not cyclic stops at its first and last item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero, so both directions behave alike: an offset of 90 passes
        // 2 items and -90 passes -2.
        int passed = scrollingOffset / itemHeight;
        // A positive offset shows earlier items, so the index falls: current 5 with an offset of
        // 90 becomes item 3 with an offset of 10.
        int pos = currentItem - passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // On a non-cyclic wheel this stops at the first item and keeps the unused offset, so
            // at current 1 an offset of 90 leaves 50.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= passed * itemHeight;
        // In that example, 50 exceeds one item of 40, so it is held at 40 until justify brings it
        // back.
        if (!cyclic && Math.abs(scrollingOffset) > itemHeight) {
            // Past the first or last item: hold there and stop a fling.
            scrollingOffset = scrollingOffset > 0 ? itemHeight : -itemHeight;
            scroller.forceFinished(true);
        }
        changeCurrentItem(pos);
        invalidate();
    }

    /**
     * Starts a fling with the given velocity, or a scroll by the given distance.
     */
    private void startScroll(boolean fling, int value) {
        handler.removeCallbacks(animationStep);
        // The Scroller restarts at position 0, so lastScrollY must restart at 0 too, or the first
        // frame would jump.
        scroller.forceFinished(true);
        lastScrollY = 0;
        if (fling) {
            // Bounds this wide never stop the fling; doScroll enforces the ends of a non-cyclic
            // wheel instead.
            scroller.fling(0, 0, 0, value, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        } else {
            scroller.startScroll(0, 0, 0, value, SNAP_DURATION);
        }
        // The first step runs on the next pass of the main loop.
        handler.post(animationStep);
    }

    /**
     * Brings the nearest item to the middle.
     */
    private void justify() {
        // Returning here is what ends the animation chain.
        if (scrollingOffset == 0) {
            return;
        }
        int count = getItemsCount();
        boolean canPrevious = cyclic || currentItem > 0;
        boolean canNext = cyclic || currentItem < count - 1;
        // By default the wheel returns to the current item, which also covers a non-cyclic end
        // where the neighbour does not exist.
        int delta = -scrollingOffset;
        // More than half an item toward an existing neighbour snaps to it: with a height of 40, an
        // offset of 25 gives a delta of 15 and lands on the previous item, while an offset of 10
        // gives -10 and returns.
        if (scrollingOffset > itemHeight / 2 && canPrevious) {
            delta = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && canNext) {
            delta = -itemHeight - scrollingOffset;
        }
        startScroll(false, delta);
    }

    private void stopAnimation() {
        handler.removeCallbacks(animationStep);
        scroller.forceFinished(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        // Keeps currentItem but drops any partial offset, so a reattached wheel shows its item
        // centred.
        scrollingOffset = 0;
        super.onDetachedFromWindow();
    }
}
