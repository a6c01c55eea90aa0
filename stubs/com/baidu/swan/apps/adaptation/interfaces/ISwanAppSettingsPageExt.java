// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanAppSettingsPageExt (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppSettingsPageExt {
    void init();

}
