/*
 * Wraps a platform JsResult so kernel-neutral code holding an IJsResultProxy can confirm or cancel
 * a page's JavaScript dialog.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.webkit.JsResult;

import com.baidu.hybrid.context.webcore.IJsResultProxy;

/** The platform's JsResult behind {@link IJsResultProxy}. */
public class SysJsResult implements IJsResultProxy {
	private final JsResult result;

	public SysJsResult(JsResult result) {
		this.result = result;
	}

	@Override
	public void confirm() {
		result.confirm();
	}

	@Override
	public void cancel() {
		result.cancel();
	}
}
