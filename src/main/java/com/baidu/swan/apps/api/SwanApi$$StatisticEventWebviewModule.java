/*
 * Exposes one JavaScript-callable statistics entry point to a WebView and routes its request
 * string to a lazily created UbcAndCeresStatisticEventApi. Each call reuses the instance cached in
 * mApis, then passes a pre-call check and an isolation check before E runs, and returns the
 * outcome as a String.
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
import com.baidu.swan.apps.statistic.UbcAndCeresStatisticEventApi;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$StatisticEventWebviewModule {

    private ISwanApiContext mSwanApiContext;

    public SwanApi$$StatisticEventWebviewModule(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    private static final String TAG = "Api-Base";

    private static final boolean DEBUG = false;

    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<String, Object>();


    @JavascriptInterface
    public String ubcAndCeresStatisticEvent(String reqParam) {
        UbcAndCeresStatisticEventApi ubcAndCeresStatisticEventApi;
        // The lookup uses a fixed key, so repeated calls share one instance.
        Object api = mApis.get("712777136");
        if (api == null || !(api instanceof UbcAndCeresStatisticEventApi)) {
            ubcAndCeresStatisticEventApi = new UbcAndCeresStatisticEventApi(mSwanApiContext);
            mApis.put("712777136", ubcAndCeresStatisticEventApi);
        } else {
            ubcAndCeresStatisticEventApi = (UbcAndCeresStatisticEventApi) api;
        }

        // When the first element is true, the call ends here with the ready result in second, and
        // neither the isolation check nor E runs.
        Pair<Boolean, ISwanApiResult> preCall = SwanApiSafeUtils.a(ubcAndCeresStatisticEventApi, "swanAPI/ubcAndCeresStatisticEvent");
        if (preCall.first) {
            return preCall.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "StatisticEvent.ubcAndCeresStatisticEvent")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // 接下来，走具体的实现
        ISwanApiResult swanApiResult= ubcAndCeresStatisticEventApi.E(reqParam);

        // A null result from E becomes an empty string, so the JavaScript caller never receives
        // null.
        return swanApiResult == null ? "" : swanApiResult.f();
    }

}
