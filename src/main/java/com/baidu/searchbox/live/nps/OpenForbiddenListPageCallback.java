/*
 * Opens the forbidden list page once the plugin is ready. Code 14 instantiates the delivered
 * class, stores it in the manager, and calls openForbiddenListPage with the context through the
 * master entry. Other codes show the failure toast for a request that was not canceled and log the
 * code when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class OpenForbiddenListPageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass,
                               String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager, (ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // Cancellation and a null master entry each leave the page unopened, without any
                // message.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry() != null) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry().openForbiddenListPage(this.context);
                }
            } catch (Exception e) {
                // Any exception here is printed and otherwise ignored.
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
