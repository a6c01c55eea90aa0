/*
 * Carries a loaded image's pixel width and height and whether it came from a cache, alongside the
 * result and error that BasicResponse holds.
 */
package com.baidu.tuan.core.dataservice.image.impl;

import com.baidu.tuan.core.dataservice.impl.BasicResponse;

public class ImageResponse extends BasicResponse {

    public int width;
    public int height;
    public boolean fromCache;

    /**
     * With this constructor, width and height stay 0 and fromCache stays false.
     */
    public ImageResponse(Object result, Object error) {
        super(result, error);
    }

    public ImageResponse(Object result, Object error, int width, int height, boolean fromCache) {
        super(result, error);
        this.width = width;
        this.height = height;
        this.fromCache = fromCache;
    }

    public int imageHeight() {
        return height;
    }

    public int imageWidth() {
        return width;
    }

    public boolean isCache() {
        return fromCache;
    }

}
