// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostConfigImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostConfig;

public class DefaultSwanAppHostConfigImpl implements ISwanAppHostConfig {
    @Override
    public int getAppFrameworkThemeResId() {
        return 0;
    }
}
