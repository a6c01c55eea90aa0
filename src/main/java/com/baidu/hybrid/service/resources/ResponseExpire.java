/*
 * Pairs a resource request with an expiry value so the two can be passed around together.
 */
package com.baidu.hybrid.service.resources;

public class ResponseExpire<T extends BasicResourceRequest> {
    public T resourceRequest;
    public long expire;

    public ResponseExpire(T request, long expire) {
        this.resourceRequest = request;
        this.expire = expire;
    }
}
