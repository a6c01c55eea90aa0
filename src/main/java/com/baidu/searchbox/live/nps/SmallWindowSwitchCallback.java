/*
 * Handles a plugin load result for turning the small-window feature on or off. On code 14 it
 * creates an instance of the loaded class, stores it on the manager, and, if the plugin exposes a
 * media entry and a small-window controller, forwards the switch value, activity and both
 * permission listeners to setSmallWindowSwitch. Other codes are only logged. The public fields
 * need to be set before onResult runs.
 */
package com.baidu.searchbox.live.nps;

import android.app.Activity;

import com.baidu.searchbox.live.chainlog.NpsLoadChainLog;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;
import com.baidu.searchbox.live.interfaces.service.FloatingService;

class SmallWindowSwitchCallback implements LiveMediaPluginManager.PluginLoadCallback {
    public LiveMediaPluginManager manager;
    public Activity activity;
    public FloatingService.OnPermissionCancelListener permissionCancelListener;
    public FloatingService.OnPermissionResultListener permissionResultListener;
    /**
     * Passed through unchanged as the first argument of setSmallWindowSwitch.
     */
    public boolean smallWindowSwitch;

    @Override
    public void onResult(int resultCode, String msg, Object clazz, String detail) {
        NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginonResult " + resultCode + "  " + msg + "  " + clazz + "  " + detail);
        if (resultCode == 14) {
            try {
                // The loaded Class is instantiated through its no-argument constructor and
                // replaces the manager's plugin before the controller lookup.
                LiveMediaPluginManager.setLiveNpsPlugin(this.manager, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                // With no entry or controller, the plugin is stored but the switch value is not
                // applied.
                if (LiveMediaPluginManager.getLiveNpsPlugin(this.manager) != null && LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry() != null && LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry().getYYSmallWindowController() != null) {
                    // The result listener comes before the cancel listener here, the reverse of
                    // the field order.
                    LiveMediaPluginManager.getLiveNpsPlugin(this.manager).getLiveMediaEntry().getYYSmallWindowController().setSmallWindowSwitch(this.smallWindowSwitch, this.activity, this.permissionResultListener, this.permissionCancelListener);
                }
            }
            catch(Exception e) {
                // Exceptions are logged and swallowed, so the caller is never told the switch
                // failed.
                NpsLoadChainLog.getInstance().dLog("LiveMediaPluginManager smallWindowSwitch loadPluginException " + e.getMessage());
            }
        }
    }
}
