// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppSoManager {
    String[] getSoPaths();

    String getSoPath();

    boolean isSoEnabled();

}
