// Stand-in for com.baidu.swan.apps.api.base.SwanBaseApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.searchbox.v8engine.JsObject;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of the engine's APIs: parameter parsing, logging, callbacks and the common request gate. */
public abstract class SwanBaseApi {
    /** The work of an API once its parameters are read (cb: the page's callback name). */
    public abstract static class CommonApiHandler {
        public abstract SwanApiResult handle(SwanApp swanApp, Activity activity, JSONObject params, String cb);
    }

    public final ISwanApiContext apiContext;

    public SwanBaseApi(ISwanApiContext apiContext) {
        this.apiContext = apiContext;
    }

    public Context getContext() {
        return apiContext.getContext();
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public String getModuleName() {
        return "";
    }

    public void logInfo(String message, boolean always) {
        SwanAppLog.i(getLogTag(), message);
    }

    public JSONObject parseParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Parses the parameters; the first of the pair says whether that worked. */
    public Pair<SwanApiResult, JSONObject> v(String params) {
        JSONObject json = parseParams(params);
        return new Pair<>(json == null ? new SwanApiResult(202, "params parse fail") : SwanApiResult.ok(), json);
    }

    public static Pair<ISwanApiResult, JSONObject> x(String params) {
        if (TextUtils.isEmpty(params)) {
            return new Pair<>(SwanApiResult.ok(), null);
        }
        try {
            return new Pair<>(SwanApiResult.ok(), new JSONObject(params));
        } catch (JSONException e) {
            return new Pair<>(new SwanApiResult(202, "params parse fail"), null);
        }
    }

    public static Pair<ISwanApiResult, JSONObject> w(JsObject jsObject) {
        return x(jsObject == null ? null : jsObject.toString());
    }

    /** Hands a result to the page's callback (logged: the host has no JS bridge of its own here). */
    public void invokeCallback(String cb, ISwanApiResult result) {
        SwanAppLog.i(getLogTag(), "callback " + cb + ": " + (result == null ? "" : result.f()));
    }

    /** Reads the parameters, checks the running app and its callback, then runs the handler. */
    public SwanApiResult handleRequest(String params, boolean needApp, boolean needActivity, boolean needCallback,
                                       CommonApiHandler handler) {
        Pair<SwanApiResult, JSONObject> parsed = v(params);
        if (!parsed.first.isSuccess()) {
            return parsed.first;
        }
        SwanApp swanApp = Swan.get().getApp();
        if (needApp && swanApp == null) {
            return new SwanApiResult(1001, "swan app is null");
        }
        Activity activity = Swan.get().getActivity();
        if (needActivity && activity == null) {
            return new SwanApiResult(1001, "swan activity is null");
        }
        String cb = parsed.second.optString("cb");
        if (needCallback && TextUtils.isEmpty(cb)) {
            return new SwanApiResult(201, "empty cb");
        }
        return handler.handle(swanApp, activity, parsed.second, cb);
    }
}
