package com.baidu.searchbox.live.nps;

import android.content.Context;

/**
 * Load callback for the YY feedback screen. It holds the manager, context and extra string until
 * the plugin class arrives.
 */
class LiveNPSPluginManagerOld$29
    implements LiveNPSPluginManagerOld.PluginLoadCallback
{
    public final LiveNPSPluginManagerOld manager;
    public final Context context;
    public final String extra;

    public LiveNPSPluginManagerOld$29(LiveNPSPluginManagerOld manager, Context context, String extra) {
        this.manager = manager;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message)
    {
        // The result is posted to the manager's main handler, so the instantiation and the
        // activity start run on that handler's thread, not the loader's.
        LiveNPSPluginManagerOld.getMainHandler(this.manager).post(new LiveNPSPluginManagerOld$29$1(this, code, pluginClass));
    }
}
