/*
 * Exposes getFavorStatus and showFavoriteGuide to JavaScript, routing payloads to FavorStatusApi
 * and ShowFavoriteGuideApi and returning string results. Every call resolves its handler from
 * mApis, runs the SwanApiSafeUtils.a check and then the MasterIsolationHelper.a check, and only
 * then invokes the handler.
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
public class SwanApi$$FavoriteWebviewModule {

    private ISwanApiContext mSwanApiContext;
    /**
     * Cache owned by this module object alone, so its handlers are separate from those created by
     * any other module object; keys are fixed strings, one per handler type, and entries are only
     * added or replaced, never removed.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    public SwanApi$$FavoriteWebviewModule(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String getFavorStatus(String Payload) {
        FavorStatusApi instance;
        Object obj =  mApis.get("-1225406515");
        if (obj != null && obj instanceof FavorStatusApi) {
            instance = (FavorStatusApi) obj;
        } else {
            instance = new FavorStatusApi(mSwanApiContext);
            mApis.put("-1225406515", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/getFavorStatus");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Favorite.getFavorStatus")) {
            // When the isolation check returns true, the handler is skipped and a result with code
            // 1001 and an interception message is returned.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.A(Payload);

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

        // The payload goes to J here, unlike A in getFavorStatus; a null result is turned into an
        // empty string.
        ISwanApiResult result =  instance.J(Payload);

        return result == null ? "" : result.f();
    }

}
