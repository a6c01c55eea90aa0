/*
 * Turns a token response into a plain string result. A null model or an empty CSRF token becomes
 * failure code -1; otherwise the token string goes to the wrapped callback.
 */
package com.baidu.newbridge.utils.net.token;

import android.text.TextUtils;

import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

class CsrfTokenCallback extends NetworkRequestCallBack<TokenModel> {

    /**
     * Must be assigned before a response arrives, since both paths forward to it.
     */
    public NetworkRequestCallBack callback;

    @Override
    public void onSuccess(TokenModel tokenModel) {
        if (tokenModel == null || TextUtils.isEmpty(tokenModel.getCsrfToken())) {
            onFail(-1, "服务异常");
            return;
        }
        callback.onSuccess(tokenModel.getCsrfToken());
    }

    @Override
    public void onFail(int errNo, String error) {
        callback.onFail(errNo, error);
    }
}
