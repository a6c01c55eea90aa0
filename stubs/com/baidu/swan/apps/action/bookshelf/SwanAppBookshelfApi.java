// Stand-in for com.baidu.swan.apps.action.bookshelf.SwanAppBookshelfApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.action.bookshelf;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class SwanAppBookshelfApi extends SwanBaseApi {
    public SwanAppBookshelfApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult N(String params) {
        return null;
    }

    public ISwanApiResult S(String params) {
        return null;
    }

    public ISwanApiResult X(String params) {
        return null;
    }

    public ISwanApiResult Y(String params) {
        return null;
    }

    public ISwanApiResult a0(String params) {
        return null;
    }
}
