package com.baidu.searchbox.live.nps;

import android.content.Context;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class SendLogCallback implements LiveMediaPluginManager.PluginLoadCallback {
    public LiveMediaPluginManager this$0;
    public Context val$context;
    public int val$logType;
    public String val$msg;

    @Override
    public void onResult(int resultCode, String msg, Object clazz, String detail) {
        if (resultCode == 14) {
            try {
                LiveMediaPluginManager.setLiveNpsPlugin(this.this$0, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                // No null checks here; a null entry throws and is caught below.
                LiveMediaPluginManager.getLiveNpsPlugin(this.this$0).getLiveMediaEntry().sendLog(this.val$logType, this.val$context, this.val$msg);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Any code other than 14 shows the load-failure toast.
            LiveMediaPluginManager.showToast(this.this$0, R.string.liveshow_plugin_impl_load_fail, 0);
        }
    }
}
