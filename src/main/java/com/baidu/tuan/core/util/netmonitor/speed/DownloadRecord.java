package com.baidu.tuan.core.util.netmonitor.speed;

import android.os.SystemClock;

/** One download: when it started and ended (nanoseconds) and how many bytes it brought. */
public class DownloadRecord {
    public long startNanos;
    public long endNanos;
    public long bytes;

    public DownloadRecord() {
    }

    public DownloadRecord(long startNanos, long endNanos, long bytes) {
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        this.bytes = bytes;
    }

    public DownloadRecord downloadStart() {
        startNanos = SystemClock.elapsedRealtimeNanos();
        return this;
    }

    public void downloadFinish(long bytes) {
        this.endNanos = SystemClock.elapsedRealtimeNanos();
        this.bytes = bytes;
    }
}
