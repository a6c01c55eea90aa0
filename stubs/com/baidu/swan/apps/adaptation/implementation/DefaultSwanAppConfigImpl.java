// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppConfigImpl (the mini-program engine, not in the tree): only the members the tree uses.
// The host names no service agreement and runs one mini-program at a time.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig;

public class DefaultSwanAppConfigImpl implements ISwanAppConfig {
    @Override
    public String getServiceAgreementUrl() {
        return null;
    }

    @Override
    public int getMaxAppCount() {
        return 1;
    }
}
