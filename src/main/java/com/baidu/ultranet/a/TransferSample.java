/*
 * A byte count with start and end timestamps in nanoseconds since boot; getDuration is their
 * difference.
 */
package com.baidu.ultranet.a;

import android.os.Build;
import android.os.SystemClock;

public final class TransferSample {
  public long bytes;
  public long endNanos;
  public long startNanos;

  public final long getDuration() {
    return endNanos - startNanos;
  }

  public static long elapsedNanos() {
    // Below API 17, or if the nanosecond call throws, elapsedRealtime in milliseconds is scaled to
    // nanoseconds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      try {
        return SystemClock.elapsedRealtimeNanos();
      } catch (Throwable e) {
        // fall back to millisecond precision
      }
    }
    return SystemClock.elapsedRealtime() * 1000000L;
  }


}
