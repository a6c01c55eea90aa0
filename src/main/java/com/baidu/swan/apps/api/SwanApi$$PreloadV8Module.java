/*
 * Exposes preloadStatus to JavaScript through a lazily created PreloadStatusApi kept in mApis. A
 * call returns early with an f() string when SwanApiSafeUtils.a's first value is true. It also
 * returns early with a code 1001 result when MasterIsolationHelper.a returns true for
 * mSwanApiContext.g() and the Preload.preloadStatus tag. Otherwise data goes to A, and a null
 * result becomes an empty string.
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
import com.baidu.swan.apps.core.master.isolation.multi.apis.PreloadStatusApi;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$PreloadV8Module {

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    private ISwanApiContext mSwanApiContext;

    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$PreloadV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }


    /**
     * 预加载状态
     * 用来提供预加载小程序模块的状态。开发者可以通过此API，根据预加载状态情况进行相关的处理，如隐藏或显示页面。
     * <p></p>
     * data参数详解：<br/>
     * {
     * }
     * 返回  realtime：String，数据是否是预加载后内存中的实时数据。true为实时数据；false为备份数据。
     * <p></p>
     * 调用方式：swan.preloadStatus({}, function callback(ret){})
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String preloadStatus(final String data) {
        PreloadStatusApi targetObject = null;

        // An entry that is missing or not a PreloadStatusApi is replaced with a new one built from
        // the stored context; later calls then reuse it.
        Object obj = mApis.get("423661539");
        if (obj != null && obj instanceof PreloadStatusApi) {
            targetObject = (PreloadStatusApi) obj;
        } else {
            targetObject = new PreloadStatusApi(mSwanApiContext);
            mApis.put("423661539", targetObject);
        }
        // Runs before the isolation check, so a true first value skips both that check and A,
        // while the handler stays cached.
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/preloadStatus");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Preload.preloadStatus");
        if (isMultiProcess) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiReturnValue = targetObject.A(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

}
