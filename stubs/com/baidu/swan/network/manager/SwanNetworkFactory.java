// Stand-in for com.baidu.swan.network.manager.SwanNetworkFactory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.network.manager;

import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.swan.network.config.SwanNetworkConfig;

public class SwanNetworkFactory {

    public static HttpRequestBuilder createRequestBuilder(SwanNetworkConfig config) {
        return new HttpRequestBuilder(String.valueOf(config.url), config.method == null ? null : String.valueOf(config.method));
    }
}
