// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanDevicePerformance (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanDevicePerformance {
    /** The device's class: "1" low, "2" middle, "3" high. */
    String getPerformanceLevel();
}
