/*
 * Plugs a WebView into PullToRefreshBase by supplying the view and the two edge tests that decide
 * when a pull may begin.
 */
package com.baidu.crm.customui.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;

/**
 * A WebView that refreshes when pulled at the top of its page (or past its bottom).
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    @Override
    public boolean isReadyForPullStart() {
        // At the top exactly when the page is not scrolled at all.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Page height in CSS pixels times the zoom scale gives view pixels. For example, 1000 × 2
        // = 2000; with a view 800 high, the end is reached once scrollY is 1200.
        float contentHeight = mRefreshableView.getContentHeight() * mRefreshableView.getScale();
        return mRefreshableView.getScrollY() >= Math.floor(contentHeight) - mRefreshableView.getHeight();
    }
}
