// Stand-in for com.baidu.swan.apps.statistic.event.SwanAppMonitorEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic.event;

import com.baidu.swan.apps.core.launchtips.monitor.memory.MonitorData;

public class SwanAppMonitorEvent {

    public void addData(int monitorType, MonitorData data) {
    }

    public void setTotalMemory(String totalMemory) {
    }

    public void setAppKey(Object appKey) {
    }

    public void setFrameType(Object frameType) {
    }

    public void setNetworkType(Object networkType) {
    }

    public void setDevicePerformance(String level) {
    }
}
