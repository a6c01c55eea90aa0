// Stand-in for com.baidu.swan.apps.statistic.event.SwanAppMonitorEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic.event;

import com.baidu.swan.apps.core.launchtips.monitor.memory.MonitorData;

public class SwanAppMonitorEvent {

    public void addData(int p0, MonitorData p1) {
    }

    public void setTotalMemory(String p0) {
    }

    public void setAppKey(Object p0) {
    }

    public void setFrameType(Object p0) {
    }

    public void setNetworkType(Object p0) {
    }

    public void setDevicePerformance(String level) {
    }
}
