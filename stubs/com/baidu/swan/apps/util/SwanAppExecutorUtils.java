// Stand-in for com.baidu.swan.apps.util.SwanAppExecutorUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs the engine's background tasks. */
public class SwanAppExecutorUtils {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);

    public static void e(Runnable runnable, String name, long delay, TimeUnit unit) {
        EXECUTOR.schedule(runnable, delay, unit);
    }

    public static void runInBackground(Runnable runnable, String name) {
        EXECUTOR.execute(runnable);
    }

    public static void execute(Runnable runnable, String name) {
        EXECUTOR.execute(runnable);
    }
}
