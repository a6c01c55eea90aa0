/*
 * Caches, through one lazily created shared instance, whether the current shop is a free shop.
 * checkFreeShop answers from the cached Boolean when one is present. Otherwise it requests the
 * flag through HomeRequest and stores it only on a non-null successful response. isFreeShop reads
 * the cache without requesting and reports false until a value is stored. clearCache returns to
 * the unknown state, so the next check requests again.
 */
package com.baidu.newbridge.home.utils;

import com.baidu.newbridge.home.model.FreeShopModel;
import com.baidu.newbridge.home.request.HomeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * Description：一品商店标记控管
 */
public class FreeShopManager {

    public Boolean freeShop; // 是否是一品商铺，null表示未获取到判断标识

    public static FreeShopManager instance;

    public static FreeShopManager getInstance() {
        if (instance == null) {
            instance = new FreeShopManager();
        }
        return instance;
    }

    public boolean isFreeShop() {
        if (freeShop == null) {
            return false;
        }
        return freeShop;
    }

    /**
     * 清除缓存记录
     */
    public void clearCache() {
        this.freeShop = null;
    }

    /**
     * 检查是否是一品商铺
     */
    public void checkFreeShop(final OnFreeShopCheckListener callback) {
        if (this.freeShop != null) {
            if (callback != null) {
                callback.onResult(freeShop);
            }
            return;
        }
        HomeRequest request = new HomeRequest(null);
        request.requestFreeShop(new NetworkRequestCallBack<FreeShopModel>() {
            @Override
            public void onSuccess(FreeShopModel model) {
                if (model != null) {
                    // Only a flag of exactly 1 counts as free; any other value stores false.
                    freeShop = model.getIsFreeShop() == 1;
                    if (callback != null) {
                        callback.onResult(freeShop);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Failures leave the cache null, so a later check requests again.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
