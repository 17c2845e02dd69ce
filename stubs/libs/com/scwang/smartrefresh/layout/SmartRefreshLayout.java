/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * a FrameLayout with one content child and a text header above it. Dragging the content down
 * while it is at its top, past the header height, and releasing starts a refresh; so does
 * autoRefresh(). finishRefresh shows the result and closes the header FINISH_MS later.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** How long the finished header stays open. */
    public static final int FINISH_MS = 300;

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private RefreshState state;
    private OnRefreshListener listener;
    private boolean translateContent = true;
    private boolean dragging;
    private float downY;
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            moveSpinner(0);
            setState(RefreshState.None);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(14);
        header.setTextColor(0xFF666666);
        header.setTranslationY(-headerHeight);
        header.setTranslationZ(1); // drawn over a content that does not move
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        setState(RefreshState.None);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshContent(View content) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) removeViewAt(i);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        translateContent = enabled;
        View content = content();
        if (!enabled && content != null) content.setTranslationY(0);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None && state != RefreshState.RefreshFinish) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            header.setText(success ? "刷新完成" : "刷新失败");
            postDelayed(close, FINISH_MS);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh(true);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true; // keeps the gesture even over a content that ignores touches
    }

    /** Follows a pull-down gesture; true while it is dragging the header. */
    private boolean track(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && e.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY += touchSlop;
                    removeCallbacks(close);
                }
                if (dragging) {
                    float offset = Math.max(0, (e.getY() - downY) / 2); // resistance: half the finger travel
                    moveSpinner(offset);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (state == RefreshState.ReleaseToRefresh) startRefresh();
                    else close.run();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    private boolean canPull() {
        View content = content();
        return (state == RefreshState.None || state == RefreshState.RefreshFinish)
                && (content == null || !content.canScrollVertically(-1));
    }

    private void startRefresh() {
        removeCallbacks(close);
        moveSpinner(headerHeight);
        setState(RefreshState.Refreshing);
        if (listener != null) listener.onRefresh(this);
    }

    /**
     * This moves the header and content to the offset at once, while SmartRefreshLayout animates
     * them there.
     */
    private void moveSpinner(float offset) {
        header.setTranslationY(offset - headerHeight);
        View content = content();
        if (translateContent && content != null) content.setTranslationY(offset);
    }

    private void setState(RefreshState newState) {
        state = newState;
        header.setText(newState == RefreshState.ReleaseToRefresh ? "释放立即刷新"
                : newState == RefreshState.Refreshing ? "正在刷新..." : "下拉可以刷新");
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }
}
