/*
 * Process-wide failure counter. It is capped at 1073741823, so repeated increments cannot wrap it
 * to a negative value.
 */
package com.baidu.tuan.core.dataservice.http.ssl;

public class HttpsStatus {
    public static volatile int failedCount = 0;

    public static int getFailedCount() {
        return failedCount;
    }

    public static void incrementFailCount() {
        failedCount++;
        // 防止越界情况
        failedCount = Math.min(failedCount, 1073741823);
    }
}
