/*
 * Fetches a user's open id, avatar and nickname from a third-party account for the page, with one
 * API for Alipay and one for WeChat that follow the same sequence. Each call checks the Swan
 * runtime and activity, parses its JSON parameter and requires a callback id under "cb". It then
 * asks the settings layer to check or request the matching scope. Only when that authorization
 * passes does it call GetThirdPartyOpenIdUtils, whose Bundle reply becomes either an error result
 * or a JSON object with openId, avatarUrl and nickName. Results after validation are delivered
 * through invokeCallback with that callback id rather than through the return value.
 */
package com.baidu.swan.bdprivate.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.util.SwanAppIntentUtils;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apt.common.api.annotations.BindApi;
import com.baidu.swan.bdprivate.openid.GetThirdPartyOpenIdUtils;

import org.json.JSONObject;

/**
 * 获取第三方OpenId API
 */
public class GetThirdPartyOpenIdApi extends SwanBaseApi {
    public GetThirdPartyOpenIdApi(@NonNull ISwanApiContext swanApiContext) {
        super(swanApiContext);
    }

    @Override
    public String getLogTag() {
        return "GetThirdPartyOpenIdApi";
    }

    @Override
    public String getModuleName() {
        return "PrivateBusiness";
    }

    /**
     * 调用此接口获取支付宝ID
     *
     * @param param 调用getAlipayUserId接口传入的参数
     * @return api result
     */
    @BindApi
    public SwanApiResult getAlipayOpenId(String param) {
        logInfo("#getAlipayUserId", false);

        SwanApp app = SwanApp.get();
        // Both the app and its activity must exist, because checkOrAuthorize and the later lookup
        // are given the activity; either one missing returns 1001 synchronously and no callback
        // follows.
        if (app == null) {
            return new SwanApiResult(1001, "null swan runtime");
        }

        final Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "null swan activity");
        }

        // v returns the parse outcome paired with the parsed JSON; a failed parse is returned as
        // it is, so pair.second is read only after success.
        Pair<SwanApiResult, JSONObject> pair = v(param);
        SwanApiResult result = pair.first;
        if (!result.isSuccess()) {
            return result;
        }

        // optString yields an empty string when cb is absent, so a missing or empty callback id
        // returns 201 here, since without it no later result could reach the page.
        final String callbackId = pair.second.optString("cb");

        if (TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(201, "empty cb");
        }

        // The Alipay lookup is gated on the scope_get_alipay_openid authorization. It starts only
        // when OAuthUtils.isAuthorized(value) is true for the task result.
        app.getSetting().checkOrAuthorize(activity, "scope_get_alipay_openid",
                new TypedCallback<TaskResult<Authorize.Result>>() {
                    @Override
                    public void onCallback(TaskResult<Authorize.Result> value) {
                        if (OAuthUtils.isAuthorized(value)) {
                            GetThirdPartyOpenIdUtils.a(activity, new TypedCallback<Bundle>() {
                                @Override
                                public void onCallback(Bundle bundle) {
                                    // A null bundle ends the flow without calling invokeCallback,
                                    // so the page gets no answer in that case.
                                    if (bundle == null) {
                                        return;
                                    }

                                    // A non-empty failMsg marks failure; errCode is read with
                                    // 100000 passed as the fallback value, and the code and
                                    // message are sent back together as the error result.
                                    String failMsg = SwanAppIntentUtils.g(bundle, "failMsg");
                                    if (!TextUtils.isEmpty(failMsg)) {
                                        int errCode = SwanAppIntentUtils.f(bundle, "errCode",
                                                100000);
                                        invokeCallback(callbackId, new SwanApiResult(errCode, failMsg));
                                        return;
                                    }

                                    // On success, Alipay's bundle keys alipay_user_id, avatar and
                                    // nick_name are mapped onto openId, avatarUrl and nickName,
                                    // which gives the same response shape as the WeChat path.
                                    JSONObject responseJson = new JSONObject();
                                    SwanAppJSONUtils.i(responseJson, "openId",
                                            SwanAppIntentUtils.g(bundle, "alipay_user_id"));
                                    SwanAppJSONUtils.i(responseJson, "avatarUrl",
                                            SwanAppIntentUtils.g(bundle, "avatar"));
                                    SwanAppJSONUtils.i(responseJson, "nickName",
                                            SwanAppIntentUtils.g(bundle, "nick_name"));
                                    invokeCallback(callbackId,
                                            new SwanApiResult(0, "success", responseJson));
                                }
                            });
                        } else {
                            // Authorization was not granted: the task result's code is forwarded
                            // together with the message OAuthUtils.g gives for that code.
                            int code = value.b();
                            OAuthUtils.g(code);
                            invokeCallback(callbackId, new SwanApiResult(code, OAuthUtils.g(code)));
                        }
                    }
                });

        // Returned once the authorization request has been issued; the lookup's outcome arrives
        // separately through invokeCallback.
        return SwanApiResult.h();
    }

    /**
     * 调用此接口获取WX open Id
     *
     * @param param 调用getWXOpenId接口传入的参数
     * @return api result
     */
    @BindApi
    public SwanApiResult getWXOpenId(String param) {
        logInfo("#getWXOpenId", false);


        SwanApp app = SwanApp.get();
        if (app == null) {
            return new SwanApiResult(1001, "null swan runtime");
        }

        // Same runtime, activity and cb checks as getAlipayOpenId, with the same synchronous error
        // codes.
        final Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "null swan activity");
        }

        Pair<SwanApiResult, JSONObject> pair = v(param);
        SwanApiResult result = pair.first;
        if (!result.isSuccess()) {
            return result;
        }

        final String callbackId = pair.second.optString("cb");

        if (TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(201, "empty cb");
        }

        // Same flow as the Alipay API, but gated on scope_get_wx_openid and routed through
        // GetThirdPartyOpenIdUtils.f.
        app.getSetting().checkOrAuthorize(activity, "scope_get_wx_openid",
                new TypedCallback<TaskResult<Authorize.Result>>() {
                    @Override
                    public void onCallback(TaskResult<Authorize.Result> value) {
                        if (OAuthUtils.isAuthorized(value)) {
                            GetThirdPartyOpenIdUtils.f(activity, new TypedCallback<Bundle>() {
                                @Override
                                public void onCallback(Bundle bundle) {
                                    if (bundle == null) {
                                        return;
                                    }

                                    String failMsg = SwanAppIntentUtils.g(bundle, "failMsg");
                                    if (!TextUtils.isEmpty(failMsg)) {
                                        int errCode = SwanAppIntentUtils.f(bundle, "errCode",
                                                100000);
                                        invokeCallback(callbackId, new SwanApiResult(errCode, failMsg));
                                        return;
                                    }

                                    JSONObject responseJson = new JSONObject();
                                    // WeChat's bundle uses openid, headimgurl and nickname, mapped
                                    // onto the same openId, avatarUrl and nickName fields as the
                                    // Alipay path.
                                    SwanAppJSONUtils.i(responseJson, "openId",
                                            SwanAppIntentUtils.g(bundle, "openid"));
                                    SwanAppJSONUtils.i(responseJson, "avatarUrl",
                                            SwanAppIntentUtils.g(bundle, "headimgurl"));
                                    SwanAppJSONUtils.i(responseJson, "nickName",
                                            SwanAppIntentUtils.g(bundle, "nickname"));
                                    invokeCallback(callbackId,
                                            new SwanApiResult(0, "success", responseJson));
                                }
                            });
                        } else {
                            // Unauthorized case: the task code and the message OAuthUtils.g gives
                            // for it are sent, as in the Alipay API.
                            int code = value.b();
                            OAuthUtils.g(code);
                            invokeCallback(callbackId, new SwanApiResult(code, OAuthUtils.g(code)));
                        }
                    }
                });

        return SwanApiResult.h();
    }
}
