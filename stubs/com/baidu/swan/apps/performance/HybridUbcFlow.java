// Stand-in for com.baidu.swan.apps.performance.HybridUbcFlow (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.performance;

public interface HybridUbcFlow {

    void putValue(String key, String value);

    void record(UbcFlowEvent event);

    void putExt(String key, String value);
}
