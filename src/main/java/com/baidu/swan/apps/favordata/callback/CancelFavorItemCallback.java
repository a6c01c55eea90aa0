package com.baidu.swan.apps.favordata.callback;

/**
 * 取消收藏数据的回调
 */
public interface CancelFavorItemCallback {

    /**
     * 取消成功回调
     */
    void onSuccess();

    /**
     * 取消失败回调
     */
    void onFailure();

    /**
     * 取消结束回调
     */
    void onComplete(boolean success);

}
