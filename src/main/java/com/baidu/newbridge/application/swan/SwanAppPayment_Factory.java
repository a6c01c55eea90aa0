/*
 * Lazily makes one SwanAppPayment in the synchronized getInstance and returns that same object on
 * later calls.
 */
package com.baidu.newbridge.application.swan;

public class SwanAppPayment_Factory {
    public static volatile SwanAppPayment instance = null;
    public static synchronized SwanAppPayment getInstance() {
        if (instance == null) {
            instance = new SwanAppPayment();
        }
        return instance;
    }

}
