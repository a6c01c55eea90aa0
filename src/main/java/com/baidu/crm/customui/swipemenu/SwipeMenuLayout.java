/*
 * Lays out a content child followed by menu children placed off one side. It reveals the menus by
 * scrolling itself horizontally under the finger, then animates to fully open or closed on
 * release. Measuring sizes the layout to the first child's width and the tallest child's height,
 * and adds the other children's widths into the swipe range. The static viewCache and
 * touchInProgress are shared by every instance, so one view at a time is tracked as open and a
 * DOWN arriving while a touch is tracked is refused or passed through.
 */
package com.baidu.crm.customui.swipemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.baidu.crm.customui.R;

/**
 * 侧滑删除布局
 * <pre>
 * NOTES:
 *   当最外层指定宽或高时, 只有布局的主体部分(最外层第一个子布局)会撑开父布局, 后面的侧滑菜单会扩充主体部分;
 * </pre>
 */

public class SwipeMenuLayout extends ViewGroup {

    /**
     * When true, this view and its children are made clickable during measuring, and the intercept
     * branches return true instead of deferring to ViewGroup.
     */
    public boolean breakTouch = true; // boolean variable to intercept the event
    public boolean swipeEnable;

    public ValueAnimator openAnimator;
    public ValueAnimator closeAnimator;

    /**
     * The instance whose menu was last opened; set by openMenu and cleared by closeMenu,
     * closeIfCurrent and detaching.
     */
    public static SwipeMenuLayout viewCache;
    /**
     * Set on an accepted DOWN and cleared on UP or CANCEL, across all instances.
     */
    public static boolean touchInProgress;

    public boolean iosStyle;
    public boolean ignoreTouch;
    public boolean leftSwipe; // left slide or right slide, default left slide

    public View firstChild;
    /**
     * Scroll distance past which a slow release opens the menu: 40% of maxSwipeDistance.
     */
    public int swipeThreshold;
    public int touchSlop;
    /**
     * Set only when an open or close animation ends, so it lags behind the scroll position while
     * animating.
     */
    public boolean menuOpen;
    public boolean hasMoved;
    public boolean clickable = true;
    public int maxSwipeDistance;
    public int maxChildHeight;

    public PointF lastPoint = new PointF();
    public PointF downPoint = new PointF();

