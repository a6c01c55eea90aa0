/*
 * Callbacks that each take a request session: accept gives a yes or no, the rest return an action
 * id, extension text, string extras and notes built from cache-hit and error.
 */
package com.baidu.tuan.core.dataservice.mapi;

import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;

import java.util.Map;

public interface MApiStatistics {
    public boolean accept(DefaultMApiService.Session session);
    
    public String actionId(DefaultMApiService.Session session);

    public String actionExt(DefaultMApiService.Session session);

    public Map<String, String> extraInfo(DefaultMApiService.Session session);
    
    public Map<String, Object> notes(DefaultMApiService.Session session, boolean cacheHit, String err);
}
