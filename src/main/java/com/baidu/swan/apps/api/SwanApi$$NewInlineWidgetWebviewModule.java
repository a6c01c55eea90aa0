/*
 * Exposes the same blur and focus calls as the V8 inline-widget module, but to WebView script,
 * with String arguments converted by SwanBaseApi.x. Both methods share one InlineWidgetV2Api
 * through a single cache key. blur ends in hideKeyboard and focus in showInput. Every call runs
 * the SwanApiSafeUtils.a gate, then the MasterIsolationHelper.a gate, then the conversion checks,
 * and returns early at the first one that fails.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;
import com.baidu.swan.apps.inlinewidgetv2.InlineWidgetV2Api;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * WebView exposes only JavascriptInterface methods, looked up by name, so the class is kept from
 * being shrunk away or renamed.
 */
@Keep
public class SwanApi$$NewInlineWidgetWebviewModule {
    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";
    /**
     * Both methods cache under one key, so the first call of either kind creates the only handler
     * this module uses.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();
    private ISwanApiContext mSwanApiContext;

    public SwanApi$$NewInlineWidgetWebviewModule(ISwanApiContext context) {
        mSwanApiContext = context;
    }

    /**
     * blur is served by the handler's hideKeyboard.
     */
    @JavascriptInterface
    public String blur(String methodStr) {
        final String srcName = "NewInlineWidget.blur";
        final String swanApiName = "swanAPI/blur";
        String type = "-507258837";
        Object apiObject = mApis.get(type);
        InlineWidgetV2Api api = null;
        if (apiObject != null && apiObject instanceof InlineWidgetV2Api) {
            api = (InlineWidgetV2Api) apiObject;
        } else {
            api = new InlineWidgetV2Api(mSwanApiContext);
            mApis.put(type, api);
        }
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        // x parses the string argument. An unsuccessful status or null params is answered
        // directly, so hideKeyboard only runs with a real JSONObject.
        Pair<ISwanApiResult, JSONObject> pair = SwanBaseApi.x(methodStr);
        if (!pair.first.isSuccess()) {
            return pair.first.f();
        }
        JSONObject params = pair.second;
        if (params == null) {
            return ISwanApiResult.a0.f();
        }
        ISwanApiResult result = api.hideKeyboard(params);
        if (result == null) {
            return "";
        }
        return result.f();
    }
  
    /**
     * focus is served by showInput on the handler shared with blur.
     */
    @JavascriptInterface
    public String focus(String methodStr) {
        final String srcName = "NewInlineWidget.focus";
        final String swanApiName = "swanAPI/focus";
        String type = "-507258837";
        Object apiObject = mApis.get(type);
        InlineWidgetV2Api api = null;
        if (apiObject != null && apiObject instanceof InlineWidgetV2Api) {
            api = (InlineWidgetV2Api) apiObject;
        } else {
            api = new InlineWidgetV2Api(mSwanApiContext);
            mApis.put(type, api);
        }
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            // Rejects the call with code 1001 when the isolation check is true for this context,
            // before the string is parsed.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        Pair<ISwanApiResult, JSONObject> pair = SwanBaseApi.x(methodStr);
        if (!pair.first.isSuccess()) {
            return pair.first.f();
        }
        JSONObject params = pair.second;
        if (params == null) {
            return ISwanApiResult.a0.f();
        }
        ISwanApiResult result = api.showInput(params);
        if (result == null) {
            return "";
        }
        return result.f();
    }
  
}
