// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppNightModeImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppNightMode;

public class DefaultSwanAppNightModeImpl extends AbsSwanAppNightMode {

    @Override
    public void applyNightMode(boolean enabled) {
    }
}
