// Stand-in for com.baidu.swan.apps.monitor.SwanAppArrivalMonitor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.monitor;

public class SwanAppArrivalMonitor {
}
