// Stand-in for com.baidu.swan.network.config.SwanNetworkConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.network.config;

import okhttp3.Response;

import org.json.JSONObject;

public class SwanNetworkConfig {
    public void onFail(Exception e) {
    }

    public JSONObject parseResponse(Response response, int statusCode) throws Exception { return null;
    }

    public void onSuccess(JSONObject result, int statusCode) {
    }


    public Object isAddUa;

    public Object isAddCookie;

    public Object method;

    public Object url;

    public Object addUserAgent;

    public Object addCookies;

    public Object cookie;
}
