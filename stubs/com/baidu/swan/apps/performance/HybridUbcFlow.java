// Stand-in for com.baidu.swan.apps.performance.HybridUbcFlow (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.performance;

public interface HybridUbcFlow {

    void putValue(String p0, String p1);

    void record(UbcFlowEvent p0);

    void putExt(String p0, String p1);
}
