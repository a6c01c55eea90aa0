/*
 * Opens the patronage page once the live plugin is ready. On code 14 the plugin class is
 * instantiated and stored in the manager, then enterPatronagePage receives only the stored context
 * through the show entry. Any other code shows the failure toast unless the request was canceled,
 * and logs the code when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class EnterPatronagePageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;

    public LiveNPSPluginManagerOld manager;
    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // The request must not be canceled and a show entry must exist, or nothing opens.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry() != null
                ) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry().enterPatronagePage(this.context);
                }
            } catch (Exception e) {
                // Errors from instantiation or from the page call are only printed.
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
