/*
 * Holds one SwanAppZidManager, created on the first synchronized getInstance call and returned
 * unchanged afterwards.
 */
package com.baidu.newbridge.application.swan;

public class SwanAppZidManager_Factory {
    public static volatile SwanAppZidManager instance = null;
    public static synchronized SwanAppZidManager getInstance() {
        if (instance == null) {
            instance = new SwanAppZidManager();
        }
        return instance;
    }

}
