/*
 * Adapts a platform JsPromptResult to IJsPromptResultProxy, so confirming a JavaScript prompt with
 * a value completes the wrapped result.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.webkit.JsPromptResult;

import com.baidu.hybrid.context.webcore.IJsPromptResultProxy;

public class SysJsPromptResult implements IJsPromptResultProxy {
	private JsPromptResult result;

	public SysJsPromptResult(JsPromptResult result) {
		super();
		this.result = result;
	}

	@Override
	public void confirm(String value) {
		result.confirm(value);
	}

}
