package com.baidu.tuan.core.dataservice.image.impl;

import com.baidu.tuan.core.dataservice.impl.BasicRequest;

/**
 * An image to load: its url, the cache it is kept in (1 short-lived, 2 long-lived) and whether
 * only the cache may answer.
 */
public class ImageRequest extends BasicRequest {
    public static final int TYPE_THUMBNAIL = 1;
    public static final int TYPE_PHOTO = 2;

    public final int type;
    public final boolean cacheOnly;

    public ImageRequest(String url, int type, boolean cacheOnly) {
        super(url);
        this.type = type;
        this.cacheOnly = cacheOnly;
    }
}
