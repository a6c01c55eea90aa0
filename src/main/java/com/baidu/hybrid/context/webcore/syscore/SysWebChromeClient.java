/*
 * Bridges the platform WebChromeClient to an optional IWebChromeClientProxy. Each platform
 * argument is wrapped in the matching Sys adapter, and the IWebCoreProxy is passed in place of the
 * WebView. With a proxy set, the boolean callbacks fall back to the superclass only when the proxy
 * returns false. Showing and hiding a custom view go to the proxy alone, while progress and
 * geolocation prompts reach both the proxy and the superclass. With no proxy, most callbacks use
 * the superclass defaults, and the file chooser methods do nothing beyond returning false. The
 * proxy can be swapped at any time through its setter.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.hybrid.context.webcore.IWebChromeClientProxy;
import com.baidu.hybrid.context.webcore.IWebCoreProxy;

public class SysWebChromeClient extends WebChromeClient {
	/**
	 * May be null; every method checks it before use.
	 */
	private IWebChromeClientProxy webChromeClient;
	/**
	 * Handed to the proxy instead of the raw WebView, so proxy code works only with the core
	 * abstraction.
	 */
	private IWebCoreProxy webCore;

	public SysWebChromeClient(IWebCoreProxy webCore) {
		this(webCore, null);
	}

	public SysWebChromeClient(IWebCoreProxy webCore,
	        IWebChromeClientProxy webChromeClient) {
		super();
		this.webCore = webCore;
		this.webChromeClient = webChromeClient;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (null != this.webChromeClient) {
			return webChromeClient.getVideoLoadingProgressView();
		}
		return super.getVideoLoadingProgressView();
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// The proxy gets the first chance. True means it handled the message, so the superclass is
		// skipped and true goes back to the platform.
		if ((null == this.webChromeClient) || !webChromeClient
		        .onConsoleMessage(new SysConsoleMessage(consoleMessage))) {
			return super.onConsoleMessage(consoleMessage);
		}
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
	        GeolocationPermissions.Callback callback) {
		// Unlike the custom-view callbacks, the superclass is called here whether or not the proxy
		// was notified.
		if (null != this.webChromeClient) {
			webChromeClient.onGeolocationPermissionsShowPrompt(origin,
			        new SysGeolocationPermissionsCallback(callback));
		}
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public void onHideCustomView() {
		// With a proxy, only the proxy handles hiding and the superclass default is skipped.
		if (null != this.webChromeClient) {
			webChromeClient.onHideCustomView();
		} else {
			super.onHideCustomView();
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
	        JsResult result) {
		// If there is no proxy or the proxy returns false, the superclass decides and its result
		// is returned. If the proxy returns true, the alert counts as handled.
		if ((null == this.webChromeClient) || !webChromeClient.onJsAlert(
		        webCore, url, message, new SysJsResult(result))) {
			return super.onJsAlert(view, url, message, result);
		}
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
	        String defaultValue, JsPromptResult result) {
		// Same fallback as onJsAlert. The proxy confirms the prompt through the SysJsPromptResult
		// wrapper.
		if ((null == this.webChromeClient)
		        || !webChromeClient.onJsPrompt(webCore, url, message,
		                defaultValue, new SysJsPromptResult(result))) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (null != this.webChromeClient) {
			// The proxy is told first, and then the superclass is called in every case.
			webChromeClient.onProgressChanged(webCore, newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (null != this.webChromeClient) {
			// The proxy receives the raw view but a wrapped callback, which it must invoke to hide
			// the view. The superclass is skipped in this case.
			webChromeClient.onShowCustomView(view,
			        new SysCustomViewCallBack(callback));
		} else {
			super.onShowCustomView(view, callback);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
	        ValueCallback<Uri[]> filePathCallback,
	        FileChooserParams fileChooserParams) {
		// Without a proxy this stays false, telling the platform that no chooser is shown. The
		// proxy's return value is passed back unchanged.
		boolean result = false;
		if (null != this.webChromeClient) {
			result = webChromeClient.onShowFileChooser(webCore,
			        new SysValueCallback<Uri[]>(filePathCallback),
			        new SysFileChooserParams(fileChooserParams));
		}
		return result;
	}

	/**
	 * Not an override. These openFileChooser overloads match the hidden callbacks that older
	 * WebView versions look up for file inputs, so their signatures must stay exactly as they are.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if (null != webChromeClient) {
			webChromeClient.openFileChooser(webCore,
			        new SysValueCallback<Uri>(uploadMsg));
		}
	}

	/**
	 * Variant that also passes the accept type from the page's file input.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
	        String acceptType) {
		if (null != webChromeClient) {
			webChromeClient.openFileChooser(webCore,
			        new SysValueCallback<Uri>(uploadMsg), acceptType);
		}
	}

	/**
	 * Variant that also passes the capture hint. Like the others, it does nothing without a proxy.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
	        String acceptType, String capture) {
		if (null != webChromeClient) {
			webChromeClient.openFileChooser(webCore,
			        new SysValueCallback<Uri>(uploadMsg), acceptType, capture);
		}
	}

	/**
	 * The new proxy is used from the next callback on. Passing null restores the fallback
	 * behaviour.
	 */
	public void setWebChromeClientProxy(IWebChromeClientProxy webCoreClient) {
		this.webChromeClient = webCoreClient;
	}
}
