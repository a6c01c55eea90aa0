/*
 * Answers a scheme request by putting the gateway base URL and the web cookies stored for it into
 * a JSON object. It reads the request's cb parameter and passes that object, after a utility call,
 * to the handler under that name from a task scheduled with zero delay; handle itself then returns
 * true.
 */
package com.baidu.newbridge.application.swan.exaction;

import android.content.Context;
import android.webkit.CookieManager;

import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoAction extends SwanAppAction {

    /**
     * 初始化 Action，dispatcher 与名称均为空
     */
    protected GetUserInfoAction() {
        super(null, null);
    }

    /**
     * 执行对应的 Scheme 请求
     */
    @Override
    public boolean handle(Context context, final UnitedSchemeEntity entity, final CallbackHandler handler, SwanApp swanApp) {
        final JSONObject info = new JSONObject();
        JSONObject params = UnitedSchemeUtility.m(entity);
        try {
            info.put("host", BridgeGatewayApi.getBaseUrl());
            // CookieManager returns null when no cookie is stored, and JSONObject.put with a null
            // value drops the key, so cookie may be absent.
            info.put("cookie", CookieManager.getInstance().getCookie(BridgeGatewayApi.getBaseUrl()));
        } catch (JSONException e) {
            // Logging the error instead of returning lets the callback still be sent with whatever
            // fields were set.
            e.printStackTrace();
        }
        // optString does not throw when cb is missing.
        final String cb = params.optString("cb");
        SwanAppExecutorUtils.e(new Runnable() {
            @Override
            public void run() {
                handler.i0(cb, UnitedSchemeUtility.t(info, 0, "app").toString());
            }
        }, "getaipurchaserUserInfo", 0, TimeUnit.MILLISECONDS);
        UnitedSchemeUtility.b(handler, entity, 0);
        return true;
    }
}
