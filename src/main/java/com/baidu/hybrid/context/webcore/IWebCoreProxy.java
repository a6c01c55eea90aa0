/*
 * Abstracts the web view the engine drives, so the rest of the code never touches a concrete
 * kernel type. Navigation, script execution, lifecycle and settings all go through this interface.
 * The kernel's events come back through the IWebChromeClientProxy and IWebViewClientProxy
 * installed with the two setters.
 */
package com.baidu.hybrid.context.webcore;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import com.baidu.hybrid.context.view.ScrollWebView;
import com.baidu.hybrid.context.webcore.IWebChromeClientProxy;
import com.baidu.hybrid.context.webcore.IWebCoreProxy;
import com.baidu.hybrid.context.webcore.IWebSettingsProxy;
import com.baidu.hybrid.context.webcore.IWebViewClientProxy;
import com.baidu.hybrid.context.webcore.OnScrollListener;
import java.util.Map;
import java.util.Objects;

/** The web view the engine drives, whatever kernel it runs on. */
public interface IWebCoreProxy {
    boolean canGoBack();

    boolean canGoForward();

    void destroy();

    /**
     * Unlike the client callbacks, the script's result comes back through the platform
     * ValueCallback rather than IValueCallback.
     */
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    Context getContext();

    String getCurrentUrl();

    InputConnection getInputConnection();

    ViewGroup.LayoutParams getLayoutParams();

    String getOriginalUrl();

    ViewGroup getParent();

    int getScrollY();

    IWebSettingsProxy getSettings();

    String getTitle();

    /**
     * Returns the View that must be added to a layout; the interface itself does not extend View.
     */
    View getWebView();

    void goBack();

    void goForward();

    void loadJavasctiptCode(String code);

    void loadUrl(String url);

    /**
     * Same as the one-argument form, but also sends additionalHttpHeaders with the request.
     */
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void onPause();

    void onResume();

    void reload();

    void removeAllViews();

    void removeJavascriptInterface(String name);

    void scrollTo(int x, int y);

    void setOnScrollListener(OnScrollListener listener);

    void setScrollBarStyle(int style);

    void setTag(String tag);

    void setVisibility(int visibility);

    void setWebChromeClient(IWebChromeClientProxy webChromeClient);

    void setWebViewClient(IWebViewClientProxy webViewClient);

    void stopLoading();
}

