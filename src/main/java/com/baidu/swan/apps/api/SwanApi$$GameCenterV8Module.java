/*
 * Exposes postGameCenterMessage and postGameCenterMessageSync to JavaScript; both forward the
 * payload to one GameCenterApi, the first through A and the second through B. They share the same
 * cache key, so whichever runs first creates the handler and the other reuses it. Each call passes
 * SwanApiSafeUtils.a, then MasterIsolationHelper.a, before the handler runs, and a null result
 * comes back as an empty string.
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
public class SwanApi$$GameCenterV8Module {

    private ISwanApiContext mSwanApiContext;
    /**
     * Lazily filled handler cache for this module object; a concurrent map, so calls arriving on
     * different threads can read and write it.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    public SwanApi$$GameCenterV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String postGameCenterMessage(String Payload) {
        GameCenterApi instance;
        Object obj =  mApis.get("2077414795");
        if (obj != null && obj instanceof GameCenterApi) {
            instance = (GameCenterApi) obj;
        } else {
            instance = new GameCenterApi(mSwanApiContext);
            mApis.put("2077414795", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/postGameCenterMessage");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        // A true result here returns code 1001 with an interception message and skips the handler.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "GameCenter.postGameCenterMessage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.A(Payload);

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

        // The check gets its own path string, distinct from the one used by postGameCenterMessage,
        // even though both methods use the same handler instance.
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
