/*
 * Extends the HTTP response with a cache flag, the parsed result, the raw bytes, a message object
 * and a runloop value.
 */
package com.baidu.tuan.core.dataservice.mapi;

import com.baidu.tuan.core.dataservice.http.HttpResponse;

/**
 * An HTTP response.
 */
public interface MApiResponse extends HttpResponse {
    /**
     * 是否取自缓存
     */
    public boolean isCache();
    
    /**
     * 获得解析后的数据
     */
    public Object result();

    /**
     * 原始数据
     */
    public byte[] rawData();

    public MApiMsg message();
    
    public long runloop();
}
