package com.baidu.tuan.core.dataservice.cache;

import com.baidu.tuan.core.dataservice.Response;

/** A cached answer and the time it was stored. */
public interface CacheResponse extends Response {
    long time();
}
