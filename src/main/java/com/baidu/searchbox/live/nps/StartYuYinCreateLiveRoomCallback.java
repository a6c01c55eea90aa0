/*
 * Opens the voice room creation screen once the live plugin is loaded. On code 14 it builds and
 * stores the plugin, then calls startYuYinCreateLiveRoomActivity with context and roomId through
 * the YuYin entry. Other codes show the load-failure toast for a request that was not canceled and
 * log the code when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class StartYuYinCreateLiveRoomCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public String roomId;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // This checks the YuYin entry rather than the show or master entry, and a null
                // entry skips the call.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveYuYinEntry() != null
                ) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveYuYinEntry().startYuYinCreateLiveRoomActivity(this.context, this.roomId);
                }
            } catch (Exception e) {
                // Any exception is only printed.
                e.printStackTrace();
            }
        } else {
            if (!LiveNPSPluginManagerOld.isCanceled(manager)) {
                LiveNPSPluginManagerOld.showToast(this.manager,R.string.liveshow_plugin_impl_load_fail, 0);
            }
            if (LiveNPSPluginManagerOld.isDebug(manager)) {
                Log.w("LiveNPSPluginManagerOld", "load live nps plugin error=" + code);
            }
        }
    }
}
