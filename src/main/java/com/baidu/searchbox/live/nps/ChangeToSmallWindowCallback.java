/*
 * Handles a plugin load result for moving playback into a small window. On code 14 it creates an
 * instance of the loaded class, stores it on the manager, and, if the plugin exposes a media entry
 * and a small-window controller, passes the stored extras and play controller to
 * onChangeToSmallWindow. Other codes are only logged. All three public fields need to be set
 * before onResult runs.
 */
package com.baidu.searchbox.live.nps;

import com.baidu.searchbox.live.chainlog.NpsLoadChainLog;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;
import com.baidu.searchbox.live.interfaces.smallwindow.IYYSmallWindowController;

import java.util.Map;

class ChangeToSmallWindowCallback implements LiveMediaPluginManager.PluginLoadCallback {
    public LiveMediaPluginManager manager;
    public Map extras;
    public IYYSmallWindowController.IPlayController playController;

    @Override
    public void onResult(int resultCode, String msg, Object clazz, String detail) {
        NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginonResult " + resultCode + "  " + msg + "  " + clazz + "  " + detail);
        // Code 14 is the same code LiveMediaLoadLogCallback treats as a successful load.
        if (resultCode == 14) {
            try {
                // The new instance replaces the manager's plugin before the controller is looked
                // up, so the lookups below read this instance.
                LiveMediaPluginManager.setLiveNpsPlugin(this.manager, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                // Each link of the chain is checked for null, so a plugin without an entry or
                // controller is stored but not told to switch.
                if (LiveMediaPluginManager.getLiveNpsPlugin(this.manager) != null && LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry() != null && LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry().getYYSmallWindowController() != null) {
                    LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry().getYYSmallWindowController().onChangeToSmallWindow(this.extras, this.playController);
                }
            }
            catch(Exception e) {
                // Failures in the cast, in instantiation or in the controller call are logged and
                // not rethrown.
                NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginException " + e.getMessage());
            }
        }
    }
}
