/*
 * Answers a live plugin load by reporting whether the AR SDK is already loaded. On code 14 it
 * builds the plugin from the delivered class, stores it in the manager, and passes the master
 * entry's isArSdkLoaded value to statusCallback. Any other code shows a failure toast and logs the
 * code.
 */
package com.baidu.searchbox.live.nps;

import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class ArSdkLoadedStatusCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public LiveNpsArStatusCallback statusCallback;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        // Only code 14 leads to instantiation, and every other code takes the failure branch.
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // The plugin is stored before cancellation is checked, so a canceled request still
                // keeps the new plugin but reports no status. A null master entry also ends the
                // call with no status.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry() != null
                ) {
                    this.statusCallback.onStatus(LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry().isArSdkLoaded());
                }
            } catch (Exception e) {
                // Failures from the cast, the constructor or the entry are only printed, so
                // statusCallback is never called in that case.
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
