/*
 * Touch events go first to onInterceptTouchEvent, which takes over a downward drag once it passes
 * the touch slop while the content is at its top. onTouchEvent then turns each move into an offset
 * and hands it to moveSpinner, which stores spinner, reports progress to the header and requests
 * layout. onLayout places the header, content and footer shifted by spinner. Every state change
 * goes through setState, which tells the header. Refreshing starts on a release past the header
 * height or through autoRefresh, and it ends through finishRefresh, which waits for the header's
 * onFinish delay before moving the content back.
 */
package com.baidu.crm.customui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.api.RefreshHeader;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.constant.RefreshState;
import com.baidu.crm.customui.layout.header.CustomerRefreshFooter;
import com.baidu.crm.customui.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container: one content view, a header above it and a footer below it. Pulling
 * the content down while it is scrolled to its top moves it by half the finger distance; letting
 * go once the header is fully out starts a refresh, which lasts until finishRefresh() is called.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Share of finger movement applied to the content: a 200px pull gives a spinner of 100.
     */
    private static final float DRAG_RATE = 0.5f;

    public RefreshHeader refreshHeader;
    public CustomerRefreshFooter refreshFooter;
    public View refreshContent;
    public OnRefreshListener refreshListener;
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;
    public boolean enableNestedScroll = true;
    /**
     * A new pull can start only in None: the intercept, the ACTION_DOWN branch and autoRefresh all
     * check it.
     */
    public RefreshState state = RefreshState.None;
    /**
     * How far the content is pulled down, in pixels.
     */
    public int spinner;

    /**
     * Platform distance a finger must move before it counts as a drag; smaller moves stay with the
     * content.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates. Both touch methods set it, and every
     * move is measured from it.
     */
    private float downY;
    /**
     * Set once the intercept has claimed the gesture; cleared on each down and on release.
     */
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Turns pull-to-refresh on or off.
     */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /**
     * Turns loading more on or off; the footer shows only while it is on.
     */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        if (refreshFooter != null) {
            refreshFooter.setVisibility(enabled ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Sets the header view, replacing the previous one.
     */
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        // Added as a child so onMeasure measures it and onLayout can place it above the content.
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Sets the footer view, replacing the previous one.
     */
    public RefreshLayout setRefreshFooter(CustomerRefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter);
        }
        refreshFooter = footer;
        // Visibility follows enableLoadMore at the time the footer is set, so setEnableLoadMore
        // and setRefreshFooter may be called in either order.
        footer.setVisibility(enableLoadMore ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Sets the content view, replacing the previous one.
     */
    public RefreshLayout setRefreshContent(View content) {
        if (refreshContent != null) {
            removeView(refreshContent);
        }
        refreshContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Ends a running refresh: the header shows its finished state, then the content moves back.
     */
    public RefreshLayout finishRefresh() {
        // Only a running refresh can finish; in any other state, including RefreshFinish, nothing
        // happens.
        if (state != RefreshState.Refreshing) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        // The header decides how long its finished state stays shown. With no header the delay is
        // 0, so the content moves back on the next turn of the message loop.
        int delay = refreshHeader != null ? refreshHeader.onFinish(this, true) : 0;
        postDelayed(() -> {
            // The content snaps back only if the state is still RefreshFinish when the delay ends.
            if (state == RefreshState.RefreshFinish) {
                moveSpinner(0, false);
                setState(RefreshState.None);
            }
        }, Math.max(delay, 0));
        return this;
    }

    /**
     * Ends a running load of more content.
     */
    public RefreshLayout finishLoadMore() {
        // Only clears Loading; the spinner is not moved.
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    /**
     * Starts a refresh as if the header had been pulled past its height: the header shows and the
     * refresh listener runs. Does nothing while another refresh or load runs.
     */
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Refreshing);
        // Moves the content down by the header's measured height so the header is fully out.
        // Before the first measure pass that height is 0.
        moveSpinner(headerHeight(), false);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    private int headerHeight() {
        // Measured height, not laid-out height; 0 when there is no header.
        return refreshHeader == null ? 0 : refreshHeader.getView().getMeasuredHeight();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        // Every ACTION_MOVE calls here, so unchanged states are not re-sent and the header sees
        // each transition once.
        if (old == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, old, newState);
        }
    }

    private void moveSpinner(int offset, boolean isDragging) {
        // A finger above its down point gives a negative offset, which clamps to 0 so the content
        // never moves above its rest position.
        spinner = Math.max(0, offset);
        int height = headerHeight();
        if (refreshHeader != null) {
            // Example: header 150px and spinner 75 give a percent of 0.5. A header height of 0
            // gives 0 instead of dividing by zero.
            float percent = height == 0 ? 0f : spinner / (float) height;
            refreshHeader.onMoving(isDragging, percent, spinner, height, height * 2);
        }
        // onLayout reads spinner, so the views move only when this layout pass runs.
        requestLayout();
    }

    private boolean contentCanScrollUp() {
        return refreshContent != null && contentScrollsUp(refreshContent);
    }

    private static boolean contentScrollsUp(View view) {
        // -1 asks whether the view can still scroll toward its top, that is, whether it is not at
        // its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        // A wrapper that cannot scroll is searched for any visible descendant that can. A list
        // nested in a container therefore still blocks the pull while it is scrolled down.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && contentScrollsUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refresh is disabled, or in any state but None, the gesture is left to the
        // children.
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop, with the content at its top, is taken
                // over; upward moves never start a pull.
                if (ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true when no child took the down keeps the following moves coming to
                // this view.
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                // Moves drive the pull only in None and the two pull states; during Refreshing,
                // Loading or RefreshFinish they are refused.
                if (state != RefreshState.None && state != RefreshState.PullDownToRefresh
                        && state != RefreshState.ReleaseToRefresh) {
                    return false;
                }
                // The offset is the total distance since the down, not a step: a finger 300px
                // below downY gives 150.
                int offset = (int) ((ev.getY() - downY) * DRAG_RATE);
                moveSpinner(offset, true);
                int height = headerHeight();
                if (spinner <= 0) {
                    setState(RefreshState.None);
                } else if (spinner >= height && height > 0) {
                    setState(RefreshState.ReleaseToRefresh);
                } else {
                    setState(RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A release past the header height starts the refresh with the header resting
                // fully out, and a shorter pull snaps back. ACTION_CANCEL takes the same path.
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.Refreshing);
                    moveSpinner(headerHeight(), false);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.None);
                    moveSpinner(0, false);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == refreshContent) {
                // The content gets the parent's specs through its own layout params.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                // Header and footer get the full width exactly and at most the full height, so
                // they wrap their own content.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        // The layout takes the content's height, limited by the spec; with no content it takes the
        // spec's size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(refreshContent != null ? refreshContent.getMeasuredHeight() : height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            // The header's bottom sits at spinner. At spinner 0 it lies just above the top edge,
            // and it slides in as the content moves down.
            header.layout(0, spinner - header.getMeasuredHeight(), width, spinner);
        }
        if (refreshContent != null) {
            refreshContent.layout(0, spinner, width, spinner + refreshContent.getMeasuredHeight());
        }
        if (refreshFooter != null && refreshFooter.getVisibility() != GONE) {
            // The footer's top sits at the layout's bottom plus spinner.
            refreshFooter.layout(0, height + spinner, width, height + spinner + refreshFooter.getMeasuredHeight());
        }
    }
}
