// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanWebViewInspect (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanWebViewInspect {
    boolean isInspectEnabled();

}
