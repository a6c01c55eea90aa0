/*
 * Callback whose success and failure handlers are both empty, so any response or error passed to
 * it is ignored.
 */
package com.baidu.crm.lib.account.sample;

import com.baidu.crm.lib.account.http.BaseAccountCallback;
import com.baidu.crm.lib.account.http.BaseAccountResponse;

/**
 * @Description: 混合登陆回调
 */
class MixLoginCallback implements BaseAccountCallback {
    @Override
    public void onSuccess(BaseAccountResponse baseAccountResponse) {

    }

    @Override
    public void onFailure(String errorMessage, int... errorCodes) {

    }
}
