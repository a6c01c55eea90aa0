/*
 * Exposes network calls to the V8 JavaScript engine. Each public method takes a handler from mApis
 * or creates one, runs two gate checks, converts its argument where needed, calls the handler and
 * returns the handler result's f() string. Handlers are cached under fixed keys, so methods that
 * share a key share one instance: cancelRequest and request use one RequestApi, and getNetworkType
 * and networkStatusChange use one NetworkApi. The SwanApiSafeUtils.a gate always runs before the
 * MasterIsolationHelper.a gate, and both run before the argument is touched, so a rejected call
 * never reaches the handler.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.searchbox.v8engine.JsObject;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.module.network.CallServiceApi;
import com.baidu.swan.apps.api.module.network.NetworkApi;
import com.baidu.swan.apps.api.module.network.RequestApi;
import com.baidu.swan.apps.api.performance.SwanSpecifiedApiMarker;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;
import com.baidu.swan.apps.lightframe.prefetch.GetBackgroundFetchDataApi;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Kept so that a code shrinker does not remove or rename these methods, which script code calls by
 * name.
 */
@Keep
public class SwanApi$$NetworkV8Module {
    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";
    /**
     * Handler cache for this module instance, keyed by a fixed string per handler type. Entries
     * are created on first use and never removed here, so a handler lives as long as the module.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();
    /**
     * Passed to every handler constructor and read again on each call by the isolation gate.
     */
    private ISwanApiContext mSwanApiContext;

    public SwanApi$$NetworkV8Module(ISwanApiContext context) {
        mSwanApiContext = context;
    }

    /**
     * Hands the raw string argument straight to CallServiceApi.B, with no JSON conversion and no
     * null-params check, unlike request.
     */
    @JavascriptInterface
    public String callService(String methodStr) {
        final String srcName = "Network.callService";
        final String swanApiName = "swanAPI/callService";
        // Cache key for the CallServiceApi handler. The Webview module uses the same key string,
        // but each module instance has its own mApis map, so their handlers stay separate.
        String type = "-1076509454";
        Object apiObject = mApis.get(type);
        CallServiceApi api = null;
        // The cached object is reused only if it has the expected type. Otherwise a new handler is
        // built and overwrites whatever was stored under the key.
        if (apiObject != null && apiObject instanceof CallServiceApi) {
            api = (CallServiceApi) apiObject;
        } else {
            api = new CallServiceApi(mSwanApiContext);
            mApis.put(type, api);
        }
        // First gate, checked on the handler and the API name. When the pair's first flag is true,
        // the call stops here and the pair's second result is returned instead.
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        // Second gate, checked on the context's g() value and the source name. When it is true,
        // the call is rejected with code 1001 before the handler runs.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        ISwanApiResult result = api.B(methodStr);
        // A handler may return null. The bridge then answers with an empty string rather than a
        // serialized result.
        if (result == null) {
            return "";
        }
        return result.f();
    }
    
    /**
     * Uses the same key as request, so within this module both calls reach one RequestApi
     * instance, through J here and d0 there.
     */
    @JavascriptInterface
    public String cancelRequest(String methodStr) {
        final String srcName = "Network.cancelRequest";
        final String swanApiName = "swanAPI/cancelRequest";
        String type = "968563034";
        Object apiObject = mApis.get(type);
        RequestApi api = null;
        if (apiObject != null && apiObject instanceof RequestApi) {
            api = (RequestApi) apiObject;
        } else {
            api = new RequestApi(mSwanApiContext);
            mApis.put(type, api);
        }
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        ISwanApiResult result = api.J(methodStr);
        if (result == null) {
            return "";
        }
        return result.f();
    }
    
