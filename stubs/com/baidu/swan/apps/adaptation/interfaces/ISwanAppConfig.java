// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppConfig {
    String getServiceAgreementUrl();

    int getMaxAppCount();
}
