/*
 * Default ISwanGameResponseCallbackUtils; its interface declares no methods to implement.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameResponseCallbackUtils;

public class DefaultSwanGameResponseCallbackUtils implements ISwanGameResponseCallbackUtils {
}
