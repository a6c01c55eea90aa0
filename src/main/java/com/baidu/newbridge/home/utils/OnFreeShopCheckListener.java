package com.baidu.newbridge.home.utils;

/**
 * Description：检查免费小铺回调
 */
public interface OnFreeShopCheckListener {
    /**
     * 检查后回调
     *
     * @param isFreeShop 是否是一品商铺
     */
    void onResult(boolean isFreeShop);

    /**
     * 检查失败的回调
     */
    void onFail();
}
