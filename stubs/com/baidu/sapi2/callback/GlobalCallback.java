/*
 * Stand-in for com.baidu.sapi2.callback.GlobalCallback of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.SapiAccount;

public abstract class GlobalCallback {
    public void onLoginStatusChange() {
    }

    public void onLogoutSuccess(SapiAccount account) {
    }

    public void onNeedInitPassSdk() {
    }
}
