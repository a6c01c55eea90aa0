// Stand-in for com.baidu.swan.apps.api.module.file.HostDownloadManagerApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.api.module.file;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class HostDownloadManagerApi extends SwanBaseApi {
    public HostDownloadManagerApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult B(String params) {
        return null;
    }

    public ISwanApiResult C() {
        return null;
    }

    public ISwanApiResult D(String params) {
        return null;
    }

    public ISwanApiResult E(String params) {
        return null;
    }

    public ISwanApiResult F(String params) {
        return null;
    }
}
