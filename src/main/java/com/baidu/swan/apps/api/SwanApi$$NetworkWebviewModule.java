/*
 * Exposes the same network calls as the V8 module to WebView script through JavascriptInterface.
 * Here every argument arrives as a String, and methods that need JSON convert it with
 * SwanBaseApi.x instead of w. Each method looks up or creates its handler in mApis, runs the
 * SwanApiSafeUtils.a gate and then the MasterIsolationHelper.a gate, and only after both pass
 * converts input and calls the handler. Shared keys mean request and cancelRequest use one
 * RequestApi, and getNetworkType and networkStatusChange one NetworkApi, within this instance. A
 * null handler result becomes an empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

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
 * Keeps the class intact under code shrinking, because WebView exposes only JavascriptInterface
 * methods and looks them up by name.
 */
@Keep
public class SwanApi$$NetworkWebviewModule {
    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";
    /**
     * Per-instance handler cache. The first call for a key creates the handler, and later calls
     * with that key reuse it for the life of this module.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();
    /**
     * Context given to each new handler and consulted by the isolation gate on every call.
     */
    private ISwanApiContext mSwanApiContext;

    public SwanApi$$NetworkWebviewModule(ISwanApiContext context) {
        mSwanApiContext = context;
    }

    /**
     * Forwards the string argument unchanged to CallServiceApi.B, with no JSON parsing step.
     */
    @JavascriptInterface
    public String callService(String methodStr) {
        final String srcName = "Network.callService";
        final String swanApiName = "swanAPI/callService";
        // Fixed cache key for CallServiceApi. No other method in this module uses it, so the
        // handler belongs to this call alone.
        String type = "-1076509454";
        Object apiObject = mApis.get(type);
        CallServiceApi api = null;
        // A stored object of another type is not used. A fresh handler replaces it under the same
        // key.
        if (apiObject != null && apiObject instanceof CallServiceApi) {
            api = (CallServiceApi) apiObject;
        } else {
            api = new CallServiceApi(mSwanApiContext);
            mApis.put(type, api);
        }
        // When the returned flag is true, the paired result is sent back to script as is and the
        // handler is not invoked.
        Pair<Boolean, ISwanApiResult> checkResultPair = SwanApiSafeUtils.a(api, swanApiName);
        if (checkResultPair.first) {
            return checkResultPair.second.f();
        }
        // A true answer for this context and source name rejects the call with code 1001, before
        // any argument handling.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), srcName)) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        ISwanApiResult result = api.B(methodStr);
        // A null handler result maps to an empty string, not to a result object.
        if (result == null) {
            return "";
        }
        return result.f();
    }
    
    /**
     * Shares key and RequestApi instance with request, so a cancel goes through J on the same
     * object whose d0 handles requests.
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
     * Takes a String here where the V8 module takes a script object, so conversion goes through
     * SwanBaseApi.x.
     */
    @JavascriptInterface
    public String getBackgroundFetchData(String methodStr) {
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
        // x yields a status result and JSON params. A failed status is returned directly, and
        // success with null params returns ISwanApiResult.a0's output, so getBackgroundFetchData
        // never sees null.
        Pair<ISwanApiResult, JSONObject> pair = SwanBaseApi.x(methodStr);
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
     * Argument-free call to NetworkApi.A, sharing the cached NetworkApi with networkStatusChange.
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
     * Hands the raw string to NetworkApi.B, like callService, without converting it to JSON.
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
     * The only method in this module bracketed by the marker. a("request") runs first, and
     * b("request") in finally runs on every exit, including gate rejections and exceptions.
     */
    @JavascriptInterface
    public String request(String methodStr) {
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
            // Same parse-then-guard sequence as getBackgroundFetchData. d0 only runs once x
            // succeeded and produced non-null params.
            Pair<ISwanApiResult, JSONObject> pair = SwanBaseApi.x(methodStr);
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
            // The finally ensures this closing call always follows the opening one, whatever path
            // the body took.
            SwanSpecifiedApiMarker.c().b("request");
        }
    }
  
}
