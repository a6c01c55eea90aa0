/*
 * Stand-in for the maker's SDK log switch (com.baidu.util.LogUtil), which no registry serves:
 * whether the SDK's own log lines also go to standard output.
 */
package com.baidu.util;

import android.content.Context;

public class LogUtil {

    private static LogUtil instance;
    private boolean sysoLog;

    public static synchronized LogUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LogUtil();
        }
        return instance;
    }

    public void setSysoLog(boolean sysoLog) {
        this.sysoLog = sysoLog;
    }

    public boolean isSysoLog() {
        return sysoLog;
    }
}
