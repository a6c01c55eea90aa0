// Stand-in for com.baidu.searchbox.ruka.Ruka (the searchbox jank and ANR monitor, not in the tree): only the members the tree uses.
package com.baidu.searchbox.ruka;

import android.content.Context;

/** The jank (b) and ANR (c) monitors; this host runs no monitor, so starting them does nothing. */
public class Ruka {
    public static void b(Context context) {
    }

    public static void c(Context context) {
    }
}
