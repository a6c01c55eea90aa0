// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPerformanceImpl (the mini-program engine, not in the tree): only the members the tree uses.
// The host does not grade its device: it reports the lowest class.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanDevicePerformance;

public class DefaultSwanAppPerformanceImpl implements ISwanDevicePerformance {
    @Override
    public String getPerformanceLevel() {
        return "1";
    }
}
