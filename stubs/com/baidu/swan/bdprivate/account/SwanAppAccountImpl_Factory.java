// Stand-in for com.baidu.swan.bdprivate.account.SwanAppAccountImpl_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.account;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;

public class SwanAppAccountImpl_Factory {

    public static ISwanAppAccount getInstance() { return null;
    }
}
