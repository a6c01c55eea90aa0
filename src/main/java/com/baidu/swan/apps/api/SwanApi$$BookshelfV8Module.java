/*
 * Routes five bookshelf calls from JavaScript, deleteBookshelf, insertBookshelf,
 * navigateToBookshelf, queryBookshelf and updateBookshelfReadTime, to one SwanAppBookshelfApi
 * handler that all five share through a single key in mApis. Whichever method runs first on a
 * module instance builds the handler, and later calls from any of the five reuse it. Every call
 * runs the same sequence: handler lookup, the SwanApiSafeUtils.a gate with a
 * "swanAPI/bookshelf/..." name, the MasterIsolationHelper.a gate with a "Bookshelf.<method>"
 * label, then the handler method. Each gate can end the call early with its own result string.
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
public class SwanApi$$BookshelfV8Module {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Set once in the constructor. It is passed into the shared handler when that handler is
     * built, and its g() value is read on every call for the isolation gate.
     */
    private ISwanApiContext mSwanApiContext;
    /**
     * Holds at most the one bookshelf handler, because all five methods read and write the same
     * key.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$BookshelfV8Module(ISwanApiContext apiContext) {
        mSwanApiContext = apiContext;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String deleteBookshelf(String params) {
        String apiName = "swanAPI/bookshelf/deleteBookshelf";
        SwanAppBookshelfApi api;
        Object cached = mApis.get("1460300387");
        // An absent entry, or one that is not a SwanAppBookshelfApi, leads to a new handler that
        // replaces it under the shared key.
        if (cached instanceof SwanAppBookshelfApi) {
            api = (SwanAppBookshelfApi) cached;
        } else {
            api = new SwanAppBookshelfApi(mSwanApiContext);
            mApis.put("1460300387", api);
        }
        // The api name carries the "swanAPI/bookshelf/" prefix, unlike the labels used for the
        // isolation gate. When the pair's first value is true, the call returns the second value's
        // f() string and goes no further.
        Pair<Boolean, ISwanApiResult> intercept = SwanApiSafeUtils.a(api, apiName);
        if (intercept.first) {
            return intercept.second.f();
        }
        // Evaluated only after the first gate passes. A true result returns a code 1001 result,
        // and N is not called.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Bookshelf.deleteBookshelf")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        // The default is an empty string, so a null handler result reaches JavaScript as "" rather
        // than null.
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
        // Same key as deleteBookshelf. Calling deleteBookshelf and then insertBookshelf reuses the
        // instance built by the first call.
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
        // The five method bodies differ only in the api name, the label and this handler call: N,
        // S, X, Y or a0, each given params unchanged.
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
        // As in the other entries, the isolation label is "Bookshelf." plus the JavaScript method
        // name.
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
        // The handler's result, when not null, is turned into the returned string through its f().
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
        // Label "Bookshelf.updateBookshelfReadTime". A match short-circuits with code 1001 before
        // a0 runs.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Bookshelf.updateBookshelfReadTime")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }
        String result = "";
        ISwanApiResult apiResult = api.a0(params);
        if (apiResult != null) {
            result = apiResult.f();
        }
        return result;
    }

}
