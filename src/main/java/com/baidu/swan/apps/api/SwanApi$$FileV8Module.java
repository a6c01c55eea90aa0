/*
 * Exposes shareFile to JavaScript, passing its payload to a FileApi handler that is created once
 * per module object and cached in mApis. The call returns early with the SwanApiSafeUtils.a pair's
 * result when its first element is true, or with a 1001 result when MasterIsolationHelper.a
 * returns true. Otherwise it returns the handler's result string, or an empty string for null.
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
public class SwanApi$$FileV8Module {

    private ISwanApiContext mSwanApiContext;
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    public SwanApi$$FileV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String shareFile(String Payload) {
        FileApi instance;
        Object obj =  mApis.get("-2057135077");
        if (obj != null && obj instanceof FileApi) {
            instance = (FileApi) obj;
        } else {
            instance = new FileApi(mSwanApiContext);
            mApis.put("-2057135077", instance);
        }

        // This check comes first; the isolation check is reached only when the pair's first
        // element is false.
        Pair<Boolean, ISwanApiResult> checkPair = SwanApiSafeUtils.a(instance, "swanAPI/shareFile");
        if (checkPair.first) {
            return checkPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "File.shareFile")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult result =  instance.A(Payload);

        return result == null ? "" : result.f();
    }

}
