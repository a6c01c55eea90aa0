/*
 * Load callback that instantiates the plugin class on code 14, stores it on the manager and sends
 * a logType entry with the message through the media entry. No cancel check is made on either
 * branch.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class SendLogCallback implements LiveMediaPluginManager.PluginLoadCallback {
    public LiveMediaPluginManager manager;
    public Context context;
    public int logType;
    public String logMessage;

    @Override
    public void onResult(int resultCode, String msg, Object clazz, String detail) {
        if (resultCode == 14) {
            try {
                // Instantiation needs clazz to be a Class with an accessible no-argument
                // constructor, and each success replaces the manager's stored plugin.
                LiveMediaPluginManager.setLiveNpsPlugin(this.manager, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                // No null checks here; a null entry throws and is caught below.
                LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry().sendLog(this.logType, this.context, this.logMessage);
            }
            catch(Exception e) {
                // Failures here reach only the stack trace and show no toast.
                e.printStackTrace();
            }
        }
        else {
            // Any code other than 14 shows the load-failure toast.
            LiveMediaPluginManager.showToast(this.manager, R.string.liveshow_plugin_impl_load_fail, 0);
        }
    }
}
