package com.baidu.swan.apps.favordata.callback;

/**
 * 添加收藏数据的回调
 */
public interface AddFavorItemCallback {

    /**
     * 添加成功回调
     */
    void onSuccess();

    /**
     * 添加失败回调
     */
    void onFailure();

    /**
     * 添加结束回调
     */
    void onComplete(boolean success);

}
