/*
 * Bridges a WebView's JavaScript storage calls to two backing objects: StorageApi for the storage
 * family and SwanGlobalStorageApi for the global-storage family. Every bridge method runs the same
 * steps. It fetches or creates its backing object in mApis under a per-class key and runs
 * SwanApiSafeUtils.a with a "swanAPI/..." name. It then runs MasterIsolationHelper.a with a
 * "Storage...." name and delegates to a single-letter method. It returns that result's f() string,
 * or "" when the result is null. All methods of one family share a key, so each instance of this
 * class holds at most one backing object per family.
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

@Keep
public class SwanApi$$StorageV8Module {

    /**
     * Set once in the constructor. Every backing object this class creates receives it, and its
     * g() value feeds each isolation check.
     */
    private ISwanApiContext mSwanApiContext;

    public SwanApi$$StorageV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    private static final String TAG = "Api-Base";

    private static final boolean DEBUG = false;

    /**
     * Cache of backing objects keyed by fixed strings: "130910081" holds the StorageApi and
     * "-804054859" the SwanGlobalStorageApi. A concurrent map lets bridge calls read and write it
     * from whichever thread they arrive on.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<String, Object>();


    /**
     * Takes no arguments and delegates to SwanGlobalStorageApi.D(). The Sync variant below uses
     * the same cached instance but calls F(), so the two JavaScript names reach different methods.
     */
    @JavascriptInterface
    public String clearGlobalStorage() {
        SwanGlobalStorageApi swanGlobalStorageApi;
        // The first call misses, builds a SwanGlobalStorageApi from mSwanApiContext and stores it,
        // and later calls to any global-storage method reuse that object. The instanceof test also
        // replaces any entry of another type found under this key.
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        // This check runs before the isolation check. When its first element is true, the ready
        // second result is returned, and neither the 1001 intercept nor D() is reached. Caching
        // happens first, so the instance stays in mApis even then.
        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/clearGlobalStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        // This check is named with the "Storage." prefix plus the JavaScript method name, unlike
        // the "swanAPI/" name given to the pre-call step. A true answer short-circuits with code
        // 1001.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearGlobalStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.D();

        // A null from D() is mapped to an empty string, so JavaScript never receives null.
        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Same flow as clearGlobalStorage, with "swanAPI/clearGlobalStorageSync" and
     * "Storage.clearGlobalStorageSync" as the check names and F() as the target.
     */
    @JavascriptInterface
    public String clearGlobalStorageSync() {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/clearGlobalStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearGlobalStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.F();

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * First method of the StorageApi family. It uses key "130910081" and calls StorageApi.D(),
     * mirroring clearGlobalStorage on the other object.
     */
    @JavascriptInterface
    public String clearStorage() {
        StorageApi storageApi;
        // The StorageApi and SwanGlobalStorageApi entries never collide because their keys differ.
        // A clearStorage call therefore never creates or reuses the global-storage object.
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/clearStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.D();

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Pairs with clearStorage the way clearGlobalStorageSync pairs with clearGlobalStorage: same
     * cached StorageApi, different target F().
     */
    @JavascriptInterface
    public String clearStorageSync() {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/clearStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.clearStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.F();

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Forwards the raw reqParam string unchanged to G(). The bridge does no parsing or checking of
     * it, so an empty or null argument reaches G() as is.
     */
    @JavascriptInterface
    public String getGlobalStorage(String reqParam) {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/getGlobalStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.G(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Parameterless query that calls J(). The storage family uses the same letters, so
     * StorageApi.J() backs getStorageInfo.
     */
    @JavascriptInterface
    public String getGlobalStorageInfo() {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/getGlobalStorageInfo");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorageInfo")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.J();

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Calls M() with no argument. Each Info variant resolves to a separate method on the same
     * cached instance.
     */
    @JavascriptInterface
    public String getGlobalStorageInfoSync() {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/getGlobalStorageInfoSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorageInfoSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.M();

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Like getGlobalStorage, but calls N(reqParam). For example, a call made after
     * getGlobalStorage finds the instance that call cached and passes its own argument straight
     * through.
     */
    @JavascriptInterface
    public String getGlobalStorageSync(String reqParam) {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/getGlobalStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getGlobalStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.N(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Passes reqParam to StorageApi.G(). If SwanApiSafeUtils.a reports true or the isolation check
     * intercepts, the argument is never used.
     */
    @JavascriptInterface
    public String getStorage(String reqParam) {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/getStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.G(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Takes no argument and calls J(), while the sibling getStorageInfoAsync takes reqParam and
     * calls K(). The two JavaScript names are therefore distinct entry points.
     */
    @JavascriptInterface
    public String getStorageInfo() {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/getStorageInfo");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageInfo")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.J();

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Unlike the other Info methods, this one accepts reqParam and forwards it to K(). The
     * global-storage family in this class has no method that takes this path.
     */
    @JavascriptInterface
    public String getStorageInfoAsync(String reqParam) {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/getStorageInfoAsync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageInfoAsync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.K(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Calls M() on the shared StorageApi, the same letter getGlobalStorageInfoSync calls on the
     * other object.
     */
    @JavascriptInterface
    public String getStorageInfoSync() {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/getStorageInfoSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageInfoSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.M();

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Forwards reqParam to N(). Like every method here, it returns the f() string of whichever
     * result ends the call: the pre-call result, the 1001 intercept, or N()'s own.
     */
    @JavascriptInterface
    public String getStorageSync(String reqParam) {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/getStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.getStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.N(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Sends reqParam to U() on the global-storage object. The 1001 result built below carries a
     * fixed message with no method name, so a caller sees the same intercept text from every
     * method in this class.
     */
    @JavascriptInterface
    public String removeGlobalStorage(String reqParam) {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/removeGlobalStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeGlobalStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.U(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Calls W(reqParam). Each intercepted call allocates a fresh SwanApiResult rather than sharing
     * one.
     */
    @JavascriptInterface
    public String removeGlobalStorageSync(String reqParam) {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/removeGlobalStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeGlobalStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.W(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Forwards reqParam to StorageApi.U(), the same letter removeGlobalStorage calls on the other
     * object.
     */
    @JavascriptInterface
    public String removeStorage(String reqParam) {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/removeStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.U(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Sync counterpart of removeStorage, routed to W() instead of U() on the same cached
     * StorageApi.
     */
    @JavascriptInterface
    public String removeStorageSync(String reqParam) {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/removeStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.removeStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.W(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Passes reqParam to X(). Whatever X returns, the bridge adds only the null-to-empty mapping.
     */
    @JavascriptInterface
    public String setGlobalStorage(String reqParam) {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/setGlobalStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setGlobalStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.X(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Calls Z(reqParam). The async and sync setters share the cached object but land on different
     * methods, X and Z.
     */
    @JavascriptInterface
    public String setGlobalStorageSync(String reqParam) {
        SwanGlobalStorageApi swanGlobalStorageApi;
        Object api = mApis.get("-804054859");
        if (api == null || !(api instanceof SwanGlobalStorageApi)) {
            swanGlobalStorageApi = new SwanGlobalStorageApi(mSwanApiContext);
            mApis.put("-804054859", swanGlobalStorageApi);
        } else {
            swanGlobalStorageApi = (SwanGlobalStorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(swanGlobalStorageApi, "swanAPI/setGlobalStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setGlobalStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= swanGlobalStorageApi.Z(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Passes reqParam to StorageApi.X(). A new bridge method needs this whole block with the right
     * key, both check names and its target. Using the other family's key would make the instanceof
     * test replace that family's cached object on every alternating call.
     */
    @JavascriptInterface
    public String setStorage(String reqParam) {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/setStorage");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setStorage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.X(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }


    /**
     * Last entry point. It calls Z(reqParam) on the shared StorageApi and, like the rest, yields
     * "" only when Z returns null.
     */
    @JavascriptInterface
    public String setStorageSync(String reqParam) {
        StorageApi storageApi;
        Object api = mApis.get("130910081");
        if (api == null || !(api instanceof StorageApi)) {
            storageApi = new StorageApi(mSwanApiContext);
            mApis.put("130910081", storageApi);
        } else {
            storageApi = (StorageApi) api;
        }

        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(storageApi, "swanAPI/setStorageSync");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Storage.setStorageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= storageApi.Z(reqParam);

        return swanApiResult == null ? "" : swanApiResult.f();
    }

}
