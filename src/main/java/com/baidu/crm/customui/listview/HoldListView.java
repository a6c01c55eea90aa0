/*
 * Wraps a ScrollListView, a page loading view and an overlay pop layout, all inflated from one
 * layout, and forwards adapter, divider, loading-style and scroll-to-bottom settings to the list.
 * Each first-visible-item event from the list calls updatePopPosition. That method compares the
 * screen Y of popHeadLayout with the recorded resting Y of popLayout, then moves popView between
 * the two so it sticks over the list once its header scrolls up. Scroll-to-bottom callbacks pass
 * through triggerScrollBottom, which drops them while loadAll is set or scrollBottomEnable is
 * cleared. popLayoutY is shared state, and zero there means no resting position has been recorded
 * yet.
 */
package com.baidu.crm.customui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.loading.PageLoadingView;

public class HoldListView extends FrameLayout {
    public ScrollListView scrollListView;
    //popLayout在屏幕上的Y位置
    public int popLayoutY = 0;
    public PageLoadingView pageLoadingView;
    public BridgeBaseAdapter adapter;
    /**
     * Overlay container that holds popView while it is pinned and is GONE otherwise; its first
     * nonzero screen Y becomes popLayoutY.
     */
    public FrameLayout popLayout;
    /**
     * Container in the list's header where popView rests; updatePopPosition does nothing while
     * this is null.
     */
    public FrameLayout popHeadLayout;
    /**
     * After each move, this view is a child of exactly one of popHeadLayout and popLayout.
     */
    public View popView;
    // 是否为全部加载
    public boolean loadAll = false;
    //滑动至底部，监听是否开启
    public boolean scrollBottomEnable = true;
    //popView状态变化监听
    public OnPopStateChangeListener popStateChangeListener;

    public HoldListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HoldListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Checks the flags each time the list reports the bottom, so setLoadAll or
     * setScrollBottomEnable take effect without registering the listener again.
     */
    private void triggerScrollBottom(ListScrollListener scrollListener) {
        if (!loadAll && scrollListener != null && scrollBottomEnable) {
            scrollListener.onScrollBottom();
        }
    }

    private int getFirstViewY(){
        View firstView = scrollListView.getChildAt(scrollListView.getFirstVisiblePosition());
        if (firstView == null) {
            return 0;
        }
        return firstView.getBottom();
    }

    /**
     * Decides whether popView should be pinned, from the header's current screen Y compared with
     * the overlay's resting Y; the notifier gets true when pinning and false when restoring.
     */
    public final void updatePopPosition() {
        // header view没有创建，不记录popLayout 位置
        if (popHeadLayout == null) {
            return;
        }
        //适配器渲染未完成情况下，不处理
        if (scrollListView.getAdapter() == null
                || scrollListView.getAdapter().getCount() == 0) {
            return;
        }
        //记录popView静止时在屏幕的Y位置
        if (popLayoutY == 0) {
            // Recorded only once the overlay reports a nonzero Y; while it is still zero this is
            // retried on every call.
            int[] location = new int[2];
            popLayout.getLocationOnScreen(location);
            popLayoutY = location[1];
        }
        //获取新的popView位置
        int[] location = new int[2];
        popHeadLayout.getLocationOnScreen(location);
        int newPopY = location[1];
        // A header Y of zero is treated as not placed yet, so no move is made.
        if (newPopY == 0) {
            return;
        }
        //不为初始位置
        if (popLayoutY != 0 && newPopY < popLayoutY && popView != null) {
            //从"header变回popmodelView"
            if (popHeadLayout.getChildCount() > 0) {
                // The child-count checks make each move happen once per crossing. Example: with
                // popLayoutY 300, a header scrolled to 250 pins popView, and a header back at 320
                // restores it. Removing before adding matters because addView throws for a child
                // that already has a parent.
                popHeadLayout.removeAllViews();
                popLayout.addView(popView);
                popLayout.setVisibility(View.VISIBLE);
                if(popStateChangeListener != null) {
                    popStateChangeListener.onPopStateChanged(true);
                }
            }
        } else if(popLayoutY != 0 && newPopY >=  popLayoutY && popView != null){
            //从"popmodelView变回header"
            if (popLayout.getChildCount() > 0) {
                // popView leaves the overlay before it is added to the header, keeping a single
                // parent.
                popLayout.removeAllViews();
                popLayout.setVisibility(View.GONE);
                popHeadLayout.addView(popView);
                if(popStateChangeListener != null) {
                    popStateChangeListener.onPopStateChanged(false);
                }
            }
        }
    }

    public final void initViews(Context context) {
        // With attachToRoot true the returned view is this FrameLayout, so the lookups below
        // search its newly inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.search_listview_layout, this, true);
        scrollListView = (ScrollListView)rootView.findViewById(R.id.listView);
        popLayout = (FrameLayout)rootView.findViewById(R.id.pop_layout);
        pageLoadingView = (PageLoadingView) rootView.findViewById(R.id.page_load);
        scrollListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only the first-visible-item event is handled here; every other callback keeps its empty
        // default.
        scrollListView.setOnListEventListener(new OnListEventListener() {
            @Override
            public void onFirstVisibleItem(int pos) {
                updatePopPosition();
            }
        });
        // Style 0 fixes the footer loading look and turns off the automatic choice that
        // applyLoadStyle makes for -1.
        scrollListView.setViewLoadStyle(0);
    }

    public BridgeBaseAdapter getAdapter() {
        return adapter;
    }

    public View getPopHeadLayout() {
        return popHeadLayout;
    }

    public View getPopView() {
        return popView;
    }

    public ScrollListView getScrollListView() {
        return scrollListView;
    }

    public void setAdapter(BridgeBaseAdapter adapter) {
        // Stored here as well, so getAdapter returns the caller's adapter rather than whatever the
        // list reports, which can be a header-wrapping adapter once a footer is added.
        this.adapter = adapter;
        scrollListView.setAdapter(adapter);
    }

    public void setDividerHeight(int height) {
        scrollListView.setDividerHeight(height);
    }

    public void setListScrollListener(ListScrollListener scrollListener) {
        // Replaces any bottom listener set on the list earlier; the wrapper sends every bottom
        // event through the loadAll and enable checks.
        scrollListView.setListScrollListener(()-> {
            this.triggerScrollBottom(scrollListener);
        });
    }

    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public void setOnPopStateChangeListener(OnPopStateChangeListener l) {
        this.popStateChangeListener = l;
    }

    /**
     * The cast requires pageLoadingView's parent in the inflated layout to be a LinearLayout;
     * requestLayout applies the changed margin.
     */
    public void setPageLoadTop(int topMargin) {
        ((LinearLayout.LayoutParams)pageLoadingView.getLayoutParams()).topMargin = topMargin;
        pageLoadingView.requestLayout();
    }
    /**
     * 设置滑动到底部加载下一页，开启与否，默认开启
     * */
    public void setScrollBottomEnable(boolean enable) {
        this.scrollBottomEnable = enable;
    }

    public void setViewLoadStyle(int loadingStyle) {
        scrollListView.setViewLoadStyle(loadingStyle);
    }
}
