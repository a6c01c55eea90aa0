/*
 * Default ISwanGameAntiAddictionManager whose checkAntiAddiction does nothing and never invokes
 * the onResult callback for the given order id.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameAntiAddictionManager;
import com.baidu.swan.apps.pay.SwanAppPaymentManager;

public class DefaultSwanGameAntiAddictionManager implements ISwanGameAntiAddictionManager {
    @Override
    public void checkAntiAddiction(String orderId, SwanAppPaymentManager.OnResult onResult) {

    }
}
