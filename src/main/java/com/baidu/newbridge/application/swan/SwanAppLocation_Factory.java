/*
 * Creates SwanAppLocation once, on the first synchronized getInstance call, then keeps returning
 * that stored instance.
 */
package com.baidu.newbridge.application.swan;

public class SwanAppLocation_Factory {
    public static volatile SwanAppLocation instance = null;
    public static synchronized SwanAppLocation getInstance() {
        if (instance == null) {
            instance = new SwanAppLocation();
        }
        return instance;
    }

}
