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

    public ISwanApiResult J(String p0) {
        return null;
    }

    public ISwanApiResult d0(JSONObject p0) {
        return null;
    }
}
