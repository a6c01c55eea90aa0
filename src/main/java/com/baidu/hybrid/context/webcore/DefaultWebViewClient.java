/*
 * Gives neutral answers for each web-view-client callback: no request interception, no URL
 * override, empty page and error callbacks, and SSL errors cancelled.
 */
package com.baidu.hybrid.context.webcore;

import android.graphics.Bitmap;
import android.net.http.SslError;

/** An {@link IWebViewClientProxy} that does what the web view does by default. */
public class DefaultWebViewClient implements IWebViewClientProxy {
    @Override
    public void onPageStarted(IWebCoreProxy view, String url, Bitmap favicon) {
    }

    @Override
    public ResourceResponse shouldInterceptRequest(IWebCoreProxy view, String url) {
        return null;
    }

    @Override
    public void onReceivedSslError(IWebCoreProxy view, ISslErrorHandlerProxy handler, SslError error) {
        // Cancelling stops loading a page whose certificate check failed, rather than proceeding
        // past the error.
        handler.cancel();
    }

    @Override
    public void onPageFinished(IWebCoreProxy view, String url) {
    }

    @Override
    public void onReceivedError(IWebCoreProxy view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(IWebCoreProxy view, String url) {
        // Returning false lets the web view load the url itself.
        return false;
    }
}
