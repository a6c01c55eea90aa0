// Stand-in for com.baidu.swan.apps.api.module.network.CallServiceApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.api.module.network;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class CallServiceApi extends SwanBaseApi {
    public CallServiceApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult B(String params) {
        return null;
    }
}
