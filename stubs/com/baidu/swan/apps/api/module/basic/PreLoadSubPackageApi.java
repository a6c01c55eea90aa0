// Stand-in for com.baidu.swan.apps.api.module.basic.PreLoadSubPackageApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.api.module.basic;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class PreLoadSubPackageApi extends SwanBaseApi {
    public PreLoadSubPackageApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult I(String params) {
        return null;
    }

    public ISwanApiResult J(String params) {
        return null;
    }
}
