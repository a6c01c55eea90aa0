/*
 * Extends ListView with a footer that holds a loading/error view, forwards scroll and touch events
 * to one OnListEventListener, fires a one-shot scroll-to-bottom callback, and fades a pop view in
 * or out by first visible position. Nested scrolling calls are forwarded to a
 * NestedScrollingChildHelper. Construction builds the helper and the loading view, then posts
 * setupFooter, so the footer and the scroll listener exist only after that queued task runs;
 * footer inserts made before then are posted too and run after it. The onScroll installed by
 * setupFooter drives the rest: it computes a pixel delta from the previous first-child snapshot,
 * runs handleScroll for bottom and pop logic, then notifies the event listener. applyLoadStyle
 * picks the loading view's style and padding before each error or no-data display.
 */
package com.baidu.crm.customui.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.customui.loading.ViewLoadingConfig;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.anim.AnimationUtils;

/**
 * 适配老sdk，包含NestScroll
 */
public class ScrollListView extends ListView  {
    /**
     * The pop view shows when the first visible position is above this value; init sets it to 1,
     * so the pop view appears from position 2.
     */
    public int scrollThreshold;
    /**
     * Tracks whether the pop view was last faded in, so handleScroll starts a fade only on a
     * change and not on every scroll callback.
     */
    public boolean popVisible;
    public ListScrollListener scrollListener;
    public OnClickListener errorClickListener;
    public LinearLayout footerLayout;
    public ViewLoading loadingView;
    /**
     * True while a bottom callback may fire. It is cleared after firing and set again only when
     * the list leaves the bottom, so each arrival gives one callback.
     */
    public boolean bottomNotified = true;
    /**
     * -1 lets applyLoadStyle choose from the adapter's count; 0, 1 and 2 force a style.
     */
    public int loadStyle = -1;
    public View popView;
    public boolean atBottom;
    /**
     * When false, both touch overrides return false without calling ListView, so the list neither
     * intercepts nor handles touches.
     */
    public boolean scrollEnabled = true;

    public OnListEventListener eventListener;
    /**
     * With the two fields below, this holds the previous onScroll snapshot (first visible
     * position, first child's height and top), which turns layout changes into a pixel delta.
     */
    public int firstVisibleIndex;
    public int firstChildHeight;
    public int firstChildTop;
    //兼容老版本
    public NestedScrollingChildHelper nestedScrollingHelper;

    public ScrollListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScrollListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the first child's top, which is zero or negative once that child is partly scrolled
     * off, and 0 when there are no children.
     */
    private int getScrollYDistance() {
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        return c.getTop();
    }

    /**
     * Posted fallback for insertIntoFooter; the view is dropped if the footer still does not
     * exist.
     */
    private void addToFooter(int index, View view) {
        if (footerLayout != null) {
            if (index < 0 || index > footerLayout.getChildCount()) {
                footerLayout.addView(view);
            } else {
                footerLayout.addView(view, index);
            }
        }
    }

    /**
     * This and the other nested overrides forward to the helper, which keeps the parent accepted
     * by startNestedScroll and reports the calls to it.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed,
                                        int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    /**
     * onTouchDown fires before onTouch for a down event, and onTouch receives every event before
     * the list handles it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (eventListener != null) {
                eventListener.onTouchDown();
            }
        }
        if (eventListener != null) {
            eventListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public ViewLoadingConfig getCopyConfig() {
        return loadingView.getCopyConfig();
    }

    public ViewLoading getViewLoading() {
        return loadingView;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * -1 falls outside the valid range, so the view is appended at the end.
     */
    public void appendToFooter(View view) {
        insertIntoFooter(view, -1);
    }

    /**
     * Indexes from 0 to the child count insert at that slot, and any other index appends. Before
     * setupFooter has run the insert is posted; since setupFooter was posted first from init, it
     * runs after the footer exists.
     */
    public final void insertIntoFooter(View view, int index) {
        if (footerLayout != null) {
            if (index >= 0 && index <= footerLayout.getChildCount()) {
                footerLayout.addView(view, index);
            } else {
                footerLayout.addView(view);
            }
        } else {
            post(() -> {
                addToFooter(index, view);
            });
        }
    }

