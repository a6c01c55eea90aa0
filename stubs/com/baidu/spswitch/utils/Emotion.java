/*
 * Stand-in for the emotion pack loader: keeps only the debug flag.
 */
package com.baidu.spswitch.utils;

public class Emotion {

    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }
}
