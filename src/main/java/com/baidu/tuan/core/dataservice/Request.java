package com.baidu.tuan.core.dataservice;

import android.net.Uri;

/** A request of a data service, named by its url. */
public interface Request {
    Uri uri();

    String url();
}
