// Stand-in for com.baidu.pyramid.runtime.multiprocess.Initer (the pyramid multi-process runtime, not in the tree): only the members the tree uses.
package com.baidu.pyramid.runtime.multiprocess;

import android.content.Context;

/** Keeps the application context for AppProcessManager. */
public class Initer {
    public static Context context;

    public static void b(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
