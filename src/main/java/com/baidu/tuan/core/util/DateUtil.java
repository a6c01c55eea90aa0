package com.baidu.tuan.core.util;

/** The server's clock, as the last answer that carried a timestamp told it. */
public class DateUtil {
    private static volatile long offsetMillis;

    /** Takes the server time in seconds (or milliseconds when it is that large); 0 or less is ignored. */
    public static void setServerTime(long serverTime) {
        if (serverTime <= 0) {
            return;
        }
        long millis = serverTime < 100000000000L ? serverTime * 1000 : serverTime;
        offsetMillis = millis - System.currentTimeMillis();
    }

    public static long serverTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public static long serverTimeSecs() {
        return serverTimeMillis() / 1000;
    }
}
