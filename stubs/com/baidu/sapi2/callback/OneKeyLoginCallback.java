/*
 * Stand-in for com.baidu.sapi2.callback.OneKeyLoginCallback of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class OneKeyLoginCallback {
    public void onSuccess(SapiResult result) {
    }

    public void onFail(SapiResult result) {
    }
}
