// Stand-in for com.baidu.swan.facade.adaptation.FacadeMenuExtension_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.adaptation;

import com.baidu.swan.menu.ISwanAppMenuExtension;

public class FacadeMenuExtension_Factory {

    public static ISwanAppMenuExtension getInstance() { return null;
    }
}
