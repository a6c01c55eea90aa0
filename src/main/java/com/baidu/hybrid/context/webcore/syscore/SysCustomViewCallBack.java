/*
 * Adapts the platform custom-view callback to ICustomViewCallback, so that hiding a custom view
 * reaches the wrapped callback.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.webkit.WebChromeClient;

import com.baidu.hybrid.context.webcore.ICustomViewCallback;

public class SysCustomViewCallBack implements ICustomViewCallback {
	private WebChromeClient.CustomViewCallback callback;

	public SysCustomViewCallBack(
	        WebChromeClient.CustomViewCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onCustomViewHidden() {
		callback.onCustomViewHidden();
	}

}
