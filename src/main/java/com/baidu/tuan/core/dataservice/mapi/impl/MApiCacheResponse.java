package com.baidu.tuan.core.dataservice.mapi.impl;

import com.baidu.tuan.core.dataservice.cache.impl.BlobCacheResponse;

/** A cached MApi answer: its raw bytes, the bean parsed from them, and the time it was stored. */
public class MApiCacheResponse extends BlobCacheResponse {
    private final Object bean;

    public MApiCacheResponse(long time, byte[] raw, Object bean, Object error) {
        super(time, raw, error);
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }
}
