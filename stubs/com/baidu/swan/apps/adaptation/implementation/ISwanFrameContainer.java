// Stand-in for com.baidu.swan.apps.adaptation.implementation.ISwanFrameContainer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

public class ISwanFrameContainer {
    public String getScreenStatus() { return null;
    }
}
