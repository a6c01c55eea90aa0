// Stand-in for com.baidu.swan.facade.adaptation.FacadeBoxPrivateBehavior_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.adaptation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBoxPrivateBehavior;

public class FacadeBoxPrivateBehavior_Factory {

    public static ISwanAppBoxPrivateBehavior getInstance() { return null;
    }
}
