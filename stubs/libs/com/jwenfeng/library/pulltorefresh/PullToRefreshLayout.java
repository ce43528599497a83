// Small stand-in replacement for the library com.jwenfeng.library.pulltorefresh (PullToRefresh, not
// served by any registry), written from the app's calls: a FrameLayout around the list of a layout
// with setRefreshListener, finishRefresh, finishLoadMore and showView(0 content, 1 loading,
// 2 empty, 3 error). The state views are plain TextViews made in code. A drag that starts at the
// top of the list and goes down beyond a threshold calls refresh(); one that starts at the bottom
// and goes up beyond it calls loadMore(). There is no pull animation.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {

    private static final int VIEW_CONTENT = 0;
    private static final int VIEW_LOADING = 1;
    private static final int VIEW_EMPTY = 2;
    private static final int VIEW_ERROR = 3;

    private final TextView loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private final float threshold;

    private BaseRefreshListener refreshListener;

    private float downY;
    private boolean downAtTop;
    private boolean downAtBottom;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        loadingView = stateView(context, "加载中…");
        emptyView = stateView(context, "暂无数据");
        errorView = stateView(context, "加载失败");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The state views go after the inflated list, above it, hidden until showView asks.
        addView(loadingView);
        addView(emptyView);
        addView(errorView);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Nothing to close: the stand-in shows no pull indicator. */
    public void finishRefresh() {
    }

    /** Nothing to close: the stand-in shows no load-more indicator. */
    public void finishLoadMore() {
    }

    /** 0 shows the content, 1 the loading text, 2 the empty text, 3 the error text. */
    public void showView(int which) {
        View content = getContent();
        if (content != null) {
            content.setVisibility(which == VIEW_CONTENT ? VISIBLE : GONE);
        }
        loadingView.setVisibility(which == VIEW_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(which == VIEW_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(which == VIEW_ERROR ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                View content = getContent();
                boolean shown = content != null && content.getVisibility() == VISIBLE;
                downAtTop = !shown || !content.canScrollVertically(-1);
                downAtBottom = !shown || !content.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (refreshListener != null && dy > threshold && downAtTop) {
                    refreshListener.refresh();
                } else if (refreshListener != null && -dy > threshold && downAtBottom) {
                    refreshListener.loadMore();
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Keep receiving the gesture even over a state text that does not take touches.
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** The wrapped list: the first child that is not one of the state views. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != emptyView && child != errorView) {
                return child;
            }
        }
        return null;
    }

    private static TextView stateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
        return view;
    }
}
