// Stand-in for com.baidu.swan.apps.core.master.isolation.multi.apis.PreloadStatusApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.core.master.isolation.multi.apis;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class PreloadStatusApi extends SwanBaseApi {
    public PreloadStatusApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult A(String params) {
        return null;
    }
}
