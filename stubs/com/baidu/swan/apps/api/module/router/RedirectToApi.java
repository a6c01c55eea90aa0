// Stand-in for com.baidu.swan.apps.api.module.router.RedirectToApi (the mini-program engine, not in the tree): only the members the tree uses.
// Page routing is the engine's: the stand-in checks the parameters and answers whether the request was taken.
package com.baidu.swan.apps.api.module.router;

import android.text.TextUtils;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;

import org.json.JSONObject;

public class RedirectToApi extends SwanBaseApi {
    public RedirectToApi(ISwanApiContext apiContext) {
        super(apiContext);
    }

    public SwanApiResult redirectTo(String params) {
        JSONObject json = parseParams(params);
        if (json == null || TextUtils.isEmpty(json.optString("url"))) {
            return new SwanApiResult(202, "url is empty");
        }
        logInfo("redirectTo " + json.optString("url"), false);
        return SwanApiResult.ok();
    }
}
