package com.baidu.ultranet;

/**
 * Switches of the fast network: whether it is used and whether it runs in debug mode. BrotliMonitor
 * turns both off after repeated decompression failures.
 */
public class UltraNetConfig {

    private static volatile boolean enabled = true;
    private static volatile boolean debugMode;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setDebugMode(boolean value) {
        debugMode = value;
    }
}
