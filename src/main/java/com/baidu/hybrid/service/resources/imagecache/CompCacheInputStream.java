/*
 * Image stream that reports webp statistics and falls back to the original image when a webp
 * download fails. getDataFromUrl fetches through the base class, then refetches from the request's
 * cache URL when a webp attempt does not return 2xx. beforeWriteToCache reports size headers and
 * never blocks the write.
 */
package com.baidu.hybrid.service.resources.imagecache;

import android.text.TextUtils;

import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.service.resources.BasicResourceInputStream;

import java.util.HashMap;

public class CompCacheInputStream extends
        BasicResourceInputStream<CompCacheRequest, ImageCacheLruService> {
    public final static String HEADER_ORIGINAL_SIZE = "x-img-original-size";
    public final static String HEADER_THUMBNAIL_SIZE = "x-img-thumnail-size";

    public CompCacheInputStream(ImageCacheLruService cacheService, CompCacheRequest request) {
        super(cacheService, request);
    }

    @Override
    public boolean beforeWriteToCache(byte[] data) {
        //统计webp缓存体积用
        if (cacheService != null && headers != null && headers.size() > 0) {
            String original_size = headers.get(HEADER_ORIGINAL_SIZE),
                    thumbnail_size = headers.get(HEADER_THUMBNAIL_SIZE);
            if ("image/webp".equals(request.getMimeType()) && !TextUtils.isEmpty(original_size) && !TextUtils.isEmpty(thumbnail_size)) { //HEADER中有原始统计数据
                HashMap<String, Object> attrs = new HashMap<String, Object>();
                attrs.put("url", request.url());
                attrs.put("original_size", original_size);
                attrs.put("thumbnail_size", thumbnail_size);
                ServiceManager.instance().statisticsService().onEvent("webp", "size", null, attrs);
            }
        }
        return true;
    }

    @Override
    public int getDataFromUrl(String url) {
        int statusCode = super.getDataFromUrl(url);

        if ("image/webp".equals(request.getMimeType())) {
            //webp统计上报
            HashMap<String, Object> attrs = new HashMap<String, Object>();
            // Integer division groups status codes: 200 and 204 give 2, which is success, while
            // 304 gives 3 and 404 gives 4.
            attrs.put("success", (statusCode / 100) == 2);
            attrs.put("url", request.url());
            // Reported before any fallback, so the event describes only the webp attempt.
            ServiceManager.instance().statisticsService().onEvent("webp", "parsed", null, attrs);
        }

        if ((statusCode / 100) != 2 && "image/webp".equals(request.getMimeType()) && !TextUtils.isEmpty(request.getCacheUrl())) {
            //webp请求失败，改用原图地址请求
            closeAll();//关闭之前的请求流
            statusCode = super.getDataFromUrl(request.getCacheUrl());
        }

        return statusCode;
    }
}
