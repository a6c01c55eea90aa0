/*
 * Factory contract for account and authorization request objects: accredit, authorize, session
 * check, open ID, swan ID, login and open-data requests. Every method is marked @NonNull, so
 * implementations must return an object rather than null. createAccredit, createLoginRequest and
 * createMaOpenDataRequest take an Activity, while the others take a Context.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.module.account.LoginApi;
import com.baidu.swan.apps.setting.oauth.request.Accredit;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.setting.oauth.request.CheckSessionRequest;
import com.baidu.swan.apps.setting.oauth.request.GetOpenIdRequest;
import com.baidu.swan.apps.setting.oauth.request.GetSwanIdRequest;
import com.baidu.swan.apps.setting.oauth.request.LoginRequest;
import com.baidu.swan.apps.setting.oauth.request.MaOpenDataRequest;

public interface IOAuthObjectCreator {
    @NonNull
    Accredit createAccredit(Activity activity, boolean force, String scope, String extra);

    /**
     * Takes an array of scopes, whereas createAccredit and createMaOpenDataRequest each take a
     * single scope string. keepAlive appears only here.
     */
    @NonNull
    Authorize createAuthorize(Context context, boolean force, boolean explain, String[] scopes, String extra, boolean keepAlive);

    @NonNull
    CheckSessionRequest createCheckSessionRequest(Context context, String appKey);

    @NonNull
    GetOpenIdRequest createGetOpenIdRequest(Context context);

    @NonNull
    GetSwanIdRequest createGetSwanIdRequest(Context context);

    /**
     * Login creation also needs a LoginApi.LoginTimeoutConfig and a Bundle alongside the Activity.
     */
    @NonNull
    LoginRequest createLoginRequest(Activity activity, LoginApi.LoginTimeoutConfig loginTimeoutConfig, Bundle bundle);

    @NonNull
    MaOpenDataRequest createMaOpenDataRequest(Activity activity, String scope, String extra, boolean force, boolean explain);
}
