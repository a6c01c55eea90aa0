// Stand-in for com.baidu.swan.apps.screenshot.capturelongscreen.ISwanDevicePerformance (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.screenshot.capturelongscreen;

public interface ISwanDevicePerformance {
    Object getLevel();
}
