package com.baidu.searchbox.live.nps;

import android.app.Activity;

import com.baidu.searchbox.live.chainlog.NpsLoadChainLog;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;
import com.baidu.searchbox.live.interfaces.service.FloatingService;

/**
 * Applies the small-window switch once the plugin class is loaded.
 */
class SmallWindowSwitchCallback implements LiveMediaPluginManager.PluginLoadCallback {
    public LiveMediaPluginManager this$0;
    public Activity val$activity;
    public FloatingService.OnPermissionCancelListener val$permissionCancelListener;
    public FloatingService.OnPermissionResultListener val$permissionResultListener;
    public boolean val$smallWindowSwitch;

    @Override
    public void onResult(int resultCode, String msg, Object clazz, String detail) {
        NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginonResult " + resultCode + "  " + msg + "  " + clazz + "  " + detail);
        // Only code 14 carries the loaded class; other results are only logged.
        if (resultCode == 14) {
            try {
                // Each successful load replaces the manager's plugin with a new instance.
                LiveMediaPluginManager.setLiveNpsPlugin(this.this$0, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                // Any null link in this chain drops the switch request silently.
                if (LiveMediaPluginManager.getLiveNpsPlugin(this.this$0) != null && LiveMediaPluginManager.getLiveNpsPlugin(this.this$0).getLiveMediaEntry() != null && LiveMediaPluginManager.getLiveNpsPlugin(this.this$0).getLiveMediaEntry().getYYSmallWindowController() != null) {
                    LiveMediaPluginManager.getLiveNpsPlugin(this.this$0).getLiveMediaEntry().getYYSmallWindowController().setSmallWindowSwitch(this.val$smallWindowSwitch, this.val$activity, this.val$permissionResultListener, this.val$permissionCancelListener);
                }
            }
            catch(Exception e) {
                // Instantiation or cast failures are logged here, not rethrown.
                NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginException " + e.getMessage());
            }
        }
    }
}
