// Stand-in for com.baidu.swan.apps.core.prefetch.api.SwanPrefetchResourcesApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.core.prefetch.api;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class SwanPrefetchResourcesApi extends SwanBaseApi {
    public SwanPrefetchResourcesApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult A(String params) {
        return null;
    }
}
