/*
 * Exposes storage operations to JavaScript in a WebView. Each public method is a
 * @JavascriptInterface entry that takes no argument or one string parameter, gets or lazily
 * creates a handler object, and returns that handler's result as a String. All local storage calls
 * share one StorageApi instance, and all global storage calls share one SwanGlobalStorageApi
 * instance; both are cached in mApis under fixed keys. Every method runs the same steps in the
 * same order: a SwanApiSafeUtils check that can answer early, then a MasterIsolationHelper check
 * that can answer with code 1001, and only then the handler call, whose null result becomes an
 * empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.storage.StorageApi;
import com.baidu.swan.apps.api.module.storage.SwanGlobalStorageApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Swan APIs for storage module
 */

@Keep
@SuppressWarnings("unused")
public class SwanApi$$StorageWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;

    /**
     * Context handed to every handler this module builds, and the source of g() for each isolation
     * check; it is set once in the constructor and never reassigned in this class.
     */
    private ISwanApiContext mSwanApiContext;
    /**
     * Handler cache shared by all bridge methods of this instance, so lookups and inserts from
     * concurrent bridge calls are safe for the map. For example, the first getStorage call finds
     * nothing under "130910081", builds a StorageApi and stores it; a later setStorageSync call
     * finds that same object under the same key and reuses it.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    /**
     * Only the context is stored here; no handler exists until the first JavaScript call that
     * needs one.
     */
    public SwanApi$$StorageWebviewModule(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    /**
     * Entry with no argument that ends in SwanGlobalStorageApi.D(); it sets the pattern every
     * other method repeats, so a change to the cache key, the guard order or the null handling
     * must be made in each method.
     */
    @JavascriptInterface
    public String clearGlobalStorage() {
        SwanGlobalStorageApi api = null;
        try {
            // This key is the same in every SwanGlobalStorageApi-backed method, which keeps one
            // global handler per module; changing it in only one method would give that method a
            // separate instance.
            String apiKey = "-804054859";
            Object script4clearGlobalStorageObj = mApis.get(apiKey);
            // If the key is missing or maps to an object of another type, a new handler is built
            // and stored under it. The get and the put are separate steps, so two first calls
            // arriving together may each build a handler, and the later put replaces the earlier
            // one in the map.
            if (script4clearGlobalStorageObj != null && script4clearGlobalStorageObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4clearGlobalStorageObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            // If the pair's first value is true, its second value is returned as the answer, and
            // neither the isolation check nor the handler runs. This check uses the "swanAPI/..."
            // path string, while the isolation check below uses the dotted "Storage...." name.
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/clearGlobalStorage");
            if (result.first) {
                return result.second.f();
            }
            // This runs after the SwanApiSafeUtils step, so an early answer from that step takes
            // priority over the 1001 interception.
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearGlobalStorage")) {
                // A new 1001 result is built on each intercepted call and returned through f(),
                // the same way a handler result is returned.
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            // When the handler returns null, JavaScript receives an empty string, not null.
            ISwanApiResult wv_res = api.D();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Same cache key and guards as clearGlobalStorage; the only difference is the handler call,
     * F() instead of D().
     */
    @JavascriptInterface
    public String clearGlobalStorageSync() {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4clearGlobalStorageSyncObj = mApis.get(apiKey);
            if (script4clearGlobalStorageSyncObj != null && script4clearGlobalStorageSyncObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4clearGlobalStorageSyncObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/clearGlobalStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearGlobalStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.F();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Same flow as clearGlobalStorage, but backed by StorageApi under its own key and ending in
     * StorageApi.D().
     */
    @JavascriptInterface
    public String clearStorage() {
        StorageApi api = null;
        try {
            // Key shared by every StorageApi-backed method in this class. Because it differs from
            // the global key, both handler types are kept in mApis side by side, and the
            // instanceof checks never see the wrong type unless a key is reused.
            String apiKey = "130910081";
            Object script4clearStorageObj = mApis.get(apiKey);
            if (script4clearStorageObj != null && script4clearStorageObj instanceof StorageApi) {
                api = (StorageApi) script4clearStorageObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/clearStorage");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearStorage")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.D();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Sync counterpart of clearStorage; it calls F() on the same StorageApi instance that
     * clearStorage uses.
     */
    @JavascriptInterface
    public String clearStorageSync() {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4clearStorageSyncObj = mApis.get(apiKey);
            if (script4clearStorageSyncObj != null && script4clearStorageSyncObj instanceof StorageApi) {
                api = (StorageApi) script4clearStorageSyncObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/clearStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.F();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * The raw JavaScript string is passed straight to G(). This method neither parses it nor
     * checks it for null, so its format is whatever the handler accepts.
     */
    @JavascriptInterface
    public String getGlobalStorage(String param) {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4getGlobalStorageObj = mApis.get(apiKey);
            if (script4getGlobalStorageObj != null && script4getGlobalStorageObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4getGlobalStorageObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getGlobalStorage");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorage")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.G(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Takes no argument and ends in J() on the shared global handler.
     */
    @JavascriptInterface
    public String getGlobalStorageInfo() {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4getGlobalStorageInfoObj = mApis.get(apiKey);
            if (script4getGlobalStorageInfoObj != null && script4getGlobalStorageInfoObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4getGlobalStorageInfoObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getGlobalStorageInfo");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorageInfo")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.J();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Differs from getGlobalStorageInfo only in the handler method it reaches, M() instead of J();
     * the cache key and guards are the same.
     */
    @JavascriptInterface
    public String getGlobalStorageInfoSync() {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4getGlobalStorageInfoSyncObj = mApis.get(apiKey);
            if (script4getGlobalStorageInfoSyncObj != null && script4getGlobalStorageInfoSyncObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4getGlobalStorageInfoSyncObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getGlobalStorageInfoSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorageInfoSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.M();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Sync read for global storage; the parameter goes unchanged to N().
     */
    @JavascriptInterface
    public String getGlobalStorageSync(String param) {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";

            Object script4getGlobalStorageSyncObj = mApis.get(apiKey);
            if (script4getGlobalStorageSyncObj != null && script4getGlobalStorageSyncObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4getGlobalStorageSyncObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getGlobalStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.N(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Mirrors getGlobalStorage, but calls G(param) on StorageApi instead of SwanGlobalStorageApi,
     * and uses "Storage.getStorage" as the isolation name.
     */
    @JavascriptInterface
    public String getStorage(String param) {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4getStorageObj = mApis.get(apiKey);
            if (script4getStorageObj != null && script4getStorageObj instanceof StorageApi) {
                api = (StorageApi) script4getStorageObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getStorage");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorage")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.G(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Takes no argument and calls J() on the shared StorageApi.
     */
    @JavascriptInterface
    public String getStorageInfo() {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4getStorageInfoObj = mApis.get(apiKey);
            if (script4getStorageInfoObj != null && script4getStorageInfoObj instanceof StorageApi) {
                api = (StorageApi) script4getStorageInfoObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getStorageInfo");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageInfo")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.J();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * The only info method here that takes a parameter, and it has no global counterpart in this
     * class; the string goes to K().
     */
    @JavascriptInterface
    public String getStorageInfoAsync(String param) {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4getStorageInfoAsyncObj = mApis.get(apiKey);
            if (script4getStorageInfoAsyncObj != null && script4getStorageInfoAsyncObj instanceof StorageApi) {
                api = (StorageApi) script4getStorageInfoAsyncObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getStorageInfoAsync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageInfoAsync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.K(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Same guards as getStorageInfo, but it calls M() rather than J().
     */
    @JavascriptInterface
    public String getStorageInfoSync() {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4getStorageInfoSyncObj = mApis.get(apiKey);
            if (script4getStorageInfoSyncObj != null && script4getStorageInfoSyncObj instanceof StorageApi) {
                api = (StorageApi) script4getStorageInfoSyncObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getStorageInfoSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageInfoSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.M();
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Sync read for local storage; the parameter goes unchanged to N() on the shared StorageApi.
     */
    @JavascriptInterface
    public String getStorageSync(String param) {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4getStorageSyncObj = mApis.get(apiKey);
            if (script4getStorageSyncObj != null && script4getStorageSyncObj instanceof StorageApi) {
                api = (StorageApi) script4getStorageSyncObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/getStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.N(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Global removal; the parameter goes to U(), and its method name is reused in the "swanAPI/"
     * and "Storage." strings of both checks.
     */
    @JavascriptInterface
    public String removeGlobalStorage(String param) {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4removeGlobalStorageObj = mApis.get(apiKey);
            if (script4removeGlobalStorageObj != null && script4removeGlobalStorageObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4removeGlobalStorageObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/removeGlobalStorage");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeGlobalStorage")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.U(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Sync counterpart of removeGlobalStorage; it calls W() rather than U().
     */
    @JavascriptInterface
    public String removeGlobalStorageSync(String param) {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4removeGlobalStorageSyncObj = mApis.get(apiKey);
            if (script4removeGlobalStorageSyncObj != null && script4removeGlobalStorageSyncObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4removeGlobalStorageSyncObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/removeGlobalStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeGlobalStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.W(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Local counterpart of removeGlobalStorage: U(param) on StorageApi, with the StorageApi key.
     */
    @JavascriptInterface
    public String removeStorage(String param) {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4removeStorageObj = mApis.get(apiKey);
            if (script4removeStorageObj != null && script4removeStorageObj instanceof StorageApi) {
                api = (StorageApi) script4removeStorageObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/removeStorage");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeStorage")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.U(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Sync local removal: W(param) on the shared StorageApi.
     */
    @JavascriptInterface
    public String removeStorageSync(String param) {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4removeStorageSyncObj = mApis.get(apiKey);
            if (script4removeStorageSyncObj != null && script4removeStorageSyncObj instanceof StorageApi) {
                api = (StorageApi) script4removeStorageSyncObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/removeStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.W(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Global write; the parameter goes to X() only after both guards have passed.
     */
    @JavascriptInterface
    public String setGlobalStorage(String param) {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4setGlobalStorageObj = mApis.get(apiKey);
            if (script4setGlobalStorageObj != null && script4setGlobalStorageObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4setGlobalStorageObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/setGlobalStorage");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setGlobalStorage")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.X(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Sync counterpart of setGlobalStorage; it calls Z() rather than X().
     */
    @JavascriptInterface
    public String setGlobalStorageSync(String param) {
        SwanGlobalStorageApi api = null;
        try {
            String apiKey = "-804054859";
            Object script4setGlobalStorageSyncObj = mApis.get(apiKey);
            if (script4setGlobalStorageSyncObj != null && script4setGlobalStorageSyncObj instanceof SwanGlobalStorageApi) {
                api = (SwanGlobalStorageApi) script4setGlobalStorageSyncObj;
            } else {
                api = new SwanGlobalStorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/setGlobalStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setGlobalStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.Z(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Local write: X(param) on the shared StorageApi. An intercepted call returns the 1001 result
     * before X() is reached.
     */
    @JavascriptInterface
    public String setStorage(String param) {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4setStorageObj = mApis.get(apiKey);
            if (script4setStorageObj != null && script4setStorageObj instanceof StorageApi) {
                api = (StorageApi) script4setStorageObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/setStorage");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setStorage")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.X(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Sync local write: Z(param) on the same StorageApi instance that setStorage uses.
     */
    @JavascriptInterface
    public String setStorageSync(String param) {
        StorageApi api = null;
        try {
            String apiKey = "130910081";
            Object script4setStorageSyncObj = mApis.get(apiKey);
            if (script4setStorageSyncObj != null && script4setStorageSyncObj instanceof StorageApi) {
                api = (StorageApi) script4setStorageSyncObj;
            } else {
                api = new StorageApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/setStorageSync");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setStorageSync")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.Z(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


}
