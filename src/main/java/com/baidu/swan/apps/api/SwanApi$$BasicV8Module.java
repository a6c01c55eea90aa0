/*
 * Exposes three JavaScript-callable entry points, loadSubPackage, loadSubPackages and
 * postMessageToWebView, each taking a params string and returning a result string. Each entry
 * first fetches a handler object from the per-instance mApis map, creating and storing it on first
 * use, so loadSubPackage and loadSubPackages share one PreLoadSubPackageApi. The call then passes
 * two gates in order: SwanApiSafeUtils.a on the handler, then MasterIsolationHelper.a on the
 * context's g() value. Either gate can end the call early with its own result string, and the
 * handler method runs only after both pass.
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
public class SwanApi$$BasicV8Module {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    private ISwanApiContext mSwanApiContext;
    /**
     * Handler cache keyed by fixed strings. Methods that use the same handler class look up the
     * same key, so they share one instance for the life of this module object.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    /**
     * The context stored here is handed to every handler this module builds. It is also read again
     * on each call for the isolation check, so it must be set before any JavaScript call arrives.
     */
    public SwanApi$$BasicV8Module(ISwanApiContext apiContext) {
        mSwanApiContext = apiContext;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String loadSubPackage(String params) {
        String apiName = "swanAPI/loadSubPackage";
        PreLoadSubPackageApi api;
        Object cached = mApis.get("-1249666566");
        // If the key is absent (null) or holds an object of another type, the else branch builds a
        // fresh handler and overwrites the entry.
        if (cached instanceof PreLoadSubPackageApi) {
            api = (PreLoadSubPackageApi) cached;
        } else {
            api = new PreLoadSubPackageApi(mSwanApiContext);
            mApis.put("-1249666566", api);
        }
        // This gate needs the handler instance, which is why the lookup comes first. When the
        // pair's first value is true, the second value's f() string is returned, and neither the
        // isolation check nor the handler method runs.
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        // The label is "Basic." plus this method's name. A true result returns a result built with
        // code 1001 and skips the handler.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Basic.loadSubPackage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        // Stays empty when the handler returns null, so the JavaScript caller gets an empty string
        // rather than null.
        String result = "";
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
        // This is the same key as loadSubPackage, so whichever of the two runs first creates the
        // handler that the other reuses.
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
        // This entry has its own key and handler type, kept apart from the sub-package handler.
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
