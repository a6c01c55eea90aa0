/*
 * Adapts the platform SslErrorHandler to ISslErrorHandlerProxy. Through the wrapped handler, the
 * caller either cancels the load or proceeds despite the certificate error.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.webkit.SslErrorHandler;

import com.baidu.hybrid.context.webcore.ISslErrorHandlerProxy;

public class SysSslErrorHandler implements ISslErrorHandlerProxy {
	private SslErrorHandler handler;

	public SysSslErrorHandler(SslErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public void cancel() {
		handler.cancel();
	}

	@Override
	public void proceed() {
		handler.proceed();
	}

}
