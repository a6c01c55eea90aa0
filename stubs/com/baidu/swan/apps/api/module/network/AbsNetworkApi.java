// Stand-in for com.baidu.swan.apps.api.module.network.AbsNetworkApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.network;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;

/** Base of the engine's network APIs. */
public abstract class AbsNetworkApi extends SwanBaseApi {
    public AbsNetworkApi(ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "Network";
    }
}
