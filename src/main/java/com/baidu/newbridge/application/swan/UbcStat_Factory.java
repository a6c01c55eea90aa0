/*
 * Lazily creates one UbcStat in the synchronized getInstance and returns it on every later call.
 */
package com.baidu.newbridge.application.swan;

public class UbcStat_Factory {
    public static volatile UbcStat instance = null;
    public static synchronized UbcStat getInstance() {
        if (instance == null) {
            instance = new UbcStat();
        }
        return instance;
    }

}
