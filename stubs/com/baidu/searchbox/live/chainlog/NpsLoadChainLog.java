// Stand-in for the live runtime's plugin-load trace log (outside SDK): writes each step to logcat.
package com.baidu.searchbox.live.chainlog;

import android.util.Log;

public class NpsLoadChainLog {
    private static final String TAG = "NpsLoadChainLog";
    private static final NpsLoadChainLog INSTANCE = new NpsLoadChainLog();
    private long start;

    public static NpsLoadChainLog getInstance() {
        return INSTANCE;
    }

    public void dLog(String msg) {
        Log.d(TAG, msg);
    }

    public void startInstallLiveNps() {
        start = System.currentTimeMillis();
        Log.d(TAG, "install start");
    }

    public void endInstallLiveNps(boolean success, int code) {
        Log.d(TAG, "install end success=" + success + " code=" + code + " ms=" + (System.currentTimeMillis() - start));
    }

    public void setPluginVersion(String version) {
        Log.d(TAG, "plugin version " + version);
    }

    public void startLoadClazzLiveNps() {
        Log.d(TAG, "load class start");
    }
}
