package com.baidu.searchbox.live.nps;

import com.baidu.searchbox.live.chainlog.NpsLoadChainLog;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;
import com.baidu.searchbox.live.interfaces.smallwindow.IYYSmallWindowController;

import java.util.Map;

/**
 * Forwards the switch to small window, with extras and play controller, once the plugin loads.
 */
class ChangeToSmallWindowCallback implements LiveMediaPluginManager.PluginLoadCallback {
    public LiveMediaPluginManager this$0;
    public Map val$extras;
    public IYYSmallWindowController.IPlayController val$playController;

    @Override
    public void onResult(int resultCode, String msg, Object clazz, String detail) {
        NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginonResult " + resultCode + "  " + msg + "  " + clazz + "  " + detail);
        // Non-14 results are logged and nothing else happens.
        if (resultCode == 14) {
            try {
                // Overwrites any plugin instance the manager already held.
                LiveMediaPluginManager.setLiveNpsPlugin(this.this$0, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                // A null plugin, entry or controller drops the request without notice.
                if (LiveMediaPluginManager.getLiveNpsPlugin(this.this$0) != null && LiveMediaPluginManager.getLiveNpsPlugin(this.this$0).getLiveMediaEntry() != null && LiveMediaPluginManager.getLiveNpsPlugin(this.this$0).getLiveMediaEntry().getYYSmallWindowController() != null) {
                    LiveMediaPluginManager.getLiveNpsPlugin(this.this$0).getLiveMediaEntry().getYYSmallWindowController().onChangeToSmallWindow(this.val$extras, this.val$playController);
                }
            }
            catch(Exception e) {
                NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginException " + e.getMessage());
            }
        }
    }
}
