package com.baidu.tuan.core.util;

import android.os.SystemClock;

/** A clock for timing transfers that system clock changes do not move. */
public class LocalTime {
    public long currentTimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
