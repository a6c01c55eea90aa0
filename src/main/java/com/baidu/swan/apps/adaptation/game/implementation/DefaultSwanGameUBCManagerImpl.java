/*
 * Default ISwanGameUBCManager whose onUbcEvent ignores every event string it receives.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameUBCManager;

public class DefaultSwanGameUBCManagerImpl implements ISwanGameUBCManager {
    @Override
    public void onUbcEvent(String event) {

    }
}
