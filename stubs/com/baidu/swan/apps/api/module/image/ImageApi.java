// Stand-in for com.baidu.swan.apps.api.module.image.ImageApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.api.module.image;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class ImageApi extends SwanBaseApi {
    public ImageApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult C(String params) {
        return null;
    }
}
