/*
 * Marker interface with no methods, implemented by DefaultSwanGameAsyncCallbackUtils.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

public interface ISwanGameAsyncCallbackUtils {

}
