/*
 * Opens the admin list page after the live plugin loads. On code 14 it builds the plugin, stores
 * it in the manager, and calls openAdminListPage on the master entry with the stored context.
 * Other codes show the load-failure toast unless the request was canceled, and add a warning log
 * when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class OpenAdminListPageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass,
                               String message) {
        if (code == 14) {
            try {
                // Instantiation needs pluginClass to be a Class with an accessible no-argument constructor.
                // Anything else throws into the catch below.
                LiveNPSPluginManagerOld.setLivePlugin(this.manager, (ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // The plugin is read back from the manager rather than from a local variable. The
                // call is skipped if the request was canceled or no master entry exists.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry() != null) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry().openAdminListPage(this.context);
                }
            } catch (Exception e) {
                // Only a stack trace is printed, and the page does not open.
                e.printStackTrace();
            }
        } else {
            // The failure toast is shown only for a request that is still active.
            if (!LiveNPSPluginManagerOld.isCanceled(manager)) {
                LiveNPSPluginManagerOld.showToast(this.manager,R.string.liveshow_plugin_impl_load_fail, 0);
            }
            if (LiveNPSPluginManagerOld.isDebug(manager)) {
                Log.w("LiveNPSPluginManagerOld", "load live nps plugin error=" + code);
            }
        }
    }
}
