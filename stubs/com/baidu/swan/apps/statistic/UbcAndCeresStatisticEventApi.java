// Stand-in for com.baidu.swan.apps.statistic.UbcAndCeresStatisticEventApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.statistic;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class UbcAndCeresStatisticEventApi extends SwanBaseApi {
    public UbcAndCeresStatisticEventApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult E(String params) {
        return null;
    }
}
