// Stand-in for com.baidu.swan.apps.performance.UbcFlowEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.performance;

public class UbcFlowEvent {
    public static class RecordType {
    }
}
