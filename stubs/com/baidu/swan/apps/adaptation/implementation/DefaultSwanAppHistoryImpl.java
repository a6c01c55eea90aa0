// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHistoryImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

public class DefaultSwanAppHistoryImpl implements com.baidu.swan.apps.adaptation.interfaces.ISwanAppHistory {
}
