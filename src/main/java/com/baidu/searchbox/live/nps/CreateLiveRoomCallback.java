/*
 * Starts room creation once the live plugin has loaded. On code 14 it creates the plugin through
 * its no-argument constructor, hands it to the manager, and calls createLiveRoom on the master
 * entry with the stored context and roomTitle. Other codes show the load-failure toast unless the
 * request was canceled, and log the code when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class CreateLiveRoomCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public String roomTitle;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // This is skipped if the request was canceled or the plugin has no master entry.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry() != null
                ) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry().createLiveRoom(this.context, this.roomTitle);
                }
            } catch (Exception e) {
                // An exception from the cast, the instantiation or createLiveRoom itself is only
                // printed, and the caller receives no signal.
                e.printStackTrace();
            }
        } else {
            // The toast is suppressed for a canceled request, so a request that was abandoned does
            // not show an error.
            if (!LiveNPSPluginManagerOld.isCanceled(manager)) {
                LiveNPSPluginManagerOld.showToast(this.manager,R.string.liveshow_plugin_impl_load_fail, 0);
            }
            if (LiveNPSPluginManagerOld.isDebug(manager)) {
                Log.w("LiveNPSPluginManagerOld", "load live nps plugin error=" + code);
            }
        }
    }
}