    public VelocityTracker velocityTracker;
    public int activePointerId;
    public int maxFlingVelocity;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        swipeEnable = true;
        iosStyle = true;
        leftSwipe = true;
        // Each flag keeps its true default unless the attributes give it.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyle, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.SwipeMenuLayout_swipeEnable) {
                swipeEnable = a.getBoolean(attr, true);
            } else if (attr == R.styleable.SwipeMenuLayout_ios) {
                iosStyle = a.getBoolean(attr, true);
            } else if (attr == R.styleable.SwipeMenuLayout_leftSwipe) {
                leftSwipe = a.getBoolean(attr, true);
            }
        }
        a.recycle();
    }

    public final void addVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    public final void cancelAnimators() {
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attr) {
        return new MarginLayoutParams(getContext(), attr);
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // consume event
        if (breakTouch) {
            setClickable(true);
        }

        // All derived sizes are rebuilt on each pass because children may have changed visibility
        // or size.
        maxSwipeDistance = 0;
        maxChildHeight = 0;
        int width = 0;
        int height = 0;
        boolean usingMatchParent = true;

        int childCount = getChildCount();

        boolean ifNeedRemeasure = false; // if need remeasure match_parent child
        int measuredWidth, measuredHeight;
        // Match_parent children need a second pass only when the parent did not fix this view's
        // height, since only then is the final height known after the first pass.
        usingMatchParent = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);

            // consume event
            if (breakTouch) {
                childView.setClickable(true);
            }

            if (childView.getVisibility() != GONE) {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                measuredWidth = childView.getMeasuredWidth();
                measuredHeight = childView.getMeasuredHeight();
                maxChildHeight = Math.max(maxChildHeight, measuredHeight);
                if (usingMatchParent && lp.height == LayoutParams.MATCH_PARENT) {
                    ifNeedRemeasure = true;
                }

                // Example: visible children 360, 120 and 80 px wide give a width of 360 plus
                // padding, maxSwipeDistance 200 and swipeThreshold 80.
                if (i > 0) {
                    maxSwipeDistance += childView.getMeasuredWidth();
                } else {
                    firstChild = childView;
                    width = measuredWidth;
                }
            }
        }

        width += getPaddingLeft() + getPaddingRight();
        height = maxChildHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
        swipeThreshold = 4 * maxSwipeDistance / 10;
        if (ifNeedRemeasure) {
            remeasureMatchParent(childCount, widthMeasureSpec);
        }
    }

    public final void remeasureMatchParent(int childCount, int parentWidthMeasureSpec) {
        int measuredHeight;
        int childHeightMeasureSpec;
        int oldWidth;

        measuredHeight = getMeasuredHeight();
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE)
                continue;

            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            // Measured again at exactly this view's final height. lp.width is swapped for the
            // first-pass width so the child keeps the width it already got, then restored.
            if (lp.height == LayoutParams.MATCH_PARENT) {
                oldWidth = lp.width;
                lp.width = childView.getMeasuredWidth();
                measureChildWithMargins(childView, parentWidthMeasureSpec, 0, childHeightMeasureSpec, 0);
                lp.width = oldWidth;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Both edges start at the left padding. For left swipes the menus follow the content to
        // the right; otherwise each menu is placed leftward of the previous one, outside the
        // content's left edge.
        int left = 0 + getPaddingLeft();
        int right = 0 + getPaddingLeft();
        View childView;
        for (int i = 0; i < childCount; ++i) {
            childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                if (i == 0) {
                    childView.layout(left, getPaddingTop(), left + childView.getMeasuredWidth(), getPaddingTop() + childView.getMeasuredHeight());
                    left += childView.getMeasuredWidth();
                } else {
                    // Example with left padding 0, content 360 and menus 120 then 80. A left swipe
                    // puts the menus at 360–480 and 480–560, revealed by scrollX up to 200. A
                    // right swipe puts them at -120–0 and -200 to -120, revealed by scrollX down
                    // to -200.
                    if (leftSwipe) {
                        childView.layout(left, getPaddingTop(), left + childView.getMeasuredWidth(), getPaddingTop() + childView.getMeasuredHeight());
                        left += childView.getMeasuredWidth();
                    } else {
                        childView.layout(right - childView.getMeasuredWidth(), getPaddingTop(), right, getPaddingTop() + childView.getMeasuredHeight());
                        right -= childView.getMeasuredWidth();
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnable) {
            addVelocity(ev);
            VelocityTracker velocityTracker = this.velocityTracker;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    hasMoved = false;

                    // 初始化标志位
                    clickable = true;
                    ignoreTouch = false;

                    // A DOWN that arrives while a touch is already tracked, here or in another
                    // instance, is refused when breakTouch is set, so two items can't be swiped at
                    // once.
                    if (touchInProgress) {
                        if (breakTouch)
                            return false;
                        return super.dispatchTouchEvent(ev);
                    }
                    touchInProgress = true;

                    // 记录触摸点坐标
                    lastPoint.set(ev.getRawX(), ev.getRawY());
                    downPoint.set(ev.getRawX(), ev.getRawY());

                    // 关闭已打开的菜单
                    if (viewCache != null) {
                        // A touch on one item while another is open closes the other one. With
                        // iosStyle, the rest of this gesture then does not swipe and is
                        // intercepted from the children.
                        if (viewCache != this) {
                            viewCache.closeMenu();
                            ignoreTouch = iosStyle;
                        }
                        // 请求父布局不拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // The first pointer's id is used later to read its velocity.
                    activePointerId = ev.getPointerId(0);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (ignoreTouch)
                        return super.dispatchTouchEvent(ev);

                    //检测左右滑动
                    float dis = lastPoint.x - ev.getRawX();
                    //水平滑动时请求父布局不拦截事件
                    if (breakTouch && (Math.abs(dis) > 10 || Math.abs(getScrollX()) > 10)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    //是否是点击事件
                    if (Math.abs(dis) > touchSlop) {
                        clickable = false;
                    }
                    scrollBy((int) (dis), 0); //滑动使用scrollBy

                    //越界修正
                    if (leftSwipe) {
                        if (getScrollX() < 0) {
                            scrollTo(0, 0);
                        }
                        if (getScrollX() > maxSwipeDistance) {
                            scrollTo(maxSwipeDistance, 0);
                        }
                    } else {
                        if (getScrollX() < -maxSwipeDistance) {
                            scrollTo(-maxSwipeDistance, 0);
                        }

                        if (getScrollX() > 0) {
                            scrollTo(0, 0);
                        }
                    }
                    lastPoint.set(ev.getRawX(), ev.getRawY());
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (Math.abs(ev.getRawX() - downPoint.x) > touchSlop) {
                        hasMoved = true;
                    }

                    //当水平滑动事件不是自己处理的，我们不去处理
                    if (!ignoreTouch) {
                        //处理快速滑动
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float xVelocity = velocityTracker.getXVelocity(activePointerId);
                        if (Math.abs(xVelocity) > 1000) {
                            if (xVelocity < -1000) {
                                if (leftSwipe) {
                                    openMenu();
                                } else {
                                    closeMenu();
                                }
                            } else {
                                if (leftSwipe) {
                                    closeMenu();
                                } else {
                                    openMenu();
                                }
                            }
                        } else {
                            //按滑动距离决定打开或关闭
                            if (Math.abs(getScrollX()) > swipeThreshold) {
                                openMenu();
                            } else {
                                closeMenu();
                            }
                        }
                    }
                    // The tracker is released on every UP or CANCEL and obtained again by
                    // addVelocity on the next event.
                    recycleVelocityTracker();
                    touchInProgress = false;
                }
                break;
                default:
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // Once the finger has moved past the touch slop horizontally from the DOWN
                    // point, the children stop receiving the gesture.
                    if (Math.abs(event.getRawX() - downPoint.x) > touchSlop) {
                        if (breakTouch)
                            return true;
                        return super.onInterceptTouchEvent(event);
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    //菜单展开时点击内容区域, 关闭菜单并拦截事件
                    if (leftSwipe) {
                        // When the menu is open past the slop, a release over the still visible
                        // content closes it if the gesture was a tap, and the content does not get
                        // the release. For a 400 px wide view scrolled by 200, that means x below
                        // 200.
                        if (getScrollX() > touchSlop && (event.getX() < (getWidth() - getScrollX()))) {
                            if (clickable) {
                                closeMenu();
                            }
                            if (breakTouch)
                                return true;
                            return super.onInterceptTouchEvent(event);
                        }
                    } else {
                        if ((-getScrollX()) > touchSlop && (event.getX() > (-getScrollX()))) {
                            if (clickable) {
                                closeMenu();
                            }
                            if (breakTouch)
                                return true;
                            return super.onInterceptTouchEvent(event);
                        }
                    }

                    // A release after a horizontal move past the slop is intercepted, so the child
                    // does not treat the drag as a click.
                    if (hasMoved) {
                        if (breakTouch)
                            return true;
                        return super.onInterceptTouchEvent(event);
                    }
                }
                break;
                default:
                    break;
            }

            // 忽略本次触摸时拦截子布局的事件
            if (ignoreTouch) {
                if (breakTouch)
                    return true;
                return super.onInterceptTouchEvent(event);
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // 如果Item已经打开, 则不进行响应长按事件;
        if (Math.abs(getScrollX()) > touchSlop) {
            return false;
        }

        return super.performLongClick();
    }

    public void openMenu() {
        // viewCache is claimed at once, but menuOpen becomes true only when the animation ends.
        viewCache = this;
        if (firstChild != null) {
            firstChild.setLongClickable(false);
        }
        // Stops any running animation so two animators don't scroll the view at once; the new one
        // starts from the current scrollX.
        cancelAnimators();
        openAnimator = ValueAnimator.ofInt(getScrollX(), leftSwipe ? maxSwipeDistance : -maxSwipeDistance);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        // The overshoot briefly scrolls past the open position before settling.
        openAnimator.setInterpolator(new OvershootInterpolator());
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuOpen = true;
            }
        });
        openAnimator.setDuration(300).start();
    }

    public void closeMenu() {
        viewCache = null;
        // Long-click is given back whenever the menu closes.
        if (firstChild != null) {
            firstChild.setLongClickable(true);
        }
        cancelAnimators();
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        closeAnimator.setInterpolator(new AccelerateInterpolator());
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                menuOpen = false;
            }
        });
        closeAnimator.setDuration(300).start();
    }

    public void closeIfCurrent() {
        // Snaps to closed with no animation, unlike closeMenu.
        if (this == viewCache) {
            cancelAnimators();
            viewCache.scrollTo(0, 0);
            viewCache = null;
        }
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the shared static reference if this view held it, so a later DOWN on another item
        // does not try to close a detached view.
        if (this == viewCache) {
            viewCache.closeMenu();
            viewCache = null;
        }
        super.onDetachedFromWindow();
    }

    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    public void setBreakTouch(boolean breakTouch) {
        this.breakTouch = breakTouch;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }
}
