/*
 * Opens an experience page after the plugin loads. On code 14 it instantiates and stores the
 * plugin, then calls openLiveExpPage on the show entry with context, expId and expType. Other
 * codes show the failure toast for a request that was not canceled and a debug warning.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class OpenLiveExpPageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public int expType;
    public long expId;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry() != null
                ) {
                    // Argument order differs from field order: expId is passed before expType.
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry().openLiveExpPage(this.context, this.expId, this.expType);
                }
            } catch (Exception e) {
                // If instantiation or the page call throws, the exception is only printed.
                e.printStackTrace();
            }
        } else {
            if (!LiveNPSPluginManagerOld.isCanceled(manager)) {
                // A canceled request gets no toast.
                LiveNPSPluginManagerOld.showToast(this.manager,R.string.liveshow_plugin_impl_load_fail, 0);
            }
            if (LiveNPSPluginManagerOld.isDebug(manager)) {
                Log.w("LiveNPSPluginManagerOld", "load live nps plugin error=" + code);
            }
        }
    }
}
