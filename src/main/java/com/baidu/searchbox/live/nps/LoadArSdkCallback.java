/*
 * Starts the AR SDK load after the live plugin itself has loaded. On code 14 it creates and stores
 * the plugin, then asks the master entry to loadArSdk. It passes a callback that forwards each
 * progress step and the final result to loadCallback. For any other code, loadCallback is never
 * invoked; the user sees the failure toast unless the request was canceled, and the code is logged
 * when isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;
import com.baidu.searchbox.live.interfaces.entry.ILiveShowMasterEntry;

class LoadArSdkCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public LiveNpsArLoadCallback loadCallback;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag,
                               Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager, (ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // Nothing is loaded for a canceled request or a plugin without a master entry.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry() != null
                ) {
                    // The anonymous callback reads the outer loadCallback field each time an event
                    // arrives, so the current value at that moment receives it. It must not be
                    // null by then.
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowMasterEntry().loadArSdk(new ILiveShowMasterEntry.ArSdkLoadCallback() {
                        @Override
                        public void onProgress(int curProgress, int maxProgress) {
                            loadCallback.onProgress(curProgress,maxProgress);
                        }

                        @Override
                        public void onResult(boolean result, String message) {
                            loadCallback.onResult(result,message);
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions are printed here, so loadCallback gets no result in this case either.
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
