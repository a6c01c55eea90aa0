// Stand-in for com.baidu.swan.apps.api.module.system.AbsSystemApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.system;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;

/** Base of the engine's system APIs. */
public abstract class AbsSystemApi extends SwanBaseApi {
    public AbsSystemApi(ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "System";
    }
}
