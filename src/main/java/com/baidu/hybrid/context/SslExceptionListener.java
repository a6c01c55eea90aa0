/*
 * Receives an SSL error together with a web core proxy and an SSL error handler proxy;
 * implementers supply sslException.
 */
package com.baidu.hybrid.context;

import android.net.http.SslError;

import com.baidu.hybrid.context.webcore.ISslErrorHandlerProxy;
import com.baidu.hybrid.context.webcore.IWebCoreProxy;
import com.baidu.hybrid.utils.NoProguard;

public interface SslExceptionListener extends NoProguard{
    public void sslException(IWebCoreProxy webcore,
                             ISslErrorHandlerProxy handler,
                             SslError error);
}
