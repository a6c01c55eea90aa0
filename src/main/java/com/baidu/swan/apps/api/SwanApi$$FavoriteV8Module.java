/*
 * Exposes getFavorStatus and showFavoriteGuide to JavaScript and forwards each string payload to
 * FavorStatusApi or ShowFavoriteGuideApi, returning the outcome as a string. Each call gets its
 * handler from the mApis cache. It then passes two checks in order, SwanApiSafeUtils.a and then
 * MasterIsolationHelper.a, and reaches the handler only if neither stops it.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.favorite.FavorStatusApi;
import com.baidu.swan.apps.api.module.favorite.ShowFavoriteGuideApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$FavoriteV8Module {

    private ISwanApiContext mSwanApiContext;
    /**
     * Handlers keyed by a fixed string per API, one instance per key for the life of this module
     * object; the concurrent map lets calls on different threads share it.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    public SwanApi$$FavoriteV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String getFavorStatus(String Payload) {
        FavorStatusApi instance;
        Object obj =  mApis.get("-1225406515");
        // An empty slot, or one holding some other type, gets a new handler built on the shared
        // context and stored for later calls.
        if (obj != null && obj instanceof FavorStatusApi) {
            instance = (FavorStatusApi) obj;
        } else {
            instance = new FavorStatusApi(mSwanApiContext);
            mApis.put("-1225406515", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/getFavorStatus");
        // A true first element short-circuits the call: the handler never runs and the pair's own
        // result string is returned.
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Favorite.getFavorStatus")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.A(Payload);

        // A null result becomes an empty string instead of a null return.
        return result == null ? "" : result.f();
    }
    @JavascriptInterface
    public String showFavoriteGuide(String Payload) {
        ShowFavoriteGuideApi instance;
        Object obj =  mApis.get("269275578");
        if (obj != null && obj instanceof ShowFavoriteGuideApi) {
            instance = (ShowFavoriteGuideApi) obj;
        } else {
            instance = new ShowFavoriteGuideApi(mSwanApiContext);
            mApis.put("269275578", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/showFavoriteGuide");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Favorite.showFavoriteGuide")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.J(Payload);

        return result == null ? "" : result.f();
    }

}
