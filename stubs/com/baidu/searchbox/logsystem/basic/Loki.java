/*
 * Stand-in for the crash/log system: there is no crash-report process here.
 */
package com.baidu.searchbox.logsystem.basic;

import android.content.Context;

public class Loki {

    /**
     * Whether the given process is the log system's own process.
     */
    public static boolean f(String processName) {
        return processName != null && processName.endsWith(":loki");
    }

    public static void e() {
    }

    public static void a(Context context) {
    }

    public static void c(Context context) {
    }
}
