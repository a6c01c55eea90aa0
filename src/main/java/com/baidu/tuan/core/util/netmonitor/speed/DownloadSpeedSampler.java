package com.baidu.tuan.core.util.netmonitor.speed;

/**
 * The recent download speed in KB/s: an exponential average over the downloads of at least 2 KB
 * (smaller ones mostly measure latency); 0 before the first.
 */
public class DownloadSpeedSampler {
    private static final long MIN_BYTES = 2048;
    private static final double WEIGHT = 0.3;
    private double speed;

    public void process(DownloadRecord record) {
        long nanos = record.endNanos - record.startNanos;
        if (record.bytes < MIN_BYTES || nanos <= 0) {
            return;
        }
        double kbPerSec = record.bytes / 1024.0 / (nanos / 1e9);
        speed = speed == 0 ? kbPerSec : speed * (1 - WEIGHT) + kbPerSec * WEIGHT;
    }

    public double getDownloadSpeed() {
        return speed;
    }
}
