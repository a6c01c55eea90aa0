/*
 * Stand-in for the searchbox SDK's global build flags, set once at start.
 */
package com.baidu.searchbox.config;

public class AppConfig {

    private static boolean debug;

    public static void c(boolean grayscale, boolean beta, boolean isDebug, boolean daily) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
