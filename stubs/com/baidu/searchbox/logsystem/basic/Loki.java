// Stand-in for com.baidu.searchbox.logsystem.basic.Loki (the searchbox log and crash system, not in the tree): only the members the tree uses.
package com.baidu.searchbox.logsystem.basic;

import android.content.Context;

/**
 * The crash-log system: f(process) tells whether the process is the log system's own, e() starts that
 * process's side, a()/c() start collecting in the app. This host keeps no crash logs, so it only
 * records that it was started.
 */
public class Loki {
    public static boolean started;

    public static boolean f(String processName) {
        return processName != null && processName.endsWith(":loki");
    }

    public static void e() {
    }

    public static void a(Context context) {
        started = true;
    }

    public static void c(Context context) {
    }
}
