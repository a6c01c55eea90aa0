/*
 * Forwards connectivity changes to handler as messages. On a connectivity broadcast,
 * NetworkReceiver compares probe's current network type with the last one seen and posts message 2
 * only when they differ, for example on the first broadcast while networkType is still null.
 * notifyChange posts message 1 carrying the given NetworkInfo and ignores null.
 */
package com.baidu.ultranet.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

public final class NetworkChangeMonitor {
    public Handler handler;
    public NetworkListener listener;
    public NetworkProbe probe;
    public String networkType;

    public final class NetworkReceiver extends BroadcastReceiver {
        public NetworkChangeMonitor monitor;

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent
                    .getAction())) {
                String currentNetworkType = monitor.probe.getNetworkType();
                if (!currentNetworkType.equals(monitor.networkType)) {
                    monitor.handler.obtainMessage(2).sendToTarget();
                }
                monitor.networkType = currentNetworkType;
            }
        }
    }

    public final void notifyChange(NetworkInfo networkInfo) {
        if (networkInfo == null)
            return;
        handler.obtainMessage(1, networkInfo).sendToTarget();
    }
}
