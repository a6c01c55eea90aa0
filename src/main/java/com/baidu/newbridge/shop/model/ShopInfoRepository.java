/*
 * Loads shop home info and sends single-field updates through a ShopInfoApi, turning each network
 * callback into the ShopInfoSource callback the caller passed in. A null response on load is
 * reported as a failure with a fixed message. When the caller's callback is null, results are
 * dropped without notice. The nested SubInfoUpdateCallBack repeats the update mapping as a named
 * class with a settable callback field.
 */
package com.baidu.newbridge.shop.model;

import com.baidu.newbridge.shop.api.ShopInfoApi;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ShopInfoRepository implements ShopInfoSource {

    /**
     * Public and non-final, so another ShopInfoApi can be assigned in its place.
     */
    public ShopInfoApi api = new ShopInfoApi(null);

    @Override
    public void loadMainInfo(final ShopMainInfoLoadCallback callback) {
        api.getShopInfo(new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    if (response != null) {
                        callback.onMainInfoLoaded((ShopMainInfoModel) response);
                    } else {
                        // A successful request with a null body is still reported through
                        // onDataNotAvailable, with a fixed message instead of a server error.
                        callback.onDataNotAvailable("请求店铺首页信息失败");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (callback != null) {
                    callback.onDataNotAvailable(errorMsg);
                }
            }
        });
    }

    @Override
    public void loadSubInfo(String field, String value, final ShopSubInfoLoadCallback callback) {
        api.updateCustomInfo(field, value, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    // Success always reports true, and the response body is never inspected.
                    callback.onSubInfoLoaded(true);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (callback != null) {
                    callback.onDataNotAvailable(errorMsg);
                }
            }
        });
    }


    static class SubInfoUpdateCallBack extends NetworkRequestCallBack {
        public ShopInfoSource.ShopSubInfoLoadCallback callback;

        @Override
        public void  onFail(String errorMsg){
            if ( callback != null) {
                callback.onDataNotAvailable(errorMsg);
            }
        }

        @Override
        public void  onSuccess(Object response){
            if ( callback != null) {
                callback.onSubInfoLoaded(true);
            }
        }
    }
}
