// Stand-in for com.baidu.swan.apps.api.module.storage.StorageApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.api.module.storage;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class StorageApi extends SwanBaseApi {
    public StorageApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult D() {
        return null;
    }

    public ISwanApiResult F() {
        return null;
    }

    public ISwanApiResult G(String params) {
        return null;
    }

    public ISwanApiResult J() {
        return null;
    }

    public ISwanApiResult K(String params) {
        return null;
    }

    public ISwanApiResult M() {
        return null;
    }

    public ISwanApiResult N(String params) {
        return null;
    }

    public ISwanApiResult U(String params) {
        return null;
    }

    public ISwanApiResult W(String params) {
        return null;
    }

    public ISwanApiResult X(String params) {
        return null;
    }

    public ISwanApiResult Z(String params) {
        return null;
    }
}
