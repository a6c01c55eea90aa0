/*
 * Opens the guardian list page for a room after the plugin loads. On code 14 it creates and stores
 * the plugin, then calls openGuardianListPage on the show entry with context, roomId and
 * guardianId, in that order. Any other code shows the load-failure toast unless the request was
 * canceled, and logs the code when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class OpenGuardianListPageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public String roomId;
    public String guardianId;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // This requires a request that was not canceled and a non-null show entry;
                // otherwise nothing happens.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry() != null
                ) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry().openGuardianListPage(this.context, this.roomId, this.guardianId);
                }
            } catch (Exception e) {
                // Exceptions are printed only, and the caller learns nothing.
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
