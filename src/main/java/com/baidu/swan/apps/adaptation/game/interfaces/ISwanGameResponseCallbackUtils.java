/*
 * Marker interface with no methods, implemented by DefaultSwanGameResponseCallbackUtils.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

public interface ISwanGameResponseCallbackUtils {

}
