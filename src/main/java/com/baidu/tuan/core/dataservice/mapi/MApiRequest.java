/*
 * Extends HttpRequest with mutable method, URL and input, the class and parser used to turn the
 * reply into a result, common parameters, a cache URL, a session and a default cache mode.
 */
package com.baidu.tuan.core.dataservice.mapi;

import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;

import java.io.InputStream;
import java.util.List;

public interface MApiRequest extends HttpRequest {
    
    public void setMethod(String method);
    
    public void setUrl(String url);

    public void setInput(InputStream inputStream);
    
    public Class<?> resultClazz();
    
    public void setResultParser(MApiResultParser mapiParser);
    
    public MApiResultParser parser();
    
    @Override
    public InputStream input();
    
    /**
     * The creator supplies the shared name-value pairs that get appended to this request.
     */
    public void appendBasicParams(BasicParamsCreator basicParamsCreator);
    
    public List<String> params();

    public void setCacheUrl(String cacheUrl);
    
    public String cacheUrl();
    
    DefaultMApiService.Session session();

    public void setResultClazz(Class<?> clazz);

    /**
     * ErrnoInterceptMApiService reads this to decide whether a cached finish keeps the handler
     * registered.
     */
    public CacheType defaultCacheType();
}
