/*
 * Describes a GET request for a cacheable resource, carrying the URL to fetch, a separate URL to
 * key the cache on, a MIME type and extra headers. The stream class sets expireTime from the
 * response headers before it stores the body.
 */
package com.baidu.hybrid.service.resources;

import com.baidu.hybrid.context.webcore.ResourceResponse;
import com.baidu.hybrid.utils.MD5Tool;
import com.baidu.tuan.core.dataservice.http.impl.BasicHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BasicResourceRequest extends BasicHttpRequest {

    public String cacheKey;
    public String mimeType;
    public long expireTime;
    public String cacheUrl;

    public BasicResourceRequest(String url, String cacheUrl, String mimeType, List<NameValuePair> headers) {
        // Every resource request is sent as a GET.
        super(url, "GET", null, headers);
        this.cacheUrl = cacheUrl;
        this.mimeType = mimeType;
    }

    public abstract ResourceResponse getResponse();

    public String getCacheKey() {
        // The MD5 of cacheUrl is computed once and kept, so a later change to cacheUrl does not
        // change the key; it is null while cacheUrl is null.
        if (cacheKey == null && cacheUrl != null) {
            cacheKey = MD5Tool.md5(cacheUrl.getBytes());
        }
        return cacheKey;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Called by the stream just before a cache put, with an absolute time in milliseconds.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }
}
