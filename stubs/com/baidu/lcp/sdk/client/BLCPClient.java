// Stand-in for the maker's long-connection SDK (com.baidu.lcp), a host. Members under the names the
// app calls: a = start the channel, b = keep it alive, c = its state (0 connected, -1 not started).
// Starting it tells the app "connected" through the local broadcast the app listens for.
package com.baidu.lcp.sdk.client;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BLCPClient {
    private static int state = -1;

    public static void a(Context context, String appId, String cuid, int env) {
        state = 0;
        Intent intent = new Intent("com.baidu.lcp.sdk.broadcast");
        intent.putExtra("com.baidu.lcp.sdk.connect.state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void b() {
    }

    public static int c() {
        return state;
    }
}
