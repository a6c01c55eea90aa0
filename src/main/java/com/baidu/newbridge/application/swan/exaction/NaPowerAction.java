/*
 * Handles the /swanAPI/naPower scheme call and picks an action from the powerName parameter.
 * getUserInfo gathers the login ucId and token, the gateway domains, a debug flag and the default
 * request headers into one JSON object, which it returns through dispatchCallback. closePage
 * finishes the hosting activity without any callback. Any other name, including a missing one,
 * gets a callback with null data. handle returns false only when the entity carries no parameters.
 */
package com.baidu.newbridge.application.swan.exaction;

import android.app.Activity;
import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NaPowerAction extends SwanAppAction {

    public NaPowerAction(UnitedSchemeBaseDispatcher unitedSchemeDispatcher) {
        super(unitedSchemeDispatcher, "/swanAPI/naPower");
    }

    @Override
    public boolean handle(Context context, UnitedSchemeEntity unitedSchemeEntity, CallbackHandler callbackHandler, SwanApp swanApp) {
        // With no parameters, false is returned before any callback is sent.
        JSONObject params = UnitedSchemeUtility.m(unitedSchemeEntity);
        if (params == null) {
            return false;
        }
        String powerName = null;
        try {
            // optString yields an empty string for a missing key; that matches no case and falls
            // through to the null-data callback.
            powerName = params.optString("powerName");
            params.optJSONObject("powerParam");
        } catch (Exception e) {
        }
        if ("getUserInfo".equals(powerName)) {
            JSONObject userInfo = null;
            Map map = new HashMap();
            Map defaultHeaders = ApiHelperGateway.getDefaultHeaders();
            map.put("ucId", AccountUtils.getInstance().getUcId());
            map.put("token", AccountUtils.getInstance().getToken());
            map.put("workDoMain", BridgeGatewayApi.getWorkDomain());
            // True in every non-release build.
            map.put("debug", !APP.isRelease());
            map.put("b2bDoMain", BridgeGatewayApi.getB2bDomain());
            map.put("affDoMain", BridgeGatewayApi.getAffDomain());
            map.put("head", defaultHeaders);
            try {
                // Gson serializes the map, including the nested header map, and the text is parsed
                // again as a JSONObject; if either step throws, the stack trace is printed and no
                // callback is dispatched.
                userInfo = new JSONObject(GsonHelper.toJson(map));
                dispatchCallback(params, userInfo, unitedSchemeEntity, callbackHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("closePage".equals(powerName)) {
            // No callback or acknowledgement is sent here, and a context that is not an Activity
            // leaves the page open.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            dispatchCallback(params, null, unitedSchemeEntity, callbackHandler);
        }
        return true;
    }

    // Posts the result to the JS callback named by "cb" and acknowledges the scheme call
    public final void dispatchCallback(JSONObject params, final JSONObject data, final UnitedSchemeEntity unitedSchemeEntity, final CallbackHandler callbackHandler) {
        // A missing cb key gives an empty callback name.
        final String callbackName = params.optString("cb");
        SwanAppExecutorUtils.e(new Runnable() {
            
            @Override
            public void run() {
                callbackHandler.i0(callbackName, UnitedSchemeUtility.t(data, 0, "naPower").toString());
            }
        }, "naPower", 0, TimeUnit.MILLISECONDS);
        UnitedSchemeUtility.b(callbackHandler, unitedSchemeEntity, 0);
    }
}
