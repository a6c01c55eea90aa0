// Stand-in for com.baidu.swan.apps.optimization.quotasaver.ISwanQuotaSaverConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.optimization.quotasaver;

public interface ISwanQuotaSaverConfig {

    ISwanQuotaSaverConfig DEFAULT = null;
}
