package com.baidu.hybrid.scheme;

import android.content.Intent;

/** Set by the host app to rewrite (or drop, by returning null) a page intent before it is mapped. */
@Deprecated
public interface SchemeInterceptor {
    Intent intentInterceptor(Intent intent);
}
