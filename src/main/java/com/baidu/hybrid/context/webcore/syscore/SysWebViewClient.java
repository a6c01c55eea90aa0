/*
 * Bridges WebView callbacks to an optional framework IWebViewClientProxy, passing the
 * IWebCoreProxy in place of the raw WebView. Each callback checks the proxy for null and otherwise
 * uses the WebViewClient defaults; the proxy can be swapped at any time through
 * setWebViewClientProxy.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.hybrid.context.webcore.IWebCoreProxy;
import com.baidu.hybrid.context.webcore.IWebViewClientProxy;
import com.baidu.hybrid.context.webcore.ResourceResponse;

public class SysWebViewClient extends WebViewClient {
	
	private IWebCoreProxy webCore;
	private IWebViewClientProxy webViewClient;
	
	public SysWebViewClient(IWebCoreProxy webCore) {
		
		this(webCore, null);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
		// The proxy hears of page finish before the default handler runs, whereas onPageStarted
		// runs the default first.
		if (webViewClient != null) {
			webViewClient.onPageFinished(webCore, url);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		super.onPageStarted(view, url, favicon);
		if (webViewClient != null) {
			webViewClient.onPageStarted(webCore, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
		String description, String failingUrl) {
		
		if (webViewClient != null) {
			webViewClient
				.onReceivedError(webCore, errorCode, description, failingUrl);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
		SslError error) {
		
		// With a proxy present the default handling, which cancels the load, is skipped, so the
		// proxy must settle the error through the wrapped handler.
		if (webViewClient != null) {
			webViewClient.onReceivedSslError(webCore, new SysSslErrorHandler(
				handler), error);
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	public void setWebViewClientProxy(IWebViewClientProxy webViewClient) {
		
		this.webViewClient = webViewClient;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		ResourceResponse response = null;
		if (webViewClient != null) {
			response = webViewClient.shouldInterceptRequest(webCore, url);
			// A null response means no interception and falls through to the default, letting the
			// WebView fetch the URL itself.
			if (response != null){
				return response.parseToWebResourceResponse();
			}
		}
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if (webViewClient != null) {
			// Only a true result from the proxy stops the WebView loading the URL; false defers to
			// the default.
			if (webViewClient.shouldOverrideUrlLoading(webCore, url)) {
				return true;
			}
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	public SysWebViewClient(IWebCoreProxy webCore,
		IWebViewClientProxy webViewClient) {
		
		super();
		this.webCore = webCore;
		this.webViewClient = webViewClient;
	}
	/**
	 * Lollipop-and-later form of interception, given the whole request rather than only its URL;
	 * it has the same null fall-through as the string overload.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		ResourceResponse response;
		if (webViewClient != null) {
			response = webViewClient.shouldInterceptRequest(webCore, request);
			if (response != null) {
				return response.parseToWebResourceResponse();
			}
		}
		return super.shouldInterceptRequest(view, request);
	}
}
