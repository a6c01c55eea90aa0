/*
 * Estimates transfer speed from timed samples, grouping samples whose spans overlap into one
 * window and feeding each window's bytes over time into a MovingAverage. An overlapping sample
 * rolls back the window's previous estimate and replaces it with one computed over the widened
 * window. A non-overlapping sample discards the old samples and starts a new window, whose
 * estimate adds to the average.
 */
package com.baidu.ultranet.a;

import com.baidu.ultranet.Log;

import java.util.ArrayList;
import java.util.List;

public final class SpeedAnalyzer {

  private static final long MIN_PACKET_SIZE =
      1500L;
  private static final long SOCKET_TRANSFER_TIME_ALLOWANCE_NANOS =
      2000000000L;

  public final List<TransferSample> samples;
  public long windowEnd;
  public long windowStart;
  public MovingAverage filter;

  public SpeedAnalyzer() {
    filter = new MovingAverage();
    samples = new ArrayList<>();
    // The starting window lies at negative times, so the first sample stamped by elapsedNanos
    // opens a new window.
    windowStart = -SOCKET_TRANSFER_TIME_ALLOWANCE_NANOS;
    windowEnd = windowStart + 1000000000L;
  }

  public final void reset() {
    filter = new MovingAverage();
    samples.clear();
    windowStart = -SOCKET_TRANSFER_TIME_ALLOWANCE_NANOS;
    windowEnd = windowStart + 1000000000L;
  }

  public final void addSample(TransferSample sample) {
    if (!(sample != null && sample.getDuration() > 0L && sample.bytes > MIN_PACKET_SIZE)) {
      return;
    }
    long totalBytes;
    long totalDuration;
    if (!(sample.startNanos > windowEnd || sample.endNanos < windowStart)) {
      samples.add(sample);
      // 过滤之前的波动（结合指数移动平均优化算法）
      filter.commit();
      totalBytes = 0L;
      for (TransferSample s : samples) {
        if (s.startNanos < windowStart) {
          windowStart = s.startNanos;
        }
        if (s.endNanos > windowEnd) {
          windowEnd = s.endNanos;
        }
        totalBytes += s.bytes;
      }
      totalDuration = windowEnd - windowStart;
    } else {
      // 与当前窗口不重叠，当前数据包视为一个新的窗口期
      samples.clear();
      samples.add(sample);
      totalBytes = sample.bytes;
      totalDuration = sample.getDuration();
      windowStart = sample.startNanos;
      windowEnd = sample.endNanos;
    }
    // 平均速度（KB/s，字节单位：1000）
    double speed;
    if (totalBytes > 0L && totalDuration > 0L) {
      // Bytes per nanosecond times 1e6 equals bytes per millisecond, which is KB/s: 30000 bytes
      // over 20000000 ns gives 1500.
      speed = (((double) totalBytes) * 1000000d) / ((double) totalDuration);
    } else {
      speed = -1d;
    }
    if (speed > 0d) {
      filter.addValue(speed);
    }
    if (Log.isLoggable(3)) {
      Log.debug("ultranet_analyst_speed", "duration: " + (totalDuration / 1000000d) + "ms, size: " + sample.bytes + "bytes, speed: " + speed + "KB/s, avg: " + filter.getAverage() + "KB/s");
    }
  }
}
