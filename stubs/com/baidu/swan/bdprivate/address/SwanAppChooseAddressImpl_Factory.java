// Stand-in for com.baidu.swan.bdprivate.address.SwanAppChooseAddressImpl_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.address;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;

public class SwanAppChooseAddressImpl_Factory {

    public static ISwanAppChooseAddress getInstance() { return null;
    }
}
