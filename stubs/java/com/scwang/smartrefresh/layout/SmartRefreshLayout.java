// Stand-in for SmartRefreshLayout v1 (library SmartRefreshLayout, com.scwang.smartrefresh.layout), not served here.
// A FrameLayout around the list: pulling it down where nothing under the finger can scroll up moves the content
// down over a spinner; let go past 60dp it stays there in state Refreshing and calls onRefresh until
// finishRefresh(). With an OnRefreshLoadMoreListener, pulling up at the end calls onLoadMore (the app pages
// through its adapters, so it springs back at once).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Takes over a vertical drag once it passes the touch slop, a listener for that direction is set
 * and the touched view cannot scroll further that way, then moves the last child by half the
 * finger's travel. The library draws a refresh header and footer and has many states, but here
 * there are only a ProgressBar and the states None and Refreshing. content() finds nothing unless
 * the layout holds a child besides that bar.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final ProgressBar header;
    private final int touchSlop, trigger;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downX, downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        state = RefreshState.None;
        View content = content();
        if (content != null) content.animate().translationY(0).start();
        header.setVisibility(GONE);
        return this;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content() != null) {
            float dy = event.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                return dy > 0 ? refreshListener != null && !canScroll(content(), downX, downY, -1)
                        : loadMoreListener != null && !canScroll(content(), downX, downY, 1);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || state != RefreshState.None) return false;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pull = dy > 0 && refreshListener != null || dy < 0 && loadMoreListener != null ? dy / 2 : 0;
                content.setTranslationY(pull);
                header.setVisibility(pull > 0 ? VISIBLE : GONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = content.getTranslationY();
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && moved >= trigger) {
                    state = RefreshState.Refreshing;
                    content.animate().translationY(trigger).start();
                    refreshListener.onRefresh(this);
                } else {
                    content.animate().translationY(0).start();
                    header.setVisibility(GONE);
                    // Load more leaves the state at None and shows no footer, whereas the library
                    // stays in a loading state until finishLoadMore, which this stub does not
                    // have.
                    if (up && moved <= -trigger) loadMoreListener.onLoadMore(this);
                }
                break;
        }
        return true;
    }

    /** Whether a view under (x, y), given in view's parent's coordinates, can still scroll that way. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), x - view.getLeft() + view.getScrollX(), y - view.getTop() + view.getScrollY(), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
