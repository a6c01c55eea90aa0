// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "poly";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
