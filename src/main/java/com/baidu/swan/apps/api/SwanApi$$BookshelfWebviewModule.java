/*
 * Exposes the same five bookshelf calls as SwanApi$$BookshelfV8Module and handles each one the
 * same way. Those calls are deleteBookshelf, insertBookshelf, navigateToBookshelf, queryBookshelf
 * and updateBookshelfReadTime. Each call goes through a cached SwanAppBookshelfApi lookup, the
 * SwanApiSafeUtils.a gate, the MasterIsolationHelper.a gate, and then one handler method with the
 * raw params. The handler lives in this instance's own mApis map, so its five methods share one
 * handler with each other but not with a SwanApi$$BookshelfV8Module object. Any gate can return
 * early, and a null handler result becomes an empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.action.bookshelf.SwanAppBookshelfApi;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$BookshelfWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Supplies the constructor argument for the shared handler and, on every call, the g() value
     * checked by the isolation gate.
     */
    private ISwanApiContext mSwanApiContext;
    /**
     * Starts empty. The first bookshelf call on this instance stores the handler under the single
     * key that all five methods use.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$BookshelfWebviewModule(ISwanApiContext apiContext) {
        mSwanApiContext = apiContext;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String deleteBookshelf(String params) {
        String apiName = "swanAPI/bookshelf/deleteBookshelf";
        SwanAppBookshelfApi api;
        Object cached = mApis.get("1460300387");
        // On a miss, or when the key holds some other type, a new handler is built and written
        // back under the same key.
        if (cached instanceof SwanAppBookshelfApi) {
            api = (SwanAppBookshelfApi) cached;
        } else {
            api = new SwanAppBookshelfApi(mSwanApiContext);
            mApis.put("1460300387", api);
        }
        // Must follow the lookup because it is given the handler. When the first pair element is
        // true, the second element's f() string is returned right away.
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        // Reached only when the first gate lets the call through. A true result returns a result
        // with code 1001 and skips N.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Bookshelf.deleteBookshelf")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        // If N returns null the method returns this empty default, never null.
        String result = "";
        ISwanApiResult apiResult = api.N(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String insertBookshelf(String params) {
        String apiName = "swanAPI/bookshelf/insertBookshelf";
        SwanAppBookshelfApi api;
        // Reuses the handler built by any earlier bookshelf call on this instance, since the key
        // is shared.
        Object cached = mApis.get("1460300387");
        if (cached instanceof SwanAppBookshelfApi) {
            api = (SwanAppBookshelfApi) cached;
        } else {
            api = new SwanAppBookshelfApi(mSwanApiContext);
            mApis.put("1460300387", api);
        }
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Bookshelf.insertBookshelf")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        // Only this call and the two name strings separate insertBookshelf from its four siblings.
        // The handler receives params exactly as JavaScript passed them.
        ISwanApiResult apiResult = api.S(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String navigateToBookshelf(String params) {
        String apiName = "swanAPI/bookshelf/navigateToBookshelf";
        SwanAppBookshelfApi api;
        Object cached = mApis.get("1460300387");
        if (cached instanceof SwanAppBookshelfApi) {
            api = (SwanAppBookshelfApi) cached;
        } else {
            api = new SwanAppBookshelfApi(mSwanApiContext);
            mApis.put("1460300387", api);
        }
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        // The label follows the "Bookshelf.<method>" pattern, while the api name above uses the
        // "swanAPI/bookshelf/" path form.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Bookshelf.navigateToBookshelf")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        ISwanApiResult apiResult = api.X(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String queryBookshelf(String params) {
        String apiName = "swanAPI/bookshelf/queryBookshelf";
        SwanAppBookshelfApi api;
        Object cached = mApis.get("1460300387");
        if (cached instanceof SwanAppBookshelfApi) {
            api = (SwanAppBookshelfApi) cached;
        } else {
            api = new SwanAppBookshelfApi(mSwanApiContext);
            mApis.put("1460300387", api);
        }
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Bookshelf.queryBookshelf")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        // A non-null result from Y is converted to the return string through f(). Otherwise the
        // empty default is returned.
        ISwanApiResult apiResult = api.Y(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String updateBookshelfReadTime(String params) {
        String apiName = "swanAPI/bookshelf/updateBookshelfReadTime";
        SwanAppBookshelfApi api;
        Object cached = mApis.get("1460300387");
        if (cached instanceof SwanAppBookshelfApi) {
            api = (SwanAppBookshelfApi) cached;
        } else {
            api = new SwanAppBookshelfApi(mSwanApiContext);
            mApis.put("1460300387", api);
        }
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        // A match returns the code 1001 result before a0 is called.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Bookshelf.updateBookshelfReadTime")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        ISwanApiResult apiResult = api.a0(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        // Either the f() string of a0's result or "" when a0 returned null.
        return result;
    }

}
