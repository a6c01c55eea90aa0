// Stand-in for the outer class of the live runtime's old plugin manager (outside SDK; the tree holds only its
// load callbacks, e.g. EnterLiveShowRoomCallback). It holds what those callbacks reach: the loaded plugin, the cancel
// and debug flags, the main handler and the failure toast. The program opens no page through it.
package com.baidu.searchbox.live.nps;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

public class LiveNPSPluginManagerOld {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ILiveNPSPlugin livePlugin;
    private boolean canceled;
    private boolean debug;

    public interface PluginLoadCallback {
        void onPluginLoaded(int code, String targetTag, Object clazz, String message);
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    static ILiveNPSPlugin getLivePlugin(LiveNPSPluginManagerOld manager) {
        return manager.livePlugin;
    }

    static void setLivePlugin(LiveNPSPluginManagerOld manager, ILiveNPSPlugin plugin) {
        manager.livePlugin = plugin;
    }

    static boolean isCanceled(LiveNPSPluginManagerOld manager) {
        return manager.canceled;
    }

    static boolean isDebug(LiveNPSPluginManagerOld manager) {
        return manager.debug;
    }

    static Handler getMainHandler(LiveNPSPluginManagerOld manager) {
        return manager.mainHandler;
    }

    static void showToast(LiveNPSPluginManagerOld manager, int resId, int duration) {
        manager.mainHandler.post(() -> Toast.makeText(AppRuntime.getAppContext(), resId,
                duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
