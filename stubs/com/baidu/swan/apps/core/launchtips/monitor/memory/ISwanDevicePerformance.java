// Stand-in for com.baidu.swan.apps.core.launchtips.monitor.memory.ISwanDevicePerformance (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.launchtips.monitor.memory;

public interface ISwanDevicePerformance {
    Object getPerformanceLevel();
}
