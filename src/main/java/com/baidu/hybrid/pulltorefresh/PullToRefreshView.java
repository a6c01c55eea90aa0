/*
 * Implements a vertical pull-to-refresh container: a header view from a PulldownViewProvider sits
 * above the content view a subclass supplies, hidden by a negative top margin equal to its height.
 * onInterceptTouchEvent and onTouchEvent turn vertical drags into pullRefreshView calls that move
 * that margin, and a Scroller animates it through computeScroll. The header's visible height
 * drives the states READY, PULL_DOWN, DOWN_RELEASE_REFRESH and REFRESHING, and fling decides on
 * release whether to refresh or hide. Listeners hear state changes and refresh requests.
 */
package com.baidu.hybrid.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.hybrid.pulltorefresh.impl.DefaultPulldownViewProdiver;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.hybrid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshView<T extends View> extends LinearLayout implements PullToRefresh<T> {

    /**
     * Each constant carries an id, 1 to 4 in declaration order; state is set in init and otherwise
     * only through changeState.
     */
    public enum RefreshViewStatus implements NoProguard {
        READY(1), // 初始状态
        PULL_DOWN(2), // 偏移距离小于下拉刷新的高度
        DOWN_RELEASE_REFRESH(3), // 释放刷新状态: 偏移值超过下拉刷新的高度, 松开手指正式触发刷新
        REFRESHING(4);
        public final int id;
        private RefreshViewStatus(int id) {
            this.id = id;
        }
    }


    /**
     * Passed on to OnRefreshListener; isAcceptRestore is true only for RESTORE, and a refresh
     * started by releasing the finger uses SERVER.
     */
    public enum RefreshType implements NoProguard {
        RESTORE(true),
        SERVER(false);

        private final boolean restore;

        private RefreshType(boolean restore) {
            this.restore = restore;
        }

        public boolean isAcceptRestore() {
            return restore;
        }
    }

    public interface OnPullStateListener extends NoProguard {

        public void onStateChanged(PullToRefreshView<? extends View> refreshView, RefreshViewStatus state, RefreshViewStatus oldState);
    }

    public interface OnRefreshListener extends NoProguard {

        public void onRefresh(PullToRefresh<?> refreshView, RefreshType refreshType);
    }

    /**
     * canPulldown decides whether a drag may be intercepted and applied; canDisplayPulldownView
     * decides whether displayRefreshView may reveal the header.
     */
    public interface PullToRefreshInspector extends NoProguard {

        public boolean canPulldown(PullToRefreshView<? extends View> context);

        public boolean canDisplayPulldownView(PullToRefreshView<? extends View> context);
    }

    private T mRefreshableView;
    private Scroller mScroller;
    private RefreshViewStatus state;
    private PullToRefreshInspector mPullToRefreshInspector;
    private PulldownViewProvider mPulldownViewProdiver;
    private View pulldownView;
    private OnRefreshListener mRefreshListener;
    /**
     * Created lazily by addOnPullStateListener; while null, changeState notifies nobody.
     * Duplicates are kept and each entry is notified.
     */
    private List<OnPullStateListener> mPullStateListeners;
    private Context mContext;

    private boolean mRefreshEnabled = true;

    /**
     * Raw screen coordinates; prevEventY is refreshed on every ACTION_MOVE, prevEventX only on
     * ACTION_DOWN.
     */
    private int prevEventY = -1;
    private int prevEventX = -1;

    /**
     * Held as Object and cast only inside API-level checks; one instance is created and moved from
     * header to header.
     */
    private Object onAttachStateChangeListener;

    public PullToRefreshView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        init();
    }

    /**
     * Empty hook, called when an upward drag finds the header fully hidden.
     */
    public void noticeCanPullDown(boolean enable) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void addPulldownView(final View view) {
        if (view == null) {
            return;
        }
        // The old header's child index lets a replacement header take the same slot above the
        // content.
        int index = -1;
        if (pulldownView != null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == pulldownView) {
                    index = i;
                    break;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                pulldownView.removeOnAttachStateChangeListener((OnAttachStateChangeListener) onAttachStateChangeListener);
            }
            removeView(pulldownView);
        }

        // A 150px header gets topMargin -150, fully above the top edge; every later move adjusts
        // this margin.
        int height = mPulldownViewProdiver.getPulldownViewHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.topMargin = -height; // hide the pullview
        if (index != -1) {
            addView(view, index, params);
        } else {
            addView(view, params);
        }

        pulldownView = view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            if (onAttachStateChangeListener == null) {
                onAttachStateChangeListener = new OnAttachStateChangeListener() {

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Detaching the header is treated like lifting the finger, so state and
                        // margin settle through fling.
                        PullToRefreshView.this.fling();
                    }

                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }
                };
            }
            pulldownView.addOnAttachStateChangeListener((OnAttachStateChangeListener) onAttachStateChangeListener);
        }
    }

    /**
     * Listeners get the new and old state before the field changes, so isRefreshing called from a
     * listener still reports the old state; repeating the current state notifies nobody.
     */
    private void changeState(RefreshViewStatus newState) {
        if (mPullStateListeners != null && newState != state) {
            synchronized (mPullStateListeners) {
                for (OnPullStateListener listener : mPullStateListeners) {
                    listener.onStateChanged(this, newState, state);
                }
            }
        }
        this.state = newState;
    }

    /**
     * Runs on ACTION_UP, ACTION_CANCEL and header detach. Past the threshold a refresh starts; if
     * performRefresh refuses, e.g. refresh disabled, the header goes back to READY and hides.
     */
    private void fling() {
        if (state == RefreshViewStatus.DOWN_RELEASE_REFRESH) {
            if (!performRefresh(true, PullToRefreshView.RefreshType.SERVER)) {
                onBackToReady();
                hideRefreshView(true);
            }
        } else if (state == RefreshViewStatus.REFRESHING) {
            View headerView = mPulldownViewProdiver.getPulldownView();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            int topMargin = lp.topMargin;
            int height = lp.height;
            // Visible part is topMargin + height; at density 3, 56dp is 168px, so the header stays
            // only if more than 84px show, else it hides without telling the provider.
            if (topMargin + height > ViewUtils.dpToPx(mContext, 56) / 2) {
                displayRefreshView();
            } else {
                hideRefreshView(false);
            }
        } else {
            onBackToReady();
            hideRefreshView(true);
        }
    }

    /**
     * Runs from the constructor, so the abstract hooks execute before subclass field initializers
     * and must not rely on them; the header is added first so it precedes the content.
     */
    private void init() {
        if (isInEditMode())
            return;
        mScroller = new Scroller(mContext);
        state = RefreshViewStatus.READY;
        mPullToRefreshInspector = createPullToRefreshInspector();

        resetPulldownView(null);
        initRefreshableView();
    }

    private void initRefreshableView() {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRefreshableView = initRefreshableView(mContext);
        // Only the value 1 adds the content view to this layout.
        if (1 == needAddRefreshableView()) {
            addView(mRefreshableView, params);
        }
    }

    public abstract int needAddRefreshableView();

    public abstract T initRefreshableView(Context context);

    /**
     * A null provider falls back to DefaultPulldownViewProdiver; either way its view replaces the
     * current header.
     */
    private void resetPulldownView(PulldownViewProvider pulldownViewProdiver) {
        if (pulldownViewProdiver == null) {
            mPulldownViewProdiver = new DefaultPulldownViewProdiver(mContext);
        } else {
            mPulldownViewProdiver = pulldownViewProdiver;
        }
        addPulldownView(mPulldownViewProdiver.getPulldownView());
    }

    public abstract PullToRefreshInspector createPullToRefreshInspector();

    public void addOnPullStateListener(OnPullStateListener onPullStateListener) {
        if (mPullStateListeners == null) {
            mPullStateListeners = new ArrayList<OnPullStateListener>();
        }
        synchronized (mPullStateListeners) {
            mPullStateListeners.add(onPullStateListener);
        }
    }

    @Override
    public void computeScroll() {
        if (isInEditMode()) {
            return;
        }

        // While the scroll runs its Y becomes the top margin, clamped to at least -height;
        // invalidate keeps computeScroll called each frame until the scroll ends.
        if (mScroller.computeScrollOffset()) {
            int offset = mScroller.getCurrY();
            View header = mPulldownViewProdiver.getPulldownView();
            int height = mPulldownViewProdiver.getPulldownViewHeight();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
            int topMargin = Math.max(offset, -height);
            params.topMargin = topMargin;
            header.setLayoutParams(params);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears any child's disallow-intercept request on every event, so onInterceptTouchEvent
        // can always claim a vertical pull.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Animates so exactly 56dp of the header shows: height 200px, 56dp = 168px, topMargin 0 gives
     * dy = -200 + 168 - 0 = -32. If the inspector refuses, nothing changes.
     */
    public void displayRefreshView() {
        if (mPullToRefreshInspector.canDisplayPulldownView(this)) {
            mPulldownViewProdiver.onRefresh();

            View header = mPulldownViewProdiver.getPulldownView();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
            int topMargin = params.topMargin;
            int height = params.height;

            mScroller.startScroll(0, topMargin, 0, -height + ViewUtils.dpToPx(mContext, 56) - topMargin, 500);
            invalidate();
        }
    }

    @Override
    public View getPulldownView() {
        if (mPulldownViewProdiver == null) {

            return null;
        }
        return mPulldownViewProdiver.getPulldownView();
    }

    public PulldownViewProvider getPulldownViewProvider() {
        return mPulldownViewProdiver;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Scrolls to -height over 500ms only when part of the header shows. With autoHide the provider
     * gets distance -1; from stopRefresh the state is already READY, so aboutToRefresh is false.
     */
    public void hideRefreshView(boolean autoHide) {
        View header = mPulldownViewProdiver.getPulldownView();
        int height = mPulldownViewProdiver.getPulldownViewHeight();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
        int topMargin = params.topMargin;
        if (topMargin > -height) {
            mScroller.startScroll(0, topMargin, 0, -height - topMargin, 500);
            invalidate();
        }

        if (autoHide) {
            mPulldownViewProdiver.onPulldown(state == RefreshViewStatus.DOWN_RELEASE_REFRESH || state == RefreshViewStatus.REFRESHING, -1);
        }
    }

    public boolean isRefreshing() {
        return state == RefreshViewStatus.REFRESHING;
    }

    public void onBackToReady() {
        changeState(RefreshViewStatus.READY);
    }

    /**
     * Claims the gesture only if enabled and the inspector allows it, the move is at least 5px
     * vertically and not more horizontal than vertical, and it is downward or the header still
     * shows.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mPullToRefreshInspector != null && this.mRefreshEnabled) {
            int rawY = (int) event.getRawY();
            int rawX = (int) event.getRawX();

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevEventY = rawY;
                prevEventX = rawX;
                break;
            case MotionEvent.ACTION_MOVE:
                // diffY is the change since the previous event, while diffX is measured from
                // ACTION_DOWN.
                int diffY = rawY - prevEventY;
                int diffX = rawX - prevEventX;
                prevEventY = rawY;
                if (mPullToRefreshInspector.canPulldown(this)) {
                    // small or mostly horizontal moves stay with the child
                    if (Math.abs(diffY) < 5) {
                        return false;
                    } else if (Math.abs(diffY) < Math.abs(diffX)) {
                        return false;
                    } else if (diffY > 0) {
                        // Pull down
                        return true;
                    } else {
                        View header = mPulldownViewProdiver.getPulldownView();
                        int height = mPulldownViewProdiver.getPulldownViewHeight();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) header.getLayoutParams();

                        if (params.topMargin > -height) {
                            return true;
                        } else {
                            // Upward
                            this.noticeCanPullDown(false);
                            return false;
                        }
                    }

                } else {
                    return false;
                }
            }
        }

        return false;
    }

    public void onPullDown() {
        changeState(RefreshViewStatus.PULL_DOWN);
    }

    public void onRefresh(RefreshType type) {
        changeState(RefreshViewStatus.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this, type);
        }
    }

    public void onReleaseRefresh() {
        changeState(RefreshViewStatus.DOWN_RELEASE_REFRESH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Consuming ACTION_DOWN keeps the rest of the gesture coming here.
            return true;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            fling();
            break;
        case MotionEvent.ACTION_MOVE:

            // Per-event delta; once a pull is under way (state not READY) dragging continues even
            // if the inspector would refuse, and upward moves apply only while the header still
            // shows.
            int pulldownH = rawY - prevEventY;
            prevEventY = rawY;

            if (mPullToRefreshInspector.canPulldown(this) || state != RefreshViewStatus.READY) {
                if (pulldownH > 0) {
                    pullRefreshView(pulldownH);
                    return true;
                } else {
                    View pulldownView = mPulldownViewProdiver.getPulldownView();
                    int pulldownViewHeight = mPulldownViewProdiver.getPulldownViewHeight();
                    ViewGroup.MarginLayoutParams pulldownViewLayoutParams = (ViewGroup.MarginLayoutParams) pulldownView.getLayoutParams();

                    if (pulldownViewLayoutParams.topMargin > -pulldownViewHeight) {
                        pullRefreshView(pulldownH);
                        return true;
                    } else {
                        return false;
                    }
                }

            } else {
                return false;
            }

        default:
            break;
        }
        return false;
    }

    @Override
    public boolean performRefresh(boolean isAnimation, PullToRefreshView.RefreshType type) {
        if (isRefreshing()) {
            return false;
        }
        if (!mRefreshEnabled) {
            return false;
        }
        if (isAnimation) {
            displayRefreshView();
        } else {
            mPulldownViewProdiver.onRefresh();
        }
        onRefresh(type);

        return true;
    }

    /**
     * A 10px move adds 7. Visible height of at least 56dp plus 20px, 188px when 56dp is 168px,
     * enters DOWN_RELEASE_REFRESH, less enters PULL_DOWN; during a refresh the header only moves
     * and the provider is not told.
     */
    public void pullRefreshView(int pulldownH) {
        View pulldownView = mPulldownViewProdiver.getPulldownView();
        int pulldownViewHeight = mPulldownViewProdiver.getPulldownViewHeight();
        LayoutParams pulldownViewLayoutParams = (LayoutParams) pulldownView.getLayoutParams();
        // the header follows the finger at 70% of the drag distance
        pulldownViewLayoutParams.topMargin = Math.max(pulldownViewLayoutParams.topMargin + (int) (pulldownH * 0.7), -pulldownViewHeight);
        pulldownView.setLayoutParams(pulldownViewLayoutParams);

        if (state == RefreshViewStatus.REFRESHING) {
            return;
        }

        if (pulldownViewLayoutParams.height + pulldownViewLayoutParams.topMargin >= ViewUtils.dpToPx(mContext, 56) + 20) {
            if (state != RefreshViewStatus.DOWN_RELEASE_REFRESH) {
                onReleaseRefresh();
            }
        } else {
            if (pulldownViewLayoutParams.height + pulldownViewLayoutParams.topMargin < ViewUtils.dpToPx(mContext, 56) + 20) {
                if (state != RefreshViewStatus.PULL_DOWN) {
                    onPullDown();
                }
            }
        }

        // The provider learns whether releasing now would refresh, plus the unscaled delta.
        mPulldownViewProdiver.onPulldown(state == RefreshViewStatus.DOWN_RELEASE_REFRESH, pulldownH);
        invalidate();
    }

    /**
     * @see #addOnPullStateListener(OnPullStateListener)
     */
    @Deprecated
    public void setOnPullStateListener(OnPullStateListener pulldownViewProdiver) {
        addOnPullStateListener(pulldownViewProdiver);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Unlike init, null is rejected rather than replaced by the default provider.
     */
    public void setPulldownViewProvider(PulldownViewProvider pulldownViewProdiver) {
        if (pulldownViewProdiver == null) {
            throw new IllegalArgumentException();
        }
        resetPulldownView(pulldownViewProdiver);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.mRefreshEnabled = enabled;
    }

    /**
     * With topMargin 20 the visible height is height + 20, so pullRefreshView(0) enters
     * DOWN_RELEASE_REFRESH for any header at least 56dp tall; the refresh itself starts only from
     * fling or performRefresh.
     */
    public void startRefresh() {
        onPullDown();

        View pulldownView = mPulldownViewProdiver.getPulldownView();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pulldownView.getLayoutParams();
        params.topMargin = 20;

        pulldownView.setLayoutParams(params);

        if (getPulldownViewProvider() != null) {
            pullRefreshView(0);
        }
    }

    /**
     * computeScroll applies the Y values as header top margins.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mScroller.startScroll(startX, startY, dx, dy, duration);
        invalidate();
    }

    @Override
    public void stopRefresh() {
        // Records the time on the provider, returns to READY, then hides with the provider
        // notified.
        mPulldownViewProdiver.setLastUpdateTime(System.currentTimeMillis());
        onBackToReady();
        hideRefreshView(true);
    }

}
