/*
 * Exposes prefetchResources to JavaScript. It caches one SwanPrefetchResourcesApi in mApis and
 * returns early when SwanApiSafeUtils.a reports true, or when MasterIsolationHelper.a returns true
 * for the context's g() and the Prefetch.prefetchResources tag. Otherwise it passes data to A, and
 * a null result from A comes back as an empty string.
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
import com.baidu.swan.apps.core.prefetch.api.SwanPrefetchResourcesApi;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$PrefetchV8Module {

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    private ISwanApiContext mSwanApiContext;

    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$PrefetchV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }


    /**
     * 用来主动核重定向预加载的静态资源，例如图片。
     * <p></p>
     * data参数详解：<br/>
     * {
     * "data"：String, 必填，指字符串类型的json数据，描述预加载的静态资源应该放置的相对路径，和需要预加载的资源。静态资源将会被自动放置在基础库的目录下管理，应用更新和基础库更新是静态资源将被清除。
     * }
     * <p></p>
     * 调用方式：swan.prefetchResources({}, function callback(ret){})
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String prefetchResources(final String data) {
        SwanPrefetchResourcesApi targetObject = null;

        // Only this key is used in the module, so mApis holds at most this single handler.
        Object obj = mApis.get("-2068479848");
        if (obj != null && obj instanceof SwanPrefetchResourcesApi) {
            targetObject = (SwanPrefetchResourcesApi) obj;
        } else {
            targetObject = new SwanPrefetchResourcesApi(mSwanApiContext);
            mApis.put("-2068479848", targetObject);
        }
        // The handler is cached before this check, so it stays in mApis even when the call is
        // rejected here.
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/prefetchResources");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Prefetch.prefetchResources");
        if (isMultiProcess) {
            // Returned with code 1001 without calling A.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiReturnValue = targetObject.A(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

}
