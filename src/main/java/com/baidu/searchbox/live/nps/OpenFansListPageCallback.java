package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

/**
 * Load callback that opens the fans list for roomId, with pageType passed through unchanged.
 */
class OpenFansListPageCallback implements LiveNPSPluginManagerOld.PluginLoadCallback {
    public Context context;
    public String roomId;
    public int pageType;
    public LiveNPSPluginManagerOld manager;

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message) {
        if (code == 14) {
            try {
                LiveNPSPluginManagerOld.setLivePlugin(this.manager,(ILiveNPSPlugin) ((Class) pluginClass).newInstance());
                if (!LiveNPSPluginManagerOld.isCanceled(this.manager) && LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry() != null
                ) {
                    // pageType is forwarded as given and is never checked here.
                    LiveNPSPluginManagerOld.getLivePlugin(this.manager).getLiveShowEntry().openFansListPage(this.context, this.roomId, this.pageType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unlike the sibling callbacks, this toast is shown whether or not the request was
            // canceled. The debug log still depends on isDebug.
            LiveNPSPluginManagerOld.showToast(this.manager,R.string.liveshow_plugin_impl_load_fail, 0);
            if (LiveNPSPluginManagerOld.isDebug(manager)) {
                Log.w("LiveNPSPluginManagerOld", "load live nps plugin error=" + code);
            }
        }
    }
}
