// Stand-in for com.baidu.swan.apps.plugin.function.api.SwanInvokeFunPageApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.plugin.function.api;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class SwanInvokeFunPageApi extends SwanBaseApi {
    public SwanInvokeFunPageApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult B(String params) {
        return null;
    }

    public ISwanApiResult C(String params) {
        return null;
    }

    public ISwanApiResult D(String params) {
        return null;
    }
}
