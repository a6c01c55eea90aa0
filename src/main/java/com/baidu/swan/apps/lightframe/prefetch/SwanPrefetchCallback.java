package com.baidu.swan.apps.lightframe.prefetch;

/**
 * 请求完成的回调
 * <p>
 * 调用时机可能在子线程
 */
public interface SwanPrefetchCallback {
    /**
     * 拉取成功
     * <p>
     * 在url不满足满足拉取条件时不调用
     */
    public void onSuccess(String url, ResponseData data);

    /**
     * 拉取失败
     * <p>
     * 此回调需与 onSuccess 互斥
     */
    public void onFail(String url, int errCode, String errMsg);
}
