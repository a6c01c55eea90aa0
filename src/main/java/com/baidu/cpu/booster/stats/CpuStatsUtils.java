/*
 * Static entry points that forward booster statistics and exceptions to whichever api the managers
 * return. Each method fetches the api again on every call and skips the report when it is null, so
 * callers need no checks of their own.
 */
package com.baidu.cpu.booster.stats;

public class CpuStatsUtils {
    public static void reportInit(String business, int timeout) {
        ICpuStatsApi api = CpuStatsManager.getApi();
        if (api != null) {
            api.init(business, timeout);
        }
    }

    public static void reportBeforeStart() {
        ICpuStatsApi api = CpuStatsManager.getApi();
        if (api != null) {
            api.beforeStartBooster();
        }
    }

    public static void reportAfterStart() {
        ICpuStatsApi api = CpuStatsManager.getApi();
        if (api != null) {
            api.afterStartBooster();
        }
    }

    public static void reportNotify(int errno) {
        ICpuStatsApi api = CpuStatsManager.getApi();
        if (api != null) {
            api.notify(errno);
        }
    }

    /**
     * Exceptions go through ExceptionManager rather than CpuStatsManager.
     */
    public static void reportException(String exception, Throwable throwable) {
        IExceptionApi api = ExceptionManager.getApi();
        if (api != null) {
            api.doExceptionHandler(exception, throwable);
        }
    }
}
