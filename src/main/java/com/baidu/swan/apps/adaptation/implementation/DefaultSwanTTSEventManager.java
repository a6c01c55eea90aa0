/*
 * TTS event sink whose onTTSEvent ignores the HybridUbcFlow it receives and returns immediately.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanTTSEventManager;
import com.baidu.swan.apps.performance.HybridUbcFlow;

public class DefaultSwanTTSEventManager implements ISwanTTSEventManager {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanTTSEventManager
    public void onTTSEvent(HybridUbcFlow flow) {
    }
}
