// Stand-in for com.baidu.swan.bdprivate.extensions.rebate.RebateInfoManager_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.extensions.rebate;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRebateInfo;

public class RebateInfoManager_Factory {

    public static ISwanAppRebateInfo getInstance() { return null;
    }
}
