package com.baidu.commonkit.ui.pulltorefresh;

/**
 * Lets a refreshable view that scrolls past its edge by a fling (not by touch) bounce its
 * PullToRefreshBase's loading layout into sight and back.
 */
public final class OverScrollHelper {

    private OverScrollHelper() {
    }

    /**
     * Called from the refreshable view's overScrollBy with its deltas, offsets and scroll range.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        final int delta, scroll;
        if (view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL) {
            delta = deltaX;
            scroll = scrollX;
        } else {
            delta = deltaY;
            scroll = scrollY;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        if (isTouchEvent || !mode.permitsPullToRefresh() || view.isRefreshing()) {
            return;
        }
        final int newValue = delta + scroll;
        if (newValue < 0 && mode.showHeaderLoadingLayout()) {
            view.setHeaderScroll(Math.round(newValue / PullToRefreshBase.FRICTION));
            view.smoothScrollTo(0);
        } else if (newValue > scrollRange && mode.showFooterLoadingLayout()) {
            view.setHeaderScroll(Math.round((newValue - scrollRange) / PullToRefreshBase.FRICTION));
            view.smoothScrollTo(0);
        }
    }
}
