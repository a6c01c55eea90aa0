// Stand-in for com.baidu.swan.apps.landscapedevice.ILandscapeDeviceConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.landscapedevice;

public interface ILandscapeDeviceConfig {
    boolean isEnabled();
}
