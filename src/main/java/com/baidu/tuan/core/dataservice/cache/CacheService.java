package com.baidu.tuan.core.dataservice.cache;

import com.baidu.tuan.core.dataservice.DataService;
import com.baidu.tuan.core.dataservice.Request;

/** A store of answers keyed by request. */
public interface CacheService extends DataService<Request, CacheResponse> {
    Object get(Request request);

    long getTime(Request request);

    boolean put(Request request, Object response, long timestamp);

    void remove(Request request);

    /** Moves the stored time of an entry; false when there is none. */
    boolean touch(Request request, long timestamp);

    void clear();

    long size();
}
