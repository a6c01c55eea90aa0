/*
 * Prefetches data for app tabs and holds each response in a static map keyed by URL until a caller
 * takes it. prefetchForTab starts requests through one shared BNJSRequest. Each success reaches
 * dataCallback, which stores the response through putCache. popCache removes an entry as it reads
 * it, so a stored response is handed out once unless it is stored again. invalidateAndRefetch
 * drops an entry and requests it again, but only for the landing page path.
 */
package com.baidu.newbridge.bnjs.prefech;

import android.text.TextUtils;

import com.baidu.newbridge.bnjs.prefech.request.BNJSRequest;

import java.util.HashMap;
import java.util.Map;

public class BNJSPrefetchManger {

    public static Map<String, String> cache = new HashMap<>();

    public BNJSRequest request;

    public BNJSRequestDataCallback dataCallback= (url, resp) -> {
        putCache(url, resp);
    };

    public static BNJSPrefetchManger instance;

    public static synchronized BNJSPrefetchManger getInstance(){
        if(instance == null){
            instance = new BNJSPrefetchManger();
        }
        return instance;
    }

    public BNJSPrefetchManger(){
        this.request = new BNJSRequest(null);
    }

    public static void putCache(String url, String resp) {
        cache.put(url, resp);
    }


    public String popCache(String url) {
        String resp = cache.remove(url);
        // An empty stored response is treated as absent and returned as null.
        if (TextUtils.isEmpty(resp)) {
            return null;
        }
        return resp;
    }

    public void prefetchForTab(String tab) {
        switch (tab) {
            case "memberCenter":
                request.fetchLandingPage(dataCallback);
                break;
            case "studyCenter":
                request.fetchBannerConfig(dataCallback);
                request.fetchCourseList(dataCallback);
                break;
            default:
                break;
        }
    }

    public void removeCache(String url) {
        if (cache.containsKey(url)) {
            cache.remove(url);
        }
    }

    public void invalidateAndRefetch(String url) {
        removeCache(url);
        if ("/aff/getLandingPage".equals(url)) {
            request.fetchLandingPage(dataCallback);
        }
    }

}
