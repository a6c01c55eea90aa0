/*
 * Wraps a refreshable view in a LinearLayout with a header and a footer loading layout that
 * negative padding keeps out of sight, and turns drags at an edge into scrolling of this layout.
 * Touches pass from onInterceptTouchEvent or onTouchEvent through startDragIfPulled into
 * pullEvent. pullEvent scrolls at 1/FRICTION of the finger distance and moves the state between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH. Lifting the finger in RELEASE_TO_REFRESH with a listener
 * set enters REFRESHING. setState is the single dispatcher to the layouts and the listener, and
 * currentMode picks which of the two layouts every step uses. onRefreshComplete shows the
 * completed label, and closeRunnable then resets after smoothScrollDelay.
 */
package com.baidu.commonkit.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.commonkit.R;

/**
 * A refreshable view (list, web page, any scrolling view) with a loading layout before it and one
 * after it. Pulling past the start (or end) while the view is at its edge shows the layout;
 * releasing it beyond the layout's size starts a refresh and calls the OnRefreshListener, and
 * onRefreshComplete closes the layout again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The finger distance is divided by this. For example, a 100 px drag moves the layout 50 px.
     */
    static final float FRICTION = 2.0f;
    /**
     * Duration of every animated scroll started by smoothScrollTo.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /**
         * Maps an attribute value to a mode by ordinal, so 0 is DISABLED and 3 is BOTH. An
         * out-of-range value falls back to PULL_FROM_START.
         */
        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.ordinal() == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        /**
         * DISABLED and MANUAL_REFRESH_ONLY reject touch pulls and overscroll bounces. Refreshing
         * then happens only through setRefreshing.
         */
        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * MANUAL_REFRESH_ONLY counts here, so updateUIForMode adds a footer for it and
         * setRefreshing opens that footer.
         */
        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * REFRESHING comes from a released pull and MANUAL_REFRESHING from setRefreshing. isRefreshing
     * treats both alike.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onPullStartToRefresh(PullToRefreshBase<V> refreshView);

        void onPullEndToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 0: FlipLoadingLayout, 1: CustomLoadingLayout (attribute ptrAnimationStyle). */
    private int animationStyle;
    /**
     * The configured mode. It decides which layouts exist and which pulls may start.
     */
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The layout in use for the current pull or refresh. It is never BOTH: updateUIForMode maps
     * BOTH to PULL_FROM_START, and the drag and setRefreshing paths set only START or END. Every
     * check treats PULL_FROM_END as the footer and anything else as the header.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private final int touchSlop;
    /**
     * initial* is where the gesture began and last* is the latest tracked point. pullEvent
     * measures initial minus last, so the touch-slop distance is included in the pull.
     */
    private float lastMotionX, lastMotionY, initialMotionX, initialMotionY;
    private boolean isBeingDragged;
    private boolean scrollingWhileRefreshingEnabled;
    /**
     * Defaults to one second. A value of 0 or less makes onRefreshComplete reset at once.
     */
    private int smoothScrollDelay = 1000;
    private final Scroller scroller;

    protected T mRefreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    @SuppressWarnings("rawtypes")
    private OnRefreshListener onRefreshListener;
    /**
     * True while a posted closeRunnable is waiting. It survives detachment, so onAttachedToWindow
     * can post the close again after onDetachedFromWindow removed it.
     */
    private boolean closePending;

    /**
     * Clears the pending flag before the reset, so a reattach after the close does not post the
     * close a second time.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closePending = false;
            setState(State.RESET);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context, new DecelerateInterpolator());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            // The default of 1 maps to PULL_FROM_START.
            mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
            // Read before init so that createLoadingLayout, called from init, sees the chosen
            // style.
            animationStyle = a.getInteger(R.styleable.PullToRefresh_ptrAnimationStyle, 0);
            a.recycle();
        }
        init(context, attrs);
    }

    /**
     * This constructor skips the attributes, so animationStyle stays 0 and flip layouts are built.
     */
    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context, new DecelerateInterpolator());
        init(context, null);
    }

    /**
     * Orientation is set before any child is added. createRefreshableView runs inside the
     * superclass constructor, so subclass fields are not yet initialised when it runs; the header
     * and footer are created only after it. updateUIForMode then places them around the wrapper.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        mRefreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Calls LinearLayout's addView directly with index -1, which appends. The header is
        // inserted later at index 0.
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END);
        updateUIForMode();
    }

    /**
     * Any style other than 1 gives the flip layout.
     */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode) {
        if (animationStyle == 1) {
            return new CustomLoadingLayout(context, mode, getPullToRefreshScrollDirection());
        }
        return new FlipLoadingLayout(context, mode, getPullToRefreshScrollDirection());
    }

    /** Creates the view that scrolls inside this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view shows its first item in full, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item in full, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    /**
     * Setting the same mode again does nothing, so the header and footer are not removed and
     * re-added.
     */
    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    /** Takes any listener: a page loader listens to its list and to its empty view alike. */
    @SuppressWarnings("rawtypes")
    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public int getSmoothScrollDelay() {
        return smoothScrollDelay;
    }

    /** Time in ms that the completed header stays open after onRefreshComplete. */
    public void setSmoothScrollDelay(int smoothScrollDelay) {
        this.smoothScrollDelay = smoothScrollDelay;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Opens the header and starts a refresh as if the user had pulled; notifies the listener if asked. */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // The header is used unless the mode shows only a footer. PULL_FROM_END and
            // MANUAL_REFRESH_ONLY open the footer; BOTH, PULL_FROM_START and DISABLED open the
            // header.
            currentMode = mode.showHeaderLoadingLayout() || !mode.showFooterLoadingLayout()
                    ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            // Ignored while a refresh is running. doScroll reaches onRefreshing through the
            // varargs of setState.
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends a refresh: the loading layout shows its completed state, then closes after the delay. */
    public final void onRefreshComplete() {
        // Does nothing unless refreshing. The state stays refreshing until closeRunnable or the
        // direct reset runs, so touches are still blocked during the delay.
        if (isRefreshing()) {
            LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
            layout.resetRefreshComplete();
            onRefreshCompleteImpl(currentMode);
            // A second call before the close cancels the earlier post and restarts the delay, so
            // only one close is ever waiting.
            removeCallbacks(closeRunnable);
            closePending = smoothScrollDelay > 0;
            if (closePending) {
                postDelayed(closeRunnable, smoothScrollDelay);
            } else {
                setState(State.RESET);
            }
        }
    }

    /** Lets a subclass show its own completed state (e.g. the loading views inside a list). */
    protected void onRefreshCompleteImpl(Mode mode) {
    }

    /**
     * Only REFRESHING and MANUAL_REFRESHING read params, and they default to scrolling when none
     * are passed. Setting the current state again repeats its actions.
     */
    final void setState(State state, final boolean... params) {
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length == 0 || params[0]);
                break;
            default:
                break;
        }
    }

    /** Shows the refreshing state, keeps the layout open and calls the listener. */
    @SuppressWarnings("unchecked")
    protected void onRefreshing(boolean doScroll) {
        // A negative scroll shows the header and a positive one the footer. For example, a 60 px
        // header is held fully open at -60.
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        layout.refreshing();
        if (doScroll) {
            int size = layout.getContentSize();
            smoothScrollTo(currentMode == Mode.PULL_FROM_END ? size : -size);
        }
        if (onRefreshListener != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener.onPullEndToRefresh(this);
            } else {
                onRefreshListener.onPullStartToRefresh(this);
            }
        }
    }

    /** Closes the layouts and brings them back to their first state. */
    protected void onReset() {
        // Resets both layouts whichever one was used, then animates back to 0.
        isBeingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    /** Adds and removes the header and footer after a change of mode. */
    protected void updateUIForMode() {
        // Each layout is removed before it may be re-added, so it never has two parents. The
        // header goes at index 0 before the wrapper and the footer at the end.
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The padding must follow the new set of layouts, or a removed layout would still leave a
        // gap.
        refreshLoadingViewsSize();
        // The first pull under BOTH starts on the header until a drag chooses otherwise.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wrapper takes this layout's own size, so that the layouts lie outside it until pulled.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        // The wrapper is given this layout's full size along the pull axis, so the list fills the
        // view while the header and footer sit in the negative padding outside it.
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL ? lp.height != h : lp.width != w) {
            if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
                lp.height = h;
            } else {
                lp.width = w;
            }
            // Posted rather than run inline, so the new size and padding are applied after the
            // current layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    refreshableViewWrapper.requestLayout();
                    refreshLoadingViewsSize();
                }
            });
        }
    }

    /** Hides the header and footer behind negative padding; scrolling shows them. */
    protected final void refreshLoadingViewsSize() {
        // The layouts are measured with UNSPECIFIED to get their natural size. For example, a 60
        // px header in vertical mode gives a top padding of -60, and scrolling to -60 reveals it.
        int header = mode.showHeaderLoadingLayout() ? measureLayout(headerLayout) : 0;
        int footer = mode.showFooterLoadingLayout() ? measureLayout(footerLayout) : 0;
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            setPadding(getPaddingLeft(), -header, getPaddingRight(), -footer);
        } else {
            setPadding(-header, getPaddingTop(), -footer, getPaddingBottom());
        }
    }

    private int measureLayout(LoadingLayout layout) {
        layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL
                ? layout.getMeasuredHeight() : layout.getMeasuredWidth();
    }

    /**
     * BOTH is ready at either edge. DISABLED and MANUAL_REFRESH_ONLY are never ready.
     */
    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        final int action = event.getAction();
        // Up or cancel ends any drag and lets the child have the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event is intercepted and goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // While refreshing without scrolling enabled, moves are taken from the child so
                // the content stays still.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                startDragIfPulled(event);
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // The start point is recorded only at an edge. The drag check also tests
                    // readiness again, so a stale start point is never used away from an edge.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    /** Starts a drag once the finger has moved past the touch slop towards a layout that may show. */
    private void startDragIfPulled(MotionEvent event) {
        // For example, with a touch slop of 8 and a vertical view, moving from y=100 to y=112
        // while x shifts 3 gives a diff of 12. That is more than 8 and more than 3, so a positive
        // diff starts a header pull. A negative diff of the same size starts a footer pull.
        if (!isReadyForPull()) {
            return;
        }
        final float y = event.getY(), x = event.getX();
        final float diff, oppositeDiff;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            diff = x - lastMotionX;
            oppositeDiff = y - lastMotionY;
        } else {
            diff = y - lastMotionY;
            oppositeDiff = x - lastMotionX;
        }
        final float absDiff = Math.abs(diff);
        if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
            if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                isBeingDragged = true;
                if (mode == Mode.BOTH) {
                    currentMode = Mode.PULL_FROM_START;
                }
            } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                isBeingDragged = true;
                if (mode == Mode.BOTH) {
                    currentMode = Mode.PULL_FROM_END;
                }
            }
            // Only the last point moves to where the drag began. The initial point stays at the
            // down event, so the layout jumps by the slop already covered.
            if (isBeingDragged) {
                lastMotionY = y;
                lastMotionX = x;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        // Events are consumed without effect, so the gesture cannot reach anything else during the
        // refresh.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        // A down at a screen edge is not taken.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    // No child took the gesture, so onInterceptTouchEvent was not asked.
                    startDragIfPulled(event);
                }
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Claiming the down at an edge makes later moves arrive here even when no child
                // consumes them.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Released past the threshold with a listener set, the view starts refreshing
                    // and scrolls the layout open. Without a listener it falls through to RESET,
                    // unless a refresh is already running.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // Reached only when scrolling while refreshing is enabled. The layout snaps
                    // back to 0 and the refresh carries on.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Moves the layout with the finger (at half speed) and switches between pull and release states. */
    private void pullEvent() {
        final float initialMotionValue, lastMotionValue;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            initialMotionValue = initialMotionX;
            lastMotionValue = lastMotionX;
        } else {
            initialMotionValue = initialMotionY;
            lastMotionValue = lastMotionY;
        }
        final int newScrollValue;
        final int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            // For a header pull, starting at y=100 and now at y=220 gives min(-120, 0) = -120,
            // which becomes -60 after friction. Dragging the wrong way is clamped to 0, so the
            // layout never opens on the other side.
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = footerLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = headerLayout.getContentSize();
        }
        setHeaderScroll(newScrollValue);
        // While refreshing, the layout still follows the finger but the state and pull scale stay
        // as they are.
        if (newScrollValue != 0 && !isRefreshing()) {
            float scale = Math.abs(newScrollValue) / (float) Math.max(itemDimension, 1);
            (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).onPull(scale);
            // With 60 px of content, a scroll of -60 is still PULL_TO_REFRESH and -61 is
            // RELEASE_TO_REFRESH. Each state is set only when it changes, so the label hooks run
            // once per crossing.
            if (itemDimension >= Math.abs(newScrollValue)) {
                if (state != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    /** Scroll value: negative shows the header, positive the footer. */
    protected final void setHeaderScroll(int value) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        // Stops any running animation at its current point. No new animation starts when the view
        // is already at the target.
        int old = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        scroller.forceFinished(true);
        if (old != scrollValue) {
            if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                scroller.startScroll(old, 0, scrollValue - old, 0, SMOOTH_SCROLL_DURATION_MS);
            } else {
                scroller.startScroll(0, old, 0, scrollValue - old, SMOOTH_SCROLL_DURATION_MS);
            }
            // Invalidating makes the framework call computeScroll, which steps the scroller frame
            // by frame.
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Applies each scroller step and asks for another frame until the scroller reports it has
        // finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A close that was interrupted by detaching is posted again with the full delay.
        if (closePending) {
            removeCallbacks(closeRunnable);
            postDelayed(closeRunnable, smoothScrollDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves closePending set, so reattaching can post the close again.
        removeCallbacks(closeRunnable);
        super.onDetachedFromWindow();
    }
}
