/*
 * Stand-in for com.baidu.sapi2.callback.SetPortraitCallback of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SetPortraitResult;

public interface SetPortraitCallback extends SapiCallback<SetPortraitResult> {
    void onBdussExpired(SetPortraitResult result);
}
