package com.baidu.hybrid.scheme;

import android.content.Context;
import android.content.Intent;

/** Set by the host app to rewrite (or drop, by returning null) a page intent before it is mapped. */
public interface NewSchemeInterceptor {
    Intent intentInterceptor(Context context, Intent intent);
}