    /**
     * Takes a script object instead of a string. SwanBaseApi.w turns it into a status result plus
     * JSON params before the handler sees anything.
     */
    @JavascriptInterface
    public String getBackgroundFetchData(JsObject jsObj) {
        final String srcName = "Network.getBackgroundFetchData";
        final String swanApiName = "swanAPI/getBackgroundFetchData";
        String type = "385865115";
        Object apiObject = mApis.get(type);
        GetBackgroundFetchDataApi api = null;
        if (apiObject != null && apiObject instanceof GetBackgroundFetchDataApi) {
            api = (GetBackgroundFetchDataApi) apiObject;
        } else {
            api = new GetBackgroundFetchDataApi(mSwanApiContext);
            mApis.put(type, api);
        }
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        Pair<ISwanApiResult, JSONObject> pair = SwanBaseApi.w(jsObj);
        // A failed conversion returns its own status result. A successful one with null params
        // returns ISwanApiResult.a0's output. Either way, the handler only ever gets a non-null
        // JSONObject.
        if (!pair.first.isSuccess()) {
            return pair.first.f();
        }
        JSONObject params = pair.second;
        if (params == null) {
            return ISwanApiResult.a0.f();
        }
        ISwanApiResult result = api.getBackgroundFetchData(params);
        if (result == null) {
            return "";
        }
        return result.f();
    }
  
    /**
     * Takes no argument and calls NetworkApi.A. Its cache key matches networkStatusChange, so the
     * two share one NetworkApi.
     */
    @JavascriptInterface
    public String getNetworkType() {
        final String srcName = "Network.getNetworkType";
        final String swanApiName = "swanAPI/getNetworkType";
        String type = "453220699";
        Object apiObject = mApis.get(type);
        NetworkApi api = null;
        if (apiObject != null && apiObject instanceof NetworkApi) {
            api = (NetworkApi) apiObject;
        } else {
            api = new NetworkApi(mSwanApiContext);
            mApis.put(type, api);
        }
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        ISwanApiResult result = api.A();
        if (result == null) {
            return "";
        }
        return result.f();
    }
  
    /**
     * Passes the raw string straight to NetworkApi.B, with no JSON conversion, as callService
     * does.
     */
    @JavascriptInterface
    public String networkStatusChange(String methodStr) {
        final String srcName = "Network.networkStatusChange";
        final String swanApiName = "swanAPI/networkStatusChange";
        String type = "453220699";
        Object apiObject = mApis.get(type);
        NetworkApi api = null;
        if (apiObject != null && apiObject instanceof NetworkApi) {
            api = (NetworkApi) apiObject;
        } else {
            api = new NetworkApi(mSwanApiContext);
            mApis.put(type, api);
        }
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        ISwanApiResult result = api.B(methodStr);
        if (result == null) {
            return "";
        }
        return result.f();
    }
  
    /**
     * The only method here wrapped in try/finally. The marker's a("request") at entry is paired
     * with b("request") in finally, so b runs after every early return, gate rejection or
     * exception.
     */
    @JavascriptInterface
    public String request(JsObject jsObj) {
        try {
            SwanSpecifiedApiMarker.c().a("request");
            final String srcName = "Network.request";
            final String swanApiName = "swanAPI/request";
            String type = "968563034";
            Object apiObject = mApis.get(type);
            RequestApi api = null;
            if (apiObject != null && apiObject instanceof RequestApi) {
                api = (RequestApi) apiObject;
            } else {
                api = new RequestApi(mSwanApiContext);
                mApis.put(type, api);
            }
            Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
            if (checkResultPair.first) {
                return checkResultPair.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            // Same conversion and early-return rules as getBackgroundFetchData, so d0 is only
            // called with non-null params.
            Pair<ISwanApiResult, JSONObject> pair = SwanBaseApi.w(jsObj);
            if (!pair.first.isSuccess()) {
                return pair.first.f();
            }
            JSONObject params = pair.second;
            if (params == null) {
                return ISwanApiResult.a0.f();
            }
            ISwanApiResult result = api.d0(params);
            if (result == null) {
                return "";
            }
            return result.f();
        } finally {
            // Runs even when a gate returned early or the handler threw, keeping each a call
            // matched by one b call.
            SwanSpecifiedApiMarker.c().b("request");
        }
    }
  
}
