/*
 * Stand-in for the security SDK: keeps the app key and the user's privacy consent; it collects
 * and sends nothing.
 */
package com.baidu.sofire.ac;

import android.content.Context;

public class FH {

    private static boolean agreePolicy;
    private static String appKey;

    public static void init(Context context, String key, String secret, int[] plugins) {
        appKey = key;
    }

    public static void setAgreePolicy(Context context, boolean agree) {
        agreePolicy = agree;
    }

    public static boolean isAgreePolicy() {
        return agreePolicy;
    }
}
