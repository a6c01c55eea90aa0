/*
 * Stand-in for com.baidu.sapi2.shell.callback.GetUserInfoCallBack of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.GetUserInfoResponse;

public abstract class GetUserInfoCallBack {
    public abstract void onSuccess(GetUserInfoResponse response);

    public void onSystemError(int code) {
    }

    public void onNetworkFailed() {
    }

    public void onBdussInvalid() {
    }

    public void onFinish() {
    }
}
