/*
 * Stand-in for the ANR/block monitor: nothing is monitored in this host.
 */
package com.baidu.searchbox.ruka;

import android.content.Context;

public class Ruka {

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }
}