    /**
     * Sets atBottom when the visible range passes the last content item. Example: 23 items with 1
     * header and 1 footer gives 21 content items, and first 15 plus 7 visible gives 22, which is
     * more than 21, so the list is at bottom. A list with no content items never counts as at
     * bottom.
     */
    public final void handleScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int contentItems = totalItemCount - this.getHeaderViewsCount() - this.getFooterViewsCount();
        if (firstVisibleItem + visibleItemCount > contentItems && contentItems > 0) {
            this.atBottom = true;
        } else {
            this.atBottom = false;
            this.bottomNotified = true;
        }

        // Fires once per arrival, because bottomNotified is reset only in the not-at-bottom branch
        // above.
        if (this.bottomNotified && this.atBottom && this.scrollListener != null) {
            this.scrollListener.onScrollBottom();
            this.bottomNotified = false;
        }
        int scrollTop = this.getScrollYDistance();

        // Example: with the threshold at 1, position 2 fades the pop view in and position 1 or 0
        // fades it out.
        if (firstVisibleItem > this.scrollThreshold) {
            if (!this.popVisible) {
                showPopView();
            }
        } else {
            //首个显示的item position位于阀值后才展示popView
            if (this.popVisible) {
                hidePopView();
            }

        }
    }

    /**
     * Creates the footer loading view hidden; an error click listener set before this point is
     * applied here, and setOnErrorClickListener applies later ones.
     */
    public final void initLoadingView(Context context) {
        this.loadingView = new ViewLoading(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.loadingView.setLayoutParams(layoutParams);
        this.loadingView.hide();
        if (this.errorClickListener != null) {
            this.loadingView.setErrorClick(this.errorClickListener);
        }

        int margin;
        // Called from init while loadStyle is still -1, so construction gives 20dp padding until
        // applyLoadStyle changes it.
        if (loadStyle == 1) {
            margin = ScreenUtil.dip2px(getContext(), 80f);
        } else {
            margin = ScreenUtil.dip2px(getContext(), 20f);
        }

        this.loadingView.setPadding(0, margin, 0, margin);
    }

    public void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * 关闭弹起的小headview
     * */
    public void hidePopView() {
        if (popView == null) {
            return;
        }
        // The popVisible flag set below stops handleScroll from restarting this fade on every
        // scroll event.
        AnimationUtils.startResourceAnimation(popView,R.anim.fadeout);
        this.popView.setVisibility(View.GONE);
        this.popVisible = false;
    }

    public final void init(Context context) {
        // Created first because the nested overrides, including setNestedScrollingEnabled below,
        // delegate to it.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        this.scrollThreshold = 1;
        initLoadingView(context);
        // Deferred to the message queue, so footer work and scroll events start only after
        // construction has finished.
        post(() -> {
            setupFooter();
        });
        // On older releases nested scrolling stays off in the helper.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
    }

    /**
     * Each call adds a new footer layout and replaces the scroll listener, so it runs once, from
     * the post in init.
     */
    public final void setupFooter() {
        footerLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(layoutParams);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.addView(loadingView);
        this.addFooterView(footerLayout);
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstChild = ScrollListView.this.getChildAt(0);
                int hv = 0;
                int firstY = 0;
                if (firstChild == null) {
                    hv = 0;
                    firstY = 0;
                } else {
                    hv = firstChild.getMeasuredHeight();
                    firstY = firstChild.getTop();
                }

                int scrollYDistance;
                // Pixel delta since the last callback, positive when content moves up. Same item:
                // previous top -10 and new top -30 give 20. Moving forward: previous top -40 and
                // height 100 with new top -20 give 20 - 40 + 100 = 80. Moving back: previous top
                // -10 with new child top -80 and height 100 give -(10 - 80 + 100) = -30.
                if (firstVisibleItem == firstVisibleIndex) {
                    scrollYDistance = firstChildTop - firstY;
                } else if (firstVisibleItem > firstVisibleIndex) {
                    scrollYDistance = Math.abs(firstY) + firstChildTop + firstChildHeight;
                } else {
                    scrollYDistance = (Math.abs(firstChildTop) + firstY + hv) * -1;
                }

                // Bottom detection and pop fading run before the event listener is told about the
                // scroll.
                ScrollListView.this.handleScroll(firstVisibleItem, visibleItemCount, totalItemCount);


                // The listener gets the first visible position, the visible count and the computed
                // delta, in this fixed order of three calls.
                if (eventListener != null) {
                    //第一个是数据模式
                    eventListener.onFirstVisibleItem(firstVisibleItem);
                    //第二个搜索模式
                    eventListener.onScrollPosition(firstVisibleItem, visibleItemCount);
                    //第三个所有模式
                    eventListener.onScrollOffset(firstVisibleItem, visibleItemCount, scrollYDistance);
                }

                // Updated only after the delta is computed and sent, since that delta reads the
                // previous values.
                firstChildHeight = hv;
                firstChildTop = firstY;
                firstVisibleIndex = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (eventListener != null) {
                    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                        eventListener.onScrollIdle();
                    } else {
                        eventListener.onScrollActive();
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit means ListView's own handling is skipped while scrolling is disabled.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setBackTopDistance(int distance) {
    }

    public void setCurrentConfig(ViewLoadingConfig config) {
        this.loadingView.setCurrentConfig(config);
    }

    public void setListScrollListener(ListScrollListener screenView) {
        this.scrollListener = screenView;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnErrorClickListener(OnClickListener errorClick) {
        this.errorClickListener = errorClick;
        if (this.loadingView != null) {
            this.loadingView.setErrorClick(errorClick);
        }

    }

    public void setOnListEventListener(OnListEventListener l) {
        this.eventListener = l;
    }

    public void setScrollEnabled(boolean enable) {
        this.scrollEnabled = enable;
    }

    /**
     * 0默认，1，局中，2，顶部
     */
    public void setViewLoadStyle(int loadingStyle) {
        this.loadStyle = loadingStyle;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    /**
     * For -1 it picks a style automatically. The adapter count includes headers and footers, so an
     * empty data set with 1 header and 1 footer gives 2 == 2 and style 1, while any data gives
     * style 0; with no adapter, style 1 is used.
     */
    public final void applyLoadStyle() {
        int style = loadStyle;
        if (loadStyle == -1) {
            if (this.getAdapter() != null) {
                int itemCount = getHeaderViewsCount() + getFooterViewsCount();
                if (this.getAdapter().getCount() == itemCount) {
                    style = 1;
                } else {
                    style = 0;
                }
            } else {
                style = 1;
            }
        }
        // Style 1 pads 80dp, style 2 pads 15dp, and every other value falls back to style 0 with
        // 20dp.
        if (style == 1) {
            loadingView.setStyle(1);
            int margin = ScreenUtil.dip2px(getContext(), 80);
            loadingView.setPadding(0, margin, 0, margin);

        } else if (style == 2) {
            loadingView.setStyle(2);
            int margin = ScreenUtil.dip2px(getContext(), 15);
            loadingView.setPadding(0, margin, 0, margin);
        } else {
            loadingView.setStyle(0);
            int margin = ScreenUtil.dip2px(getContext(), 20);
            loadingView.setPadding(0, margin, 0, margin);
        }
    }

    /**
     * Does nothing until a pop view is set; otherwise it fades in and records popVisible for
     * handleScroll.
     */
    public final void showPopView() {
        if (popView == null) {
            return;
        }
        AnimationUtils.startResourceAnimation(popView,R.anim.fadein);
        this.popView.setVisibility(View.VISIBLE);
        this.popVisible = true;
    }

    public void showErrorMessage(String text) {
        if (loadingView == null) {
            return;
        }
        // The style is chosen again here, so it reflects the adapter's count at the moment of
        // display.
        applyLoadStyle();
        loadingView.showError(text);
    }

    public void showNoDataMessage(String text) {
        if (loadingView == null) {
            return;
        }
        // Shows the same error state as showErrorMessage, with the given text.
        applyLoadStyle();
        this.loadingView.showError(text);
    }

    public void showLoading() {
        if (loadingView == null) {
            return;
        }
        applyLoadStyle();
        this.loadingView.hide();
    }

    /**
     * Re-applies the style only; it does not change what the loading view is showing.
     */
    public void refreshLoadStyle() {
        if (loadingView == null) {
            return;
        }
        applyLoadStyle();
    }

    public void setTopClickListener(OnClickListener listener) {
    }

}
