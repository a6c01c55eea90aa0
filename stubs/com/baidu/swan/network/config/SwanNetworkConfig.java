// Stand-in for com.baidu.swan.network.config.SwanNetworkConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.network.config;

import com.baidu.searchbox.http.callback.ResponseCallback;

import org.json.JSONObject;

/** One request of the engine's HTTP layer: method, address, what to add, and who gets the answer. */
public class SwanNetworkConfig {
    public String method = "GET";
    public String url;
    public boolean addUserAgent;
    public boolean addCookies;
    public String cookie;
    public boolean isAddUa;
    public boolean isAddCookie;
    public ResponseCallback<JSONObject> callback;

    public SwanNetworkConfig() {
    }

    public SwanNetworkConfig(String url, ResponseCallback<JSONObject> callback) {
        this.url = url;
        this.callback = callback;
    }
}
