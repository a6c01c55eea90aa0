/*
 * Makes shareFile callable from JavaScript and sends its payload to FileApi.A, reusing one FileApi
 * per module object through the mApis cache. Two checks come before the handler. The first is the
 * pair from SwanApiSafeUtils.a, whose true first element returns the pair's result; the second is
 * MasterIsolationHelper.a, whose true answer returns code 1001.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.file.FileApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$FileWebviewModule {

    private ISwanApiContext mSwanApiContext;
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    public SwanApi$$FileWebviewModule(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String shareFile(String Payload) {
        FileApi instance;
        Object obj =  mApis.get("-2057135077");
        if (obj != null && obj instanceof FileApi) {
            instance = (FileApi) obj;
        } else {
            // Created lazily on the first call, or when the slot holds a non-FileApi value, then
            // stored so later calls reuse it.
            instance = new FileApi(mSwanApiContext);
            mApis.put("-2057135077", instance);
        }

        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/shareFile");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "File.shareFile")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.A(Payload);

        // Null from the handler is mapped to an empty string.
        return result == null ? "" : result.f();
    }

}
