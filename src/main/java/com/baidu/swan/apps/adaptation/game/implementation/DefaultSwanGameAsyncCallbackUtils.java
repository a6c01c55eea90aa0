/*
 * Default ISwanGameAsyncCallbackUtils; its interface declares no methods, so there is nothing to
 * implement.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameAsyncCallbackUtils;

public class DefaultSwanGameAsyncCallbackUtils implements ISwanGameAsyncCallbackUtils {
}
