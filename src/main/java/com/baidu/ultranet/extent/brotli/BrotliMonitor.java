/*
 * Counts Brotli decompression failures and keeps two one-time flags in SharedPreferences.
 * instance, prefs and failureCount are not assigned here and must be set before use. Each mark
 * method writes its flag once per object, using the in-memory boolean to skip repeat writes.
 */
package com.baidu.ultranet.extent.brotli;

import android.content.SharedPreferences;

import com.baidu.ultranet.UltraNetConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用来监测解压缩的失败次数，次数太多后关闭极速网络，并且关闭debug mode
 */
public class BrotliMonitor {
    private static final String KEY_UNBROTLI_SUCCESS = "unbrotliEverSuccess1";
    private static final String KEY_BROTLI_RECEIVED = "brotliEverReceived1";
    public static BrotliMonitor instance;
    public SharedPreferences prefs;

    public transient boolean brotliReceived;
    public transient boolean unbrotliSucceeded;

    public AtomicInteger failureCount;

    public static BrotliMonitor getInstance() {
        return instance;
    }

    public int recordFailure() {
        int count = failureCount.incrementAndGet();
        // Uses >=, so the third failure and every later one (count 3, 4, ...) turn off
        // UltraNetConfig and debug mode again.
        if (count >= 3) {
            UltraNetConfig.setEnabled(false);
            UltraNetConfig.setDebugMode(false);
        }
        return count;
    }

    public void markBrotliReceived() {
        if (brotliReceived) return;
        brotliReceived = true;
        prefs.edit().putBoolean(KEY_BROTLI_RECEIVED, true).apply();
    }

    public void markUnbrotliSuccess() {
        if (unbrotliSucceeded) return;
        unbrotliSucceeded = true;
        prefs.edit().putBoolean(KEY_UNBROTLI_SUCCESS, unbrotliSucceeded).apply();
    }

}
