package com.baidu.tuan.core.util;

/** Whether request traces are written to the log (debug log level). */
public class TraceToolkit {
    public static boolean isLogTraceEnabled() {
        return Log.isLoggable(android.util.Log.DEBUG);
    }
}
