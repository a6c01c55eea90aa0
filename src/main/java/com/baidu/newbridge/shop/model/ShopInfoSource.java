/*
 * Asynchronous shop data source: one call loads home info, another sends a field update, and each
 * answers through its own success-or-error callback.
 */
package com.baidu.newbridge.shop.model;

public interface ShopInfoSource {
    void loadMainInfo(ShopMainInfoLoadCallback callback);

    void loadSubInfo(String field, String value, ShopSubInfoLoadCallback callback);

    interface ShopMainInfoLoadCallback {
        void onMainInfoLoaded(ShopMainInfoModel subInfo);

        void onDataNotAvailable(String errorMsg);
    }

    interface ShopSubInfoLoadCallback {
        void onSubInfoLoaded(boolean result);

        void onDataNotAvailable(String errorMsg);
    }
}
