/*
 * Applies messages to the monitor's SpeedAnalyzer on this handler's thread: what 1 adds the
 * TransferSample in obj, and what 2 clears the analyzer.
 */
package com.baidu.ultranet.a;

import android.os.Handler;
import android.os.Message;

final class MonitorHandler extends Handler {
  public NetworkSpeedMonitor monitor;

  @Override
  public final void handleMessage(final Message msg) {
    switch (msg.what) {
      case 1:
        NetworkSpeedMonitor.getAnalyzer(monitor)
            .addSample((TransferSample) msg.obj);
        break;
      case 2:
        NetworkSpeedMonitor.getAnalyzer(monitor).reset();
        break;
      default:
        break;
    }
  }
}
