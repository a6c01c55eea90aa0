/*
 * Exposes two subscription operations to a JavaScript bridge, and each one passes its string
 * parameter to its own handler class, which is cached in mApis. Each method reuses or creates its
 * handler, returns early on a SwanApiSafeUtils result, returns a 1001 result when
 * MasterIsolationHelper intercepts, and otherwise returns the handler's result, or an empty string
 * when that is null.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.subscription.RequestSubscribeFormIdApi;
import com.baidu.swan.apps.api.module.subscription.SubscribeServiceApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Swan APIs for subscription module
 */

@Keep
@SuppressWarnings("unused")
public class SwanApi$$SubscriptionV8Module {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;

    private ISwanApiContext mSwanApiContext;
    /**
     * Holds one handler per class under different keys, so requestSubscribeFormId and
     * subscribeService never share an instance.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$SubscriptionV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String requestSubscribeFormId(String param) {
        RequestSubscribeFormIdApi api = null;
        try {
            String apiKey = "823117982";
            Object script4requestSubscribeFormIdObj = mApis.get(apiKey);
            if (script4requestSubscribeFormIdObj != null && script4requestSubscribeFormIdObj instanceof RequestSubscribeFormIdApi) {
                api = (RequestSubscribeFormIdApi) script4requestSubscribeFormIdObj;
            } else {
                api = new RequestSubscribeFormIdApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            // This path has a "swanAPI/subscription/" prefix, whereas subscribeService uses
            // "swanAPI/subscribeService" without that segment; the two strings are set
            // independently in each method.
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/subscription/requestSubscribeFormId");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Subscription.requestSubscribeFormId")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            // H() receives the raw JavaScript string; this method does no parsing of its own.
            ISwanApiResult wv_res = api.H(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Same flow as requestSubscribeFormId, but with SubscribeServiceApi under its own key and
     * I(param) as the handler call.
     */
    @JavascriptInterface
    public String subscribeService(String param) {
        SubscribeServiceApi api = null;
        try {
            String apiKey = "-947445811";
            Object script4subscribeServiceObj = mApis.get(apiKey);
            if (script4subscribeServiceObj != null && script4subscribeServiceObj instanceof SubscribeServiceApi) {
                api = (SubscribeServiceApi) script4subscribeServiceObj;
            } else {
                api = new SubscribeServiceApi(mSwanApiContext);
                mApis.put(apiKey, api);
            }
            Pair<Boolean, ISwanApiResult> result = SwanApiSafeUtils.a(api, "swanAPI/subscribeService");
            if (result.first) {
                return result.second.f();
            }
            if (MasterIsolationHelper.a(mSwanApiContext.g(), "Subscription.subscribeService")) {
                return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
            }
            ISwanApiResult wv_res = api.I(param);
            return wv_res == null ? "" : wv_res.f();
        } catch (Throwable e) {
            throw e;
        }
    }


}
