// Stand-in for the engine's creator of OAuth requests (the mini-program engine, not in the tree; the tree holds its
// interface IOAuthObjectCreator): makes the requests, which the host cannot serve.
package com.baidu.swan.apps.setting.oauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.adaptation.interfaces.IOAuthObjectCreator;
import com.baidu.swan.apps.api.module.account.LoginApi;
import com.baidu.swan.apps.setting.oauth.request.Accredit;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.setting.oauth.request.CheckSessionRequest;
import com.baidu.swan.apps.setting.oauth.request.GetOpenIdRequest;
import com.baidu.swan.apps.setting.oauth.request.GetSwanIdRequest;
import com.baidu.swan.apps.setting.oauth.request.LoginRequest;
import com.baidu.swan.apps.setting.oauth.request.MaOpenDataRequest;

/**
 * Each factory method ignores all of its arguments, such as scope, extra, force and the
 * callback-free context, and returns a new request with nothing set on it; callers configure it
 * afterwards through the request's own chained setters.
 */
public class HostOAuthObjectCreator implements IOAuthObjectCreator {
    @NonNull
    @Override
    public Accredit createAccredit(Activity activity, boolean force, String scope, String extra) {
        return new Accredit();
    }

    @NonNull
    @Override
    public Authorize createAuthorize(Context context, boolean force, boolean explain, String[] scopes, String extra,
                                     boolean keepAlive) {
        return new Authorize();
    }

    @NonNull
    @Override
    public CheckSessionRequest createCheckSessionRequest(Context context, String appKey) {
        return new CheckSessionRequest();
    }

    @NonNull
    @Override
    public GetOpenIdRequest createGetOpenIdRequest(Context context) {
        return new GetOpenIdRequest();
    }

    @NonNull
    @Override
    public GetSwanIdRequest createGetSwanIdRequest(Context context) {
        return new GetSwanIdRequest();
    }

    @NonNull
    @Override
    public LoginRequest createLoginRequest(Activity activity, LoginApi.LoginTimeoutConfig loginTimeoutConfig,
                                           Bundle bundle) {
        return new LoginRequest();
    }

    @NonNull
    @Override
    public MaOpenDataRequest createMaOpenDataRequest(Activity activity, String scope, String extra, boolean force,
                                                     boolean explain) {
        return new MaOpenDataRequest();
    }
}
