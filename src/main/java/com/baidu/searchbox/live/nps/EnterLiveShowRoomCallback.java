/*
 * Opens a live show room after the plugin loads. Code 14 makes the delivered class into a plugin
 * instance, stores it in the manager, and, unless the request was canceled, calls
 * enterLiveShowRoom on the show entry with context and roomId. Other codes show the load-failure
 * toast (only when not canceled) and, when isDebug is true, a warning with the code.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class EnterLiveShowRoomCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public String roomId;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                // This uses the show entry rather than the master entry, and a null entry silently
                // skips the call.
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry() != null
                ) {
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry().enterLiveShowRoom(this.context, this.roomId);
                }
            } catch (Exception e) {
                // Errors are printed but not reported, so the room simply does not open.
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
