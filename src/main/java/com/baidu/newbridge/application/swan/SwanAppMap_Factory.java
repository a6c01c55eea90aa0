/*
 * One SwanAppMap, created lazily inside the synchronized getInstance and reused afterwards.
 */
package com.baidu.newbridge.application.swan;

public class SwanAppMap_Factory {
    public static volatile SwanAppMap instance = null;
    public static synchronized SwanAppMap getInstance() {
        if (instance == null) {
            instance = new SwanAppMap();
        }
        return instance;
    }

}
