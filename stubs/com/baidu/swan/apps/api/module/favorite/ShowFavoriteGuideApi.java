// Stand-in for com.baidu.swan.apps.api.module.favorite.ShowFavoriteGuideApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.api.module.favorite;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class ShowFavoriteGuideApi extends SwanBaseApi {
    public ShowFavoriteGuideApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult J(String params) {
        return null;
    }
}
