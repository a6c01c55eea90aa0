/*
 * Bridges eight canvas calls from JavaScript to one CanvasApi per instance of this class. Each
 * method takes a params string and fetches the CanvasApi cached in mApis under key "582551707",
 * creating it if needed. It then runs two gates in a fixed order: SwanApiSafeUtils.a on the API
 * with a "swanAPI/..." path, then MasterIsolationHelper.a on the context's g() with a
 * "Canvas.<name>" label. If either gate says true, its result string is returned and the CanvasApi
 * method never runs. Otherwise the API's result is turned into a string, and a null result becomes
 * "".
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
public class SwanApi$$CanvasV8Module {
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
    public SwanApi$$CanvasV8Module(ISwanApiContext context) {
        // The context is stored as given. It is handed to every CanvasApi this object creates, and
        // each call reads it again through g() for the second gate.
        mSwanApiContext = context;
    }

    @JavascriptInterface
    public String drawCanvas(String params) {
        // Every method in this class looks up this same key, so all eight share a single CanvasApi
        // instance.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        // The else branch handles both a missing entry and an entry of any other type. It builds a
        // new CanvasApi and stores it under the key so later calls reuse it.
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        // The API is created and cached before this gate runs, so a refused call still leaves an
        // instance in mApis.
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/drawCanvas");
        // When first is true, the f() string of the second element is returned unchanged, and
        // neither the isolation gate nor drawCanvas runs.
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        // This gate runs only after the first one passes. Its label uses the "Canvas." prefix, not
        // the "swanAPI/" path form used above.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.drawCanvas")) {
            // A refusal here returns result code 1001 with a fixed message instead of calling
            // CanvasApi.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.drawCanvas(params);

        // A null result becomes an empty string, so this path never hands null back to JavaScript.
        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String getImageData(String params) {
        // This is the same key as drawCanvas, so whichever of the eight methods runs first creates
        // the shared CanvasApi.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        // The path passed here is "swanAPI/getImageData". It differs per method while the API
        // object stays the same.
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/getImageData");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.getImageData")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // This line is reached only after both gates return false.
        final ISwanApiResult result = api.getImageData(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String insert(String params) {
        // The method repeats the lookup-or-create step, so it works even if no other canvas method
        // has been called yet.
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        // If this check intercepts, insert is never forwarded, but the cached API created above
        // remains.
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/insert");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.insert")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.insert(params);

        // A null result from insert is mapped to "".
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

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/measureTextSync");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.measureTextSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // The exposed name and both gate labels say measureTextSync, but the call goes to
        // CanvasApi.measureText.
        final ISwanApiResult result = api.measureText(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String putImageData(String params) {
        // The instance is shared through key "582551707", as in the other seven methods.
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

        // The label is "Canvas.putImageData". For example, a true here returns code 1001 and
        // putImageData is skipped.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.putImageData")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.putImageData(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String remove(String params) {
        // The method uses the same cached CanvasApi that insert used.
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

        // This line runs only when the SwanApiSafeUtils.a check and the MasterIsolationHelper.a
        // check both returned false.
        final ISwanApiResult result = api.remove(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String toTempFilePath(String params) {
        final Object cachedApi = mApis.get("582551707");
        CanvasApi api;
        if (cachedApi != null && cachedApi instanceof CanvasApi) {
            api = (CanvasApi) cachedApi;
        } else {
            api = new CanvasApi(mSwanApiContext);
            mApis.put("582551707", api);
        }

        // The path is "swanAPI/toTempFilePath". When first is true, the stored result's f() string
        // is returned as-is.
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/toTempFilePath");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Canvas.toTempFilePath")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.toTempFilePath(params);

        // When toTempFilePath returns null, JavaScript gets "".
        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String update(String params) {
        // This is the last method using the shared key. A non-CanvasApi entry under it would be
        // replaced here too.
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

        // Update is forwarded only after both gates pass.
        final ISwanApiResult result = api.update(params);

        return result == null ? "" : result.f();
    }

}
