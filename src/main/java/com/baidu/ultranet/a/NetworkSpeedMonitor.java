/*
 * Routes transfer samples and connection changes to a SpeedAnalyzer as Handler messages.
 * dispatchSample posts message 1 carrying a sample. ConnectivityReceiver posts message 2, which
 * resets the analyzer's history, whenever the label from the detector differs from the last one
 * stored.
 */
package com.baidu.ultranet.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/** 监听网络切换，并把传输样本分发给测速分析器 */
public final class NetworkSpeedMonitor {
  public SpeedAnalyzer analyzer;
  public String networkType;
  public NetworkDetector detector;
  public Handler handler;

  public static SpeedAnalyzer getAnalyzer(NetworkSpeedMonitor monitor) {
    return monitor.analyzer;
  }

  public static String setNetworkType(NetworkSpeedMonitor monitor, String networkType) {
    monitor.networkType = networkType;
    return networkType;
  }

  public static NetworkDetector getDetector(NetworkSpeedMonitor monitor) {
    return monitor.detector;
  }

  public static String getNetworkType(NetworkSpeedMonitor monitor) {
    return monitor.networkType;
  }

  public static Handler getHandler(NetworkSpeedMonitor monitor) {
    return monitor.handler;
  }

  /**
   * Null samples are dropped here; handler must be set before the first non-null sample arrives.
   */
  public final void dispatchSample(TransferSample sample) {
    if (sample == null) {
      return;
    }

    handler.obtainMessage(1, (Object) sample).sendToTarget();
  }

  public final class ConnectivityReceiver extends BroadcastReceiver {
    public NetworkSpeedMonitor owner;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent
          .getAction())) {
        final String networkName = owner.detector.getNetworkName();
        // While networkType is still null, the first connectivity broadcast sends a reset; an
        // unchanged label keeps the collected samples.
        if (!networkName.equals(owner.networkType)) {
          owner.handler.obtainMessage(2)
              .sendToTarget();
        }
        // Stored on every broadcast, so each later broadcast compares against the latest label.
        owner.networkType = networkName;
      }
    }
  }
}
