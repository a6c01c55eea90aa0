// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppFavor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppFavor;

public class DefaultSwanAppFavor implements ISwanAppFavor {
}
