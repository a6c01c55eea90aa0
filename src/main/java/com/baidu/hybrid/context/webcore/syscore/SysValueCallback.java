/*
 * Adapts a platform ValueCallback to IValueCallback while keeping the value type T.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.webkit.ValueCallback;

import com.baidu.hybrid.context.webcore.IValueCallback;

public class SysValueCallback<T> implements IValueCallback<T> {
	private ValueCallback<T> callback;

	public SysValueCallback(ValueCallback<T> callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onReceiveValue(T value) {
		// A null wrapped callback is allowed, and the value is then dropped instead of throwing.
		if (null != callback) {
			callback.onReceiveValue(value);
		}
	}

}
