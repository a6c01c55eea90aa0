/*
 * Starts a voice live screen after the plugin loads. On code 14 it creates and stores the plugin,
 * then calls startYuYinLiveActivity on the YuYin entry with context, roomId, channel and extras.
 * Other codes show the failure toast unless the request was canceled, and log the code when
 * isDebug is true.
 */
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

import java.util.Map;

class StartYuYinLiveCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public String roomId;
    /**
     * This is a raw Map that is handed to the entry as is; this class never reads or changes it.
     */
    public Map extras;
    public String channel;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag,
                               Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager, (ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveYuYinEntry() != null
                ) {
                    // The channel is passed before extras, which differs from the order in which
                    // the fields are declared.
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveYuYinEntry().startYuYinLiveActivity(this.context, this.roomId, this.channel, this.extras);
                }
            } catch (Exception e) {
                // Failures are printed only, and no activity starts.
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
