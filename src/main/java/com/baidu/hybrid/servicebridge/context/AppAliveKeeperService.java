/*
 * Runs as a sticky service that only logs its lifecycle and reports start commands to the
 * analytics hook, so the process holds a started service that the system recreates after killing
 * it.
 */
package com.baidu.hybrid.servicebridge.context;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.baidu.tuan.core.util.Log;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AppAliveKeeperService extends Service {

    public static final String TAG = "AppAliveKeeperService";


    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        Log.d(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after the process is killed,
        // passing a null intent if nothing is pending.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind, so it works only as a started service.
        return null;
    }
}
