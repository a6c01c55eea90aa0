/*
 * Offers two game center calls to JavaScript: postGameCenterMessage via GameCenterApi.A and
 * postGameCenterMessageSync via GameCenterApi.B. Because both look up the same key in mApis, they
 * share a single GameCenterApi per module object. Every call is checked first by the
 * SwanApiSafeUtils.a pair and then by MasterIsolationHelper.a. A stopped call returns that check's
 * result string and never reaches the handler.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;
import com.baidu.swan.apps.gamecenter.GameCenterApi;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$GameCenterWebviewModule {

    private ISwanApiContext mSwanApiContext;
    /**
     * Cache scoped to this module object; handlers are never removed, so each lives as long as the
     * module.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    public SwanApi$$GameCenterWebviewModule(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String postGameCenterMessage(String Payload) {
        GameCenterApi instance;
        Object obj =  mApis.get("2077414795");
        if (obj != null && obj instanceof GameCenterApi) {
            instance = (GameCenterApi) obj;
        } else {
            // Built on the context passed to the constructor; replaces any missing or wrongly
            // typed entry under the shared key.
            instance = new GameCenterApi(mSwanApiContext);
            mApis.put("2077414795", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/postGameCenterMessage");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "GameCenter.postGameCenterMessage")) {
            // Code 1001 with the interception message is returned when the isolation check is
            // true.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.A(Payload);

        // An empty string stands in for a null handler result.
        return result == null ? "" : result.f();
    }
    @JavascriptInterface
    public String postGameCenterMessageSync(String Payload) {
        GameCenterApi instance;
        Object obj =  mApis.get("2077414795");
        if (obj != null && obj instanceof GameCenterApi) {
            instance = (GameCenterApi) obj;
        } else {
            instance = new GameCenterApi(mSwanApiContext);
            mApis.put("2077414795", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/postGameCenterMessageSync");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "GameCenter.postGameCenterMessageSync")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.B(Payload);

        return result == null ? "" : result.f();
    }

}
