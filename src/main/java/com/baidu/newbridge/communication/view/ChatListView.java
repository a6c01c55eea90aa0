/*
 * Chat message list with a loading header on top and a 20dp spacer footer below. Scrolling the
 * header into view calls the top listener's onRefresh, but only when the tag_first flag is true
 * (set through setHasMore) and no top load is running. isLoadingTop stays true until
 * selectPosition is called with a nonzero position. setIsScrollBottom(true) asks for one scroll to
 * the end after the next global layout: scrollToLatest first jumps near the end, then
 * smooth-scrolls.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.view.pageloader.BridgeLoadingLayout;

/**
 * 聊天的listView
 *
 */
public class ChatListView extends ListView {

    /**
     * Created in init and starts as GONE; onScroll ignores it until setHeaderVisible(true) makes
     * it VISIBLE.
     */
    public BridgeLoadingLayout headerLayout;
    public OnScrollTopListener scrollTopListener;
    /**
     * Set in onScroll just before onRefresh and cleared only by selectPosition with a nonzero
     * position; while true, every further top load is blocked.
     */
    public boolean isLoadingTop; // 标记是否正在加载头部
    /**
     * Read by the global layout listener, which scrolls and resets it, so one request causes one
     * scroll.
     */
    public boolean isScrollBottom; // 标记是否需要滚动到底部
    public View footView;
    /**
     * Refreshed with the two fields below each time scrolling goes idle; scrollToLatest reads it
     * to decide whether to jump first.
     */
    public int lastVisiblePosition;
    public int scrollOffset;
    public int firstVisiblePosition;

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public View getFootView() {
        return footView;
    }

    public final void init(Context context) {
        //添加一个头部布局
        headerLayout = new BridgeLoadingLayout(context);
        // Puts the header in its refreshing state before hiding it, so it already shows loading
        // when later made visible.
        headerLayout.refreshing();
        headerLayout.setVisibility(GONE);
        addHeaderView(headerLayout);

        //添加底部布局
        footView = new View(context);
        // The footer only adds empty space after the last row; its height is 20dp converted to
        // pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(10, ScreenUtil
                .dip2px(context, 20.0F));
        footView.setLayoutParams(params);
        addFooterView(footView);

        //监听布局结束的事件
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reset after scrolling so later layout passes, such as new rows or keyboard
                // changes, don't pull the list down again.
                if (isScrollBottom) {
                    scrollToLatest();
                    isScrollBottom = false;
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollOffset = getScrollY();
                    firstVisiblePosition = getFirstVisiblePosition();
                    lastVisiblePosition = getLastVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Holds the Boolean from setHasMore and is null until the first delayed
                // setFirstFlag runs; the cast below unboxes it.
                Object first = getTag(R.id.tag_first);
                if (first == null) {
                    return;
                }
                if (!(boolean) first) {
                    return;
                }
                if (headerLayout == null || headerLayout.getVisibility() != VISIBLE) {
                    return;
                }
                if (isLoadingTop) {
                    return;
                }
                int[] pos = new int[2];
                headerLayout.getLocationOnScreen(pos);
                int[] listPos = new int[2];
                getLocationOnScreen(listPos);

                int heightMeasure = headerLayout.getMeasuredHeight();
                // Fires when the header sits below the screen top, has been measured, and its
                // bottom edge is at or below the list's top. Example: list top at 200 and header
                // height 120 at y=100 gives 220 >= 200, so it loads; at y=50 it gives 170 < 200,
                // so nothing happens.
                if (pos[1] > 0 && heightMeasure > 0 && pos[1] + heightMeasure >= listPos[1]) {
                    if (scrollTopListener != null) {
                        // Set before onRefresh so the many onScroll callbacks during the load
                        // return early.
                        isLoadingTop = true;
                        headerLayout.setFakeLoading(false);
                        headerLayout.refreshing();
                        scrollTopListener.onRefresh();
                    }
                }
            }
        });
    }

    /**
     * Example: with 40 rows and lastVisiblePosition 10, 30 > 5, so it jumps to row 35 and the
     * smooth scroll covers only a few rows. lastVisiblePosition 0 means no idle scroll was
     * recorded yet, so no jump happens. scrollToBottom is posted to run after the selection's
     * layout.
     */
    public void scrollToLatest() {
        if (getAdapter() != null) {
            //距离底部超过5条时，先定位到倒数第5条
            if (getAdapter().getCount() - lastVisiblePosition > 5 && lastVisiblePosition > 0) {
                setSelection(getAdapter().getCount() - 5);
            }
        }
        post(this::scrollToBottom);
    }

    /**
     * getCount here includes the header and footer rows added in init. The second smooth scroll
     * 100 ms later reads the count again at that time.
     */
    private void scrollToBottom() {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            smoothScrollToPosition(getAdapter().getCount());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollToPosition(getAdapter().getCount());
                }
            }, 100);
        }
    }

    /**
     * Position 0 is the header row, so it is skipped, and isLoadingTop then stays true.
     */
    public void selectPosition(int position) {
        if (position == 0) {
            return;
        }
        setSelection(position);
        isLoadingTop = false;
    }


    /**
     * Jumps to the end with no animation and no near-end step, unlike scrollToLatest.
     */
    public void scrollToEnd() {
        if (getAdapter() != null) {
            setSelection(getAdapter().getCount());
        }
    }

    public void setHeaderVisible(boolean visible) {
        if (visible) {
            headerLayout.setPadding(0, 0, 0, 0);
            headerLayout.setVisibility(VISIBLE);
        } else {
            // Besides GONE, the header gets a negative top padding of 58dp; showing it resets the
            // padding to zero.
            headerLayout.setPadding(0, -1 * ScreenUtil.dip2px(getContext(), 58.0F), 0, 0);
            headerLayout.setVisibility(GONE);
        }
    }

    public void setHasMore(boolean hasMore) {
        // The flag changes only after 300 ms, so onScroll calls in that window still see the old
        // value.
        postDelayed(() -> setFirstFlag(hasMore), 300);
    }

    private void setFirstFlag(boolean first) {
        setTag(R.id.tag_first, first);
    }

    public void setIsScrollBottom(boolean isScrollBottom) {
        this.isScrollBottom = isScrollBottom;
    }

    public void setOnScrollTopListener(OnScrollTopListener scrollTopListener) {
        this.scrollTopListener = scrollTopListener;
    }

    public interface OnScrollTopListener {
        void onRefresh();
    }

}
