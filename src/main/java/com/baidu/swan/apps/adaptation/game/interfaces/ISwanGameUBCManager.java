/*
 * Contract receiving an event as a single string through onUbcEvent.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

public interface ISwanGameUBCManager {

    void onUbcEvent(String event);
}
