/*
 * Exposes the same eight canvas calls as SwanApi$$CanvasV8Module, using the same steps, key and
 * labels, but with its own cache and context. Each call gets or creates the CanvasApi stored under
 * "582551707". It then checks SwanApiSafeUtils.a with a "swanAPI/..." path and
 * MasterIsolationHelper.a with a "Canvas.<name>" label, in that order. Only when both return false
 * does it forward params to CanvasApi and return the result's f() string, or "" for null.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.canvas.CanvasApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * >>> module dispatchers
 */
@Keep
public class SwanApi$$CanvasWebviewModule {
    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    /**
     * - context
     */
    private ISwanApiContext mSwanApiContext;
    /**
     * - cached apis
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    /**
     * >>> constructor 构造函数，传入上下文环境
     * 
     * @param context swan app api context 上下文环境
     */
    public SwanApi$$CanvasWebviewModule(ISwanApiContext context) {
        // Stored without checks and reused for every CanvasApi built and for each g() lookup in
        // the isolation gate.
        mSwanApiContext = context;
    }

    /**
     * Annotated for JavaScript access. Calls can come from threads other than the constructing
     * one, so the shared cache is a ConcurrentHashMap.
     */
    @JavascriptInterface
    public String drawCanvas(String params) {
        // All eight methods share this key, so one CanvasApi serves them all within this instance.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        // If the entry is absent or not a CanvasApi, a fresh one is created and put back,
        // replacing whatever was there.
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        // The API already exists in the cache at this point, even if the call is about to be
        // refused.
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/drawCanvas");
        // A true first element ends the call with the second element's f() string. The isolation
        // gate and drawCanvas are both skipped.
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        // This check is reached only when the previous gate returned false.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.drawCanvas")) {
            // A refusal returns code 1001 with a fixed message string.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.drawCanvas(params);

        // An empty string stands in for a null result.
        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String getImageData(String params) {
        // Reuses the CanvasApi from any earlier canvas call on this object, or creates it here.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        // The path passed is "swanAPI/getImageData"; the API object is the shared one.
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/getImageData");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.getImageData")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.getImageData(params);

        // A null result from getImageData maps to "".
        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String insert(String params) {
        // Same lookup-or-create step, so insert does not depend on another method running first.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/insert");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        // The label is "Canvas.insert". A true return here skips insert but keeps the cached API.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.insert")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.insert(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String measureTextSync(String params) {
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        // The gate path is still "swanAPI/measureTextSync".
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/measureTextSync");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.measureTextSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // This calls measureText, even though the exposed method and both labels say
        // measureTextSync.
        final ISwanApiResult result = api.measureText(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String putImageData(String params) {
        // The shared key is "582551707", matching the other methods in this class.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/putImageData");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.putImageData")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // This line is reached only when neither gate intercepted.
        final ISwanApiResult result = api.putImageData(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String remove(String params) {
        // This lookup gives the same instance that insert used.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/remove");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.remove")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // The result of remove is converted with f(), or to "" when null.
        final ISwanApiResult result = api.remove(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String toTempFilePath(String params) {
        // Any earlier call on this object has already created the CanvasApi this lookup finds.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/toTempFilePath");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        // A true for label "Canvas.toTempFilePath" returns code 1001 instead of forwarding.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.toTempFilePath")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.toTempFilePath(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String update(String params) {
        // A missing or non-CanvasApi entry is replaced here, as in the other methods.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/update");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.update")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // Update runs only after both gates pass; a null result is returned as "".
        final ISwanApiResult result = api.update(params);

        return result == null ? "" : result.f();
    }

}
