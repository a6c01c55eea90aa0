// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanDisplay {
    String getDisplayMode();

    String getDisplayType();

    String getDeviceType();

    String getOrientation();

}
