package com.baidu.tuan.core.dataservice.cache.impl;

import com.baidu.tuan.core.dataservice.cache.CacheResponse;

/** Bytes from a cache with their time; time -1 and no bytes when nothing is stored. */
public class BlobCacheResponse implements CacheResponse {
    private final long time;
    private final byte[] result;
    private final Object error;

    public BlobCacheResponse(long time, byte[] result, Object error) {
        this.time = time;
        this.result = result;
        this.error = error;
    }

    @Override
    public long time() {
        return time;
    }

    @Override
    public Object result() {
        return result;
    }

    @Override
    public Object error() {
        return error;
    }
}
