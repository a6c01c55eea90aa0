package com.baidu.newbridge.shop.model;

import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * Same behaviour as the callback in loadSubInfo; the callback field must be set before the request
 * finishes or the result is dropped.
 */
class ShopInfoRepository$2 extends NetworkRequestCallBack {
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
