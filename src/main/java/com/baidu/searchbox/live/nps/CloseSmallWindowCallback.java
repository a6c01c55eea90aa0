/*
 * Handles a plugin load result by closing the small window. On code 14 it creates an instance of
 * the loaded class, stores it on the manager, and calls closeSmallWindow on its small-window
 * controller when the entry and controller exist. Other codes are only logged.
 */
package com.baidu.searchbox.live.nps;

import com.baidu.searchbox.live.chainlog.NpsLoadChainLog;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

class CloseSmallWindowCallback implements LiveMediaPluginManager.PluginLoadCallback {
    public LiveMediaPluginManager manager;

    @Override
    public void onResult(int resultCode, String msg, Object clazz, String detail) {
        NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginonResult " + resultCode + "  " + msg + "  " + clazz + "  " + detail);
        if (resultCode == 14) {
            try {
                // The loaded Class is created through its no-argument constructor and becomes the
                // manager's plugin before the lookup below.
                LiveMediaPluginManager.setLiveNpsPlugin(this.manager, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                // If the entry or controller is null, the plugin stays stored but nothing is
                // closed.
                if (LiveMediaPluginManager.getLiveNpsPlugin(this.manager) != null && LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry() != null && LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry().getYYSmallWindowController() != null) {
                    LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry().getYYSmallWindowController().closeSmallWindow();
                }
            }
            catch(Exception e) {
                // Exceptions are logged only, so the caller gets no failure signal.
                NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginException " + e.getMessage());
            }
        }
    }
}
