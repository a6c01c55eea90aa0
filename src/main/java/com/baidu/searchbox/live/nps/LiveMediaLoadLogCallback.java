/*
 * Receives the result of a plugin class load, writes code, message, class and elapsed time to the
 * manager's log, and marks the manager as loaded on code 14.
 */
package com.baidu.searchbox.live.nps;

import com.baidu.nps.main.invoke.IInvokeCallback;

/**
 * Logs every load result with the elapsed milliseconds since startTime.
 */
class LiveMediaLoadLogCallback implements IInvokeCallback {
    public LiveMediaPluginManager manager;
    /**
     * Milliseconds from System.currentTimeMillis. Set at 1000 with a result at 1250, the log shows
     * time = 250.
     */
    public long startTime;

    @Override // com.baidu.nps.main.invoke.IInvokeCallback
    public void onResult(int resultCode, String msg, Object clazz) {
        LiveMediaPluginManager.log(this.manager, "onResult code = " + resultCode + ", msg = " + msg + ", clazz = " + clazz + ", time = " + (System.currentTimeMillis() - this.startTime));
        if (resultCode == 14) {
            // Other codes leave the loaded flag unchanged; nothing here sets it back to false.
            LiveMediaPluginManager.setLoaded(this.manager, true);
        }
    }
}
