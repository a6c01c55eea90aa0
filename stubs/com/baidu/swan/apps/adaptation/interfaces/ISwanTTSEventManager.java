// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanTTSEventManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.performance.HybridUbcFlow;

public interface ISwanTTSEventManager {
    void onTTSEvent(HybridUbcFlow flow);

}
