/*
 * Contract for checking an order id and reporting the outcome through
 * SwanAppPaymentManager.OnResult.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.swan.apps.pay.SwanAppPaymentManager;

public interface ISwanGameAntiAddictionManager {

    void checkAntiAddiction(String orderId, SwanAppPaymentManager.OnResult onResult);
}
