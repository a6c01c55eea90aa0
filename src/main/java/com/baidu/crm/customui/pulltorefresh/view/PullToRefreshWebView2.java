/*
 * Extends a pull-to-refresh WebView so the page's own script decides when pulling is allowed.
 * createRefreshableView registers jsCallback with the page under the name "ptr". Each
 * isReadyForPullStart or isReadyForPullEnd check calls a page function and then answers from the
 * matching AtomicBoolean.
 */
package com.baidu.crm.customui.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PullToRefreshWebView2 extends PullToRefreshWebView {

    public JsValueCallback jsCallback;
    public final AtomicBoolean readyForPullDown = new AtomicBoolean(false);
    public final AtomicBoolean readyForPullUp = new AtomicBoolean(false);

    public PullToRefreshWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = super.createRefreshableView(context, attrs);
        jsCallback = new JsValueCallback();
        webView.addJavascriptInterface(jsCallback, "ptr");
        return webView;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // loadUrl runs the script asynchronously, so the value returned is the one stored before
        // this call, not the result of the script just started.
        getRefreshableView().loadUrl("javascript:isReadyForPullUp();");
        return readyForPullUp.get();
    }

    @Override
    public boolean isReadyForPullStart() {
        getRefreshableView().loadUrl("javascript:isReadyForPullDown();");
        return readyForPullDown.get();
    }

    public final class JsValueCallback {
    }

}
