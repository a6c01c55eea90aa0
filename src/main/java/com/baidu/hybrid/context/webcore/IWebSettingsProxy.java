/*
 * Exposes the web view settings the engine changes as plain booleans, ints and strings. Code that
 * configures a page therefore stays the same whatever kernel sits behind
 * IWebCoreProxy.getSettings.
 */
package com.baidu.hybrid.context.webcore;

import android.os.Build;
import android.webkit.WebSettings;
import com.baidu.hybrid.context.webcore.IWebSettingsProxy;

/** Settings of the web view. */
public interface IWebSettingsProxy {
    /**
     * Pairs with setUserAgentString: reading first lets a caller extend the current user agent
     * instead of replacing it.
     */
    String getUserAgentString();

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean flag);

    void setAllowUniversalAccessFromFileURLs(boolean flag);

    void setBlockNetworkImage(boolean flag);

    void setBuiltInZoomControls(boolean enabled);

    void setCacheMode(int mode);

    void setDatabaseEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    void setDomStorageEnabled(boolean flag);

    void setGeolocationEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setJavaScriptEnabled(boolean flag);

    void setLoadWithOverviewMode(boolean overview);

    void setMixedContentMode(int mode);

    void setSaveFormData(boolean save);

    void setSavePassword(boolean save);

    void setSupportMultipleWindows(boolean support);

    void setSupportZoom(boolean support);

    void setUseWideViewPort(boolean use);

    void setUserAgentString(String ua);
}

