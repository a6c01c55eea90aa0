/*
 * Opens the payment page once the live plugin is available. Code 14 instantiates the delivered
 * class, stores it in the manager, and passes context and payParam, as given, to enterPayPage on
 * the show entry. Other codes show the failure toast unless the request was canceled, and log the
 * code when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class EnterPayPageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public String payParam;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // Both a canceled request and a missing show entry skip the page silently.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry() != null
                ) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry().enterPayPage(this.context, this.payParam);
                }
            } catch (Exception e) {
                // Any exception along the way is only printed, with no callback.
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
