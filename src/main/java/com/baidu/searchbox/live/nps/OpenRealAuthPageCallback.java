/*
 * Opens the real-name authentication page once the live plugin loads. Code 14 creates the plugin
 * from the delivered class, stores it in the manager, and passes context, authKey and authSource
 * to openRealAuthPage on the master entry. Other codes show the failure toast unless the request
 * was canceled, and log the code when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class OpenRealAuthPageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public LiveNPSPluginManagerOld manager;
    public  String authKey;
    public  String authSource;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object
            pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager, (ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // A canceled request or a missing master entry skips the page without notice.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry() != null) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry().openRealAuthPage(this.context, this.authKey, this.authSource);
                }
            } catch (Exception e) {
                // Errors are printed only, so the page just fails to appear.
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
