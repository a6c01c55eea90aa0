/*
 * Bridges three JavaScript calls, loadSubPackage, loadSubPackages and postMessageToWebView, to
 * handler objects using the same steps as SwanApi$$BasicV8Module. Those steps are a cached handler
 * lookup, a SwanApiSafeUtils.a gate, a MasterIsolationHelper.a gate, and then the handler call.
 * The handler map belongs to each module instance, so a handler built here is not shared with a
 * SwanApi$$BasicV8Module object even under the same key. Each method returns a string, and returns
 * an empty string when the handler gives back null.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.basic.PreLoadSubPackageApi;
import com.baidu.swan.apps.api.module.basic.SwanPostMsgToWebViewApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$BasicWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    private ISwanApiContext mSwanApiContext;
    /**
     * Lazily filled per-instance cache. One key serves both sub-package methods, and a second key
     * serves postMessageToWebView.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    /**
     * Every handler created below receives this context, and each call reads its g() value for the
     * isolation gate.
     */
    public SwanApi$$BasicWebviewModule(ISwanApiContext apiContext) {
        mSwanApiContext = apiContext;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String loadSubPackage(String params) {
        String apiName = "swanAPI/loadSubPackage";
        PreLoadSubPackageApi api;
        Object cached = mApis.get("-1249666566");
        // A miss or a wrong-typed entry leads to a new handler replacing whatever was stored under
        // the key.
        if (cached instanceof PreLoadSubPackageApi) {
            api = (PreLoadSubPackageApi) cached;
        } else {
            api = new PreLoadSubPackageApi(mSwanApiContext);
            mApis.put("-1249666566", api);
        }
        // Runs after the lookup because it takes the handler. A true first element returns the
        // second element's f() string immediately.
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        // Checked only after the SwanApiSafeUtils gate passes. A match yields a code 1001 result
        // instead of calling I.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Basic.loadSubPackage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        // A null result here falls through to the empty-string default below.
        ISwanApiResult apiResult = api.I(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String loadSubPackages(String params) {
        String apiName = "swanAPI/loadSubPackages";
        PreLoadSubPackageApi api;
        // Shares its key with loadSubPackage, so both methods route to one PreLoadSubPackageApi
        // per module instance.
        Object cached = mApis.get("-1249666566");
        if (cached instanceof PreLoadSubPackageApi) {
            api = (PreLoadSubPackageApi) cached;
        } else {
            api = new PreLoadSubPackageApi(mSwanApiContext);
            mApis.put("-1249666566", api);
        }
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Basic.loadSubPackages")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        ISwanApiResult apiResult = api.J(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String postMessageToWebView(String params) {
        String apiName = "swanAPI/postMessageToWebView";
        SwanPostMsgToWebViewApi api;
        Object cached = mApis.get("202096253");
        if (cached instanceof SwanPostMsgToWebViewApi) {
            api = (SwanPostMsgToWebViewApi) cached;
        } else {
            api = new SwanPostMsgToWebViewApi(mSwanApiContext);
            mApis.put("202096253", api);
        }
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        // Label is "Basic.postMessageToWebView", matching the pattern used by the other two
        // entries.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Basic.postMessageToWebView")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        ISwanApiResult apiResult = api.C(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

}
