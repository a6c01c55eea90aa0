/*
 * Bridges JavaScript calls for host download management to one lazily built
 * HostDownloadManagerApi. Each entry method follows the same order: it fetches or creates the
 * shared api object from the cache, runs the permission check for its swanAPI path, then runs the
 * isolation check for its HostDownloadManager name, and only then forwards the raw argument
 * string. Results come back as strings, and a null api result becomes an empty string. Every
 * method uses the same cache key, so all of them share one api instance.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.file.HostDownloadManagerApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * mSwanApiContext denote the SwanApi Context object.
 *
 */
@Keep
public class SwanApi$$HostDownloadManagerWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;

    /**
     * Context handed to every api object this module builds; its g() value is what the isolation
     * checks inspect.
     */
    private ISwanApiContext mSwanApiContext;
    /**
     * Api objects cached by a fixed string key, so repeated calls reuse one instance instead of
     * constructing a new one per call.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$HostDownloadManagerWebviewModule(ISwanApiContext context) {
        mSwanApiContext = context;
    }

    @JavascriptInterface
    public String download(String args) {
        // All five methods use this same key, so whichever runs first creates the instance that
        // the others then reuse.
        String hash = "-170124576";
        HostDownloadManagerApi api;
        Object apiObject = mApis.get(hash);
        // The cached entry is reused only when it is a HostDownloadManagerApi; a missing entry or
        // one of another type leads to a fresh instance that replaces it under the key.
        if (apiObject != null && apiObject instanceof HostDownloadManagerApi) {
            api  = (HostDownloadManagerApi) apiObject;
        } else {
            api = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put(hash, api);
        }

        final String _authPath = "swanAPI/download";
        // Permission check for this path; when first is true the check has already produced the
        // reply, so second is returned and the api is never called.
        Pair<Boolean, ISwanApiResult> authResult = SwanApiSafeUtils.a(api, _authPath);
        if (authResult.first) {
            return authResult.second.f();
        }
        // This runs after the permission check, so a permission failure takes precedence; a true
        // answer stops the call with code 1001 before any download work runs.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.download")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiResult = api.B(args);
        // A null result from the api is reported to the caller as an empty string rather than
        // null.
        return apiResult == null ? "" : apiResult.f();
    }

    @JavascriptInterface
    public String openDownloadCenter() {
        String hash = "-170124576";
        HostDownloadManagerApi api;
        Object apiObject = mApis.get(hash);
        if (apiObject != null && apiObject instanceof HostDownloadManagerApi) {
            api  = (HostDownloadManagerApi) apiObject;
        } else {
            api = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put(hash, api);
        }

        final String _authPath = "swanAPI/openDownloadCenter";
        Pair<Boolean, ISwanApiResult> authResult = SwanApiSafeUtils.a(api, _authPath);
        if (authResult.first) {
            return authResult.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.openDownloadCenter")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // openDownloadCenter takes no arguments, so nothing from JavaScript reaches C().
        ISwanApiResult apiResult = api.C();
        return apiResult == null ? "" : apiResult.f();
    }

    @JavascriptInterface
    public String openFile(String args) {
        String hash = "-170124576";
        HostDownloadManagerApi api;
        Object apiObject = mApis.get(hash);
        if (apiObject != null && apiObject instanceof HostDownloadManagerApi) {
            api  = (HostDownloadManagerApi) apiObject;
        } else {
            api = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put(hash, api);
        }

        final String _authPath = "swanAPI/openFile";
        Pair<Boolean, ISwanApiResult> authResult = SwanApiSafeUtils.a(api, _authPath);
        if (authResult.first) {
            return authResult.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.openFile")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // This follows the same flow as download: permission, then isolation, then the argument
        // string goes to D() unchanged.
        ISwanApiResult apiResult = api.D(args);
        return apiResult == null ? "" : apiResult.f();
    }

    @JavascriptInterface
    public String query(String args) {
        String hash = "-170124576";
        HostDownloadManagerApi api;
        Object apiObject = mApis.get(hash);
        if (apiObject != null && apiObject instanceof HostDownloadManagerApi) {
            api  = (HostDownloadManagerApi) apiObject;
        } else {
            api = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put(hash, api);
        }

        final String _authPath = "swanAPI/query";
        Pair<Boolean, ISwanApiResult> authResult = SwanApiSafeUtils.a(api, _authPath);
        if (authResult.first) {
            return authResult.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.query")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // query forwards its argument string to E() once both checks pass.
        ISwanApiResult apiResult = api.E(args);
        return apiResult == null ? "" : apiResult.f();
    }

    @JavascriptInterface
    public String shareFile(String args) {
        String hash = "-170124576";
        HostDownloadManagerApi api;
        Object apiObject = mApis.get(hash);
        if (apiObject != null && apiObject instanceof HostDownloadManagerApi) {
            api  = (HostDownloadManagerApi) apiObject;
        } else {
            api = new HostDownloadManagerApi(mSwanApiContext);
            mApis.put(hash, api);
        }

        // Unlike the other methods, this permission path sits under swanAPI/hostDownload rather
        // than directly under swanAPI.
        final String _authPath = "swanAPI/hostDownload/shareFile";
        Pair<Boolean, ISwanApiResult> authResult = SwanApiSafeUtils.a(api, _authPath);
        if (authResult.first) {
            return authResult.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "HostDownloadManager.shareFile")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiResult = api.F(args);
        return apiResult == null ? "" : apiResult.f();
    }
}
