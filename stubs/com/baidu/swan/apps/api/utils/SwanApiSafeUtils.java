// Stand-in for com.baidu.swan.apps.api.utils.SwanApiSafeUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.utils;

import android.util.Pair;

import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

/** The engine's safety check before an API runs: first=true stops the call with second as answer. */
public class SwanApiSafeUtils {
    public static Pair<Boolean, ISwanApiResult> a(SwanBaseApi api, String route) {
        return new Pair<>(false, null);
    }
}
