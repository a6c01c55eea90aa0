/*
 * Lets callers supply or replace the hooker for a tag, both on a normal lookup and after a failed
 * one.
 */
package com.baidu.hybrid.servicebridge.data;

public interface AsyncDataHookerInterceptor {
    public AsyncDataHooker interceptor(String tag,boolean found);

    public AsyncDataHooker onGetAsyncDataHookerFailed(String tag,boolean isNoFound);
}
