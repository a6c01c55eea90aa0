package com.baidu.hybrid.context.webcore;

import android.webkit.SslErrorHandler;
import com.baidu.hybrid.context.webcore.ISslErrorHandlerProxy;

/** Proceeds or cancels a page load after an SSL error. */
public interface ISslErrorHandlerProxy {
    void cancel();

    void proceed();
}

