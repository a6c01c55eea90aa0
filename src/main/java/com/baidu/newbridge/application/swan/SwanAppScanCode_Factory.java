/*
 * First synchronized getInstance call builds the SwanAppScanCode; every later call returns the
 * stored one.
 */
package com.baidu.newbridge.application.swan;

public class SwanAppScanCode_Factory {
    public static volatile SwanAppScanCode instance = null;
    public static synchronized SwanAppScanCode getInstance() {
        if (instance == null) {
            instance = new SwanAppScanCode();
        }
        return instance;
    }

}
