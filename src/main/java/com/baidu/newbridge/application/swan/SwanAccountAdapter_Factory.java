/*
 * Keeps a single SwanAccountAdapter, created by the first getInstance call and handed back by
 * later calls under the class lock.
 */
package com.baidu.newbridge.application.swan;

public class SwanAccountAdapter_Factory {
    public static volatile SwanAccountAdapter instance = null;
    public static synchronized SwanAccountAdapter getInstance() {
        if (instance == null) {
            instance = new SwanAccountAdapter();
        }
        return instance;
    }

}
