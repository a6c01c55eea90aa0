// Stand-in for com.baidu.swan.apps.api.module.network.RequestApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.api.module.network;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import org.json.JSONObject;

public class RequestApi extends SwanBaseApi {
    public RequestApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult J(String params) {
        return null;
    }

    public ISwanApiResult d0(JSONObject params) {
        return null;
    }

    public static long getContentLength(okhttp3.Response response) {
        return response.body() == null ? -1 : response.body().contentLength();
    }

    public static boolean isJson(String text) {
        try {
            new org.json.JSONObject(text);
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    public static boolean isJsonArray(String text) {
        try {
            new org.json.JSONArray(text);
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }
}
