// Stand-in for the outer class of the live runtime's media plugin manager (outside SDK; the tree holds only its
// pieces: LiveNpsInstallTask and the load callbacks). Entering a room loads the live plugin the way those pieces
// do: the install and class load of LiveNpsInstallTask on a worker thread, the result handed to the main thread,
// then the plugin's media entry is asked to open the room.
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.baidu.live.nps.R;
import com.baidu.nps.main.invoke.IInvokeCallback;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveMediaPluginManager {
    private static final String TAG = "LiveMediaPluginManager";
    private static final LiveMediaPluginManager INSTANCE = new LiveMediaPluginManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private ILiveNPSPlugin liveNpsPlugin;
    private boolean loaded;

    public interface PluginLoadCallback {
        void onResult(int resultCode, String msg, Object clazz, String detail);
    }

    public static LiveMediaPluginManager getInstance() {
        return INSTANCE;
    }

    public int getPluginVersion() {
        return 1;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void startLiveMediaActivity(final Context context, final String roomId, final String source,
                                       final String params, final Uri uri) {
        loadNpsPlugin((resultCode, msg, clazz, detail) -> {
            if (resultCode == 14) {
                try {
                    setLiveNpsPlugin(this, (ILiveNPSPlugin) ((Class) clazz).newInstance());
                    setLoaded(this, true);
                    getLiveNpsPlugin(this).getLiveMediaEntry().startLiveMediaActivity(context, roomId, source, params, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(this, R.string.liveshow_plugin_impl_load_fail, 0);
            }
        });
    }

    /** Installs and loads the plugin on the worker thread; the callback runs on the main thread. */
    public void loadNpsPlugin(final PluginLoadCallback callback) {
        IInvokeCallback invokeCallback = (resultCode, msg, clazz) ->
                handler.post(() -> callback.onResult(resultCode, msg, clazz, ""));
        worker.execute(new LiveNpsInstallTask(this, invokeCallback, false));
    }

    static void log(LiveMediaPluginManager manager, String msg) {
        Log.d(TAG, msg);
    }

    static void setLoaded(LiveMediaPluginManager manager, boolean loaded) {
        manager.loaded = loaded;
    }

    static void refreshAfterInstall(LiveMediaPluginManager manager) {
        log(manager, "refresh after install");
    }

    static Handler getHandler(LiveMediaPluginManager manager) {
        return manager.handler;
    }

    static ILiveNPSPlugin getLiveNpsPlugin(LiveMediaPluginManager manager) {
        return manager.liveNpsPlugin;
    }

    static void setLiveNpsPlugin(LiveMediaPluginManager manager, ILiveNPSPlugin plugin) {
        manager.liveNpsPlugin = plugin;
    }

    static void showToast(LiveMediaPluginManager manager, int resId, int duration) {
        manager.handler.post(() -> Toast.makeText(AppRuntime.getAppContext(), resId,
                duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
