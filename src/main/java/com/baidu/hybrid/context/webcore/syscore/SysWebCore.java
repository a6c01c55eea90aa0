/*
 * Adapts an Android system WebView to the framework's IWebCoreProxy interface, so framework code
 * drives pages through this object instead of the view. The constructor binds one WebView for its
 * whole life, wraps its settings, and installs this class's own view and chrome client wrappers.
 * Framework callbacks supplied later are handed into those wrappers, which pass this object back
 * to them. Most methods forward straight to the WebView, some gated on API level or on the view
 * being a ScrollWebView. After destroy() the view reference is null.
 */
package com.baidu.hybrid.context.webcore.syscore;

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

/**
 * @ClassName: SysWebCore.java
 * @Description: 代理WebView模块，使对框架内对WebView的操作符合代理的。
 *
 */
public class SysWebCore implements IWebCoreProxy {
	
	static {
		// Runs once when the class loads; the platform requires whole-document drawing to be
		// enabled before any WebView is created, so it cannot move into the constructor, which
		// receives an existing view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebView.enableSlowWholeDocumentDraw();
		}
	}
	
	private WebView webView;
	private SysWebSettings webSettings;
	
	private SysWebChromeClient webChromeClient;
	private SysWebViewClient webViewClient;
	
	public SysWebCore(WebView webView) {
		Objects.requireNonNull(webView, "WebView cannot be null");
		this.webView = webView;
		// Settings are wrapped once here and the same wrapper is returned by every getSettings()
		// call.
		webSettings = new SysWebSettings(webView.getSettings());
		
		// The WebView is given this class's own client; a framework client set later through
		// setWebViewClient is stored inside it, and this class never replaces the WebView's client
		// afterwards.
		webViewClient = new SysWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		
		webChromeClient = new SysWebChromeClient(this);
		webView.setWebChromeClient(webChromeClient);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 开启WebView的第三方cookie选项
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
	}

	@Override
	public boolean canGoBack() {
		
		return webView.canGoBack();
	}

	@Override
	public boolean canGoForward() {
		
		return webView.canGoForward();
	}
	
	@Override
	public void destroy() {
		
		// Destroys the view and drops references; most later calls dereference a null field and
		// throw NullPointerException, while getContext() returns null instead.
		webView.destroy();
		webView = null;
		webChromeClient = null;
		webViewClient = null;
	}

	@Override
	public void evaluateJavascript(String script,
		ValueCallback<String> resultCallback) {
		
		// Below KitKat the script is not run and resultCallback is never invoked, so callers must
		// not wait on it there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript(script, resultCallback);
		}
	}

	@Override
	public Context getContext() {
		
		if (webView != null) {
			return webView.getContext();
		}
		
		return null;
	}

	@Override
	public String getCurrentUrl() {
		// Reads the current entry from a copied back/forward list; the result is null when no page
		// has been loaded yet.
		String url = null;
		WebBackForwardList list = webView.copyBackForwardList();
		if (null != list && null != list.getCurrentItem()){
			url = list.getCurrentItem().getUrl();
		}
		return url;
	}

	@Override
	public InputConnection getInputConnection() {
		// Only a ScrollWebView exposes an input connection; a plain WebView yields null.
		if (webView instanceof ScrollWebView){
			return ((ScrollWebView)webView).getInputConnection();
		}
		return null;
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		
		return webView.getLayoutParams();
	}

	@Override
	public String getOriginalUrl() {
		
		return webView.getOriginalUrl();
	}

	@Override
	public ViewGroup getParent() {
		
		// Null while the view is detached; the cast assumes any parent is a ViewGroup.
		return (ViewGroup)webView.getParent();
	}

	@Override
	public int getScrollY() {
		
		return webView.getScrollY();
	}

	@Override
	public IWebSettingsProxy getSettings() {
		
		return webSettings;
	}

	@Override
	public String getTitle() {
		
		return webView.getTitle();
	}

	@Override
	public View getWebView() {
		
		return webView;
	}

	@Override
	public void goBack() {
		
		webView.goBack();
	}

	@Override
	public void goForward() {
		
		webView.goForward();
	}

	@Override
	public void loadJavasctiptCode(String code) {
		
		// From KitKat the code is evaluated with no result callback; earlier it is handed to
		// loadUrl, so the string must then be in a form loadUrl runs as script.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript(code, null);
		} else {
			webView.loadUrl(code);
		}
	}

	@Override
	public void loadUrl(String url) {
		
		webView.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		webView.loadUrl(url, additionalHttpHeaders);
	}
	
	@Override
	public void onPause() {
		
		webView.onPause();
	}

	@Override
	public void onResume() {
		
		webView.onResume();
	}

	@Override
	public void reload() {
		
		webView.reload();
	}

	@Override
	public void removeAllViews() {
		
		webView.removeAllViews();
	}

	@Override
	public void removeJavascriptInterface(String name) {
		
		webView.removeJavascriptInterface(name);
	}

	@Override
	public void scrollTo(int x, int y) {
		
		webView.scrollTo(x, y);
	}

	@Override
	public void setOnScrollListener(final OnScrollListener listener) {
		// A plain WebView has no scroll hook here, so the listener is silently dropped.
		if (webView instanceof ScrollWebView){
			((ScrollWebView)webView).setOnScrollListener(listener);
		}
	}

	@Override
	public void setScrollBarStyle(int style) {
		
		webView.setScrollBarStyle(style);
	}

	@Override
	public void setTag(String tag) {
		
		webView.setTag(tag);
	}

	@Override
	public void setVisibility(int visibility) {
		
		webView.setVisibility(visibility);
	}

	@Override
	public void setWebChromeClient(IWebChromeClientProxy webChromeClient) {
		// Only the wrapper's target changes; the WebView keeps the SysWebChromeClient installed in
		// the constructor.
		this.webChromeClient.setWebChromeClientProxy(webChromeClient);
	}

	@Override
	public void setWebViewClient(IWebViewClientProxy webViewClient) {
		
		// Passing null makes SysWebViewClient fall back to the WebViewClient defaults for every
		// callback.
		this.webViewClient.setWebViewClientProxy(webViewClient);
	}

	@Override
	public void stopLoading() {
		
		webView.stopLoading();
	}
}
