/*
 * Routes JavaScript calls for the image menu and image compression to lazily created api objects:
 * a SwanCallImageMenuApi for the first and an ImageApi for the second, kept in a per-module map
 * under separate keys. Each call checks permission for its swanAPI path first, then the isolation
 * rule for its Image name. Only if neither check stops it does the call forward the argument
 * string, and a null api result is returned as an empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.image.ImageApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;
import com.baidu.swan.apps.menu.SwanCallImageMenuApi;

import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * mSwanApiContext denote the SwanApi Context object.
 *
 */
@Keep
public class SwanApi$$ImageWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;

    /**
     * Passed to each api constructor and queried through g() for the isolation check.
     */
    private ISwanApiContext mSwanApiContext;
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$ImageWebviewModule(ISwanApiContext context) {
        mSwanApiContext = context;
    }

    @JavascriptInterface
    public String callImageMenu(String args) {
        String hash = "1445003743";
        SwanCallImageMenuApi api;
        Object apiObject = mApis.get(hash);
        // A cached entry is reused only if it has the expected type; otherwise a new instance is
        // built and stored under the key.
        if (apiObject != null && apiObject instanceof SwanCallImageMenuApi) {
            api  = (SwanCallImageMenuApi) apiObject;
        } else {
            api = new SwanCallImageMenuApi(mSwanApiContext);
            mApis.put(hash, api);
        }

        final String _authPath = "swanAPI/callImageMenu";
        // A true first means the check already has a reply in second, which is returned at once.
        Pair<Boolean, ISwanApiResult> authResult = SwanApiSafeUtils.a(api, _authPath);
        if (authResult.first) {
            return authResult.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Image.callImageMenu")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiResult = api.A(args);
        return apiResult == null ? "" : apiResult.f();
    }

    @JavascriptInterface
    public String compressImage(String args) {
        String hash = "-1252730367";
        ImageApi api;
        Object apiObject = mApis.get(hash);
        if (apiObject != null && apiObject instanceof ImageApi) {
            api  = (ImageApi) apiObject;
        } else {
            api = new ImageApi(mSwanApiContext);
            mApis.put(hash, api);
        }

        final String _authPath = "swanAPI/compressImage";
        Pair<Boolean, ISwanApiResult> authResult = SwanApiSafeUtils.a(api, _authPath);
        if (authResult.first) {
            return authResult.second.f();
        }
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Image.compressImage")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiResult = api.C(args);
        // A null ImageApi result is turned into an empty string here.
        return apiResult == null ? "" : apiResult.f();
    }
}
