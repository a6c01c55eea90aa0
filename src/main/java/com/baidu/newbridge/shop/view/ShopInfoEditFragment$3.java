package com.baidu.newbridge.shop.view;

import android.content.Intent;

import com.baidu.barouter.result.ResultCallback;

/**
 * Receives the picker result and hands accepted images to the crop-and-upload flow.
 */
class ShopInfoEditFragment$3 implements ResultCallback {
    public ShopInfoEditFragment fragment;

    @Override
    public void onResult(int resultCode, Intent resultData) {
        // -1 is Activity.RESULT_OK. A canceled pick or a missing intent is ignored.
        if (resultCode == -1 && resultData != null) {
            fragment.startCrop(resultData);
        }
    }
}
