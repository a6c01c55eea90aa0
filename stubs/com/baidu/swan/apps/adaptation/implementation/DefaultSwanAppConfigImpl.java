// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppConfigImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig;

public class DefaultSwanAppConfigImpl implements ISwanAppConfig {
}
