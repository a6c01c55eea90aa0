/*
 * Request for a component-cached image, served through the image cache service's
 * CompCacheInputStream. On API 21 and up the response also carries status 200, reason "cache" and
 * a Cache-Control header. A null cache URL falls back to the request URL, so the cache key is
 * never built from null.
 */
package com.baidu.hybrid.service.resources.imagecache;

import android.os.Build;

import com.baidu.hybrid.context.webcore.ResourceResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.service.resources.BasicResourceRequest;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class CompCacheRequest extends BasicResourceRequest {

    public CompCacheRequest(String url, String cacheUrl, String mimeType, List<NameValuePair> headers) {
        super(url, cacheUrl, mimeType, headers);

        if (cacheUrl == null) {
            this.cacheUrl = url;
        }
    }

    @Override
    public ResourceResponse getResponse() {
        //API 21以上带状态码和响应头返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HashMap<String, String> respHeaders = new HashMap<String, String>();
            respHeaders.put("Cache-Control", "86400");
            return new ResourceResponse(
                    getMimeType(), "UTF-8", 200, "cache", respHeaders,
                    ServiceManager.instance().imageCacheService().compCacheInputStream(this));
        } else {
            return new ResourceResponse(
                    getMimeType(), "UTF-8",
                    ServiceManager.instance().imageCacheService().compCacheInputStream(this));
        }
    }
}
