/*
 * Wraps another request and forwards every call of the request interface to it. When the delegate
 * is null, getters return a neutral value and setters do nothing, so the proxy's own code never
 * throws. The neutral value is null for object results, false for autoFallbackToHttp and MEDIUM
 * for priority.
 */
package com.baidu.tuan.core.dataservice.mapi;

import android.net.Uri;

import com.baidu.tuan.core.dataservice.http.HttpParams;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

public class MApiRequestProxy implements MApiRequest {
    /**
     * Public and not final, so it can be replaced after construction; every method reads it
     * afresh, so a new delegate takes effect on the next call.
     */
    public MApiRequest delegate;

    /**
     * A null argument is accepted and leaves the proxy in its do-nothing state.
     */
    public MApiRequestProxy(MApiRequest mApiRequest) {
        this.delegate = mApiRequest;
    }

    public void addHeader(String name, String value) {
        if (this.delegate != null) {
            this.delegate.addHeader(name, value);
        }
    }

    public void appendBasicParams(BasicParamsCreator basicParamsCreator) {
        // Also skips the call when the creator is null, so the delegate never receives a null
        // creator through this proxy.
        if (!(this.delegate == null || basicParamsCreator == null)) {
            this.delegate.appendBasicParams(basicParamsCreator);
        }
    }

    public boolean autoFallbackToHttp() {
        // The short-circuit yields false when there is no delegate, so fallback reads as off.
        return this.delegate != null && this.delegate.autoFallbackToHttp();
    }

    public String cacheUrl() {
        return this.delegate == null ? null : this.delegate.cacheUrl();
    }

    public CacheType defaultCacheType() {
        return this.delegate == null ? null : this.delegate.defaultCacheType();
    }

    public String getLastRequestUrl() {
        return this.delegate == null ? null : this.delegate.getLastRequestUrl();
    }

    public List<NameValuePair> headers() {
        return this.delegate == null ? null : this.delegate.headers();
    }

    public HttpParams httpParams() {
        return this.delegate == null ? null : this.delegate.httpParams();
    }

    public InputStream input() {
        return this.delegate == null ? null : this.delegate.input();
    }

    public String method() {
        return this.delegate == null ? null : this.delegate.method();
    }

    public List<String> params() {
        return this.delegate == null ? null : this.delegate.params();
    }

    public MApiResultParser parser() {
        return this.delegate == null ? null : this.delegate.parser();
    }

    public Priority priority() {
        // Unlike the other getters this never returns null: with no delegate it reports MEDIUM, so
        // callers comparing with higherThan or lowerThan still get a real priority.
        return this.delegate == null ? Priority.MEDIUM : this.delegate.priority();
    }

    public Class<?> resultClazz() {
        return this.delegate == null ? null : this.delegate.resultClazz();
    }

    public DefaultMApiService.Session session() {
        return this.delegate == null ? null : this.delegate.session();
    }

    public void setAutoFallbackToHttp(boolean autoFallbackToHttp) {
        if (this.delegate != null) {
            this.delegate.setAutoFallbackToHttp(autoFallbackToHttp);
        }
    }

    public void setCacheUrl(String cacheUrl) {
        if (this.delegate != null) {
            this.delegate.setCacheUrl(cacheUrl);
        }
    }

    public void setInput(InputStream inputStream) {
        if (this.delegate != null) {
            this.delegate.setInput(inputStream);
        }
    }

    public void setLastRequestUrl(String lastUrl) {
        if (this.delegate != null) {
            this.delegate.setLastRequestUrl(lastUrl);
        }
    }

    public void setMethod(String method) {
        if (this.delegate != null) {
            this.delegate.setMethod(method);
        }
    }

    public void setPriority(Priority priority) {
        if (this.delegate != null) {
            this.delegate.setPriority(priority);
        }
    }

    public void setResultClazz(Class<?> clazz) {
        if (this.delegate != null) {
            this.delegate.setResultClazz(clazz);
        }
    }

    public void setResultParser(MApiResultParser mApiResultParser) {
        if (this.delegate != null) {
            this.delegate.setResultParser(mApiResultParser);
        }
    }

    public void setUrl(String url) {
        if (this.delegate != null) {
            this.delegate.setUrl(url);
        }
    }

    public Uri uri() {
        // The uri and url are forwarded separately; the proxy does not derive one from the other.
        return this.delegate == null ? null : this.delegate.uri();
    }

    public String url() {
        return this.delegate == null ? null : this.delegate.url();
    }

    public void useHttps(boolean needsHttps) {
        if (this.delegate != null) {
            this.delegate.useHttps(needsHttps);
        }
    }
}
