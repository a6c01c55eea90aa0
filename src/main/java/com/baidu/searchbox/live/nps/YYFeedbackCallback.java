package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

/**
 * Load callback for the YY feedback screen. It holds the manager, context and extra string until
 * the plugin class arrives.
 */
class YYFeedbackCallback
    implements LiveNPSPluginManagerOld.PluginLoadCallback
{
    public final LiveNPSPluginManagerOld manager;
    public final Context context;
    public final String extra;

    public YYFeedbackCallback(LiveNPSPluginManagerOld manager, Context context, String extra) {
        this.manager = manager;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public void onPluginLoaded(int code, String targetTag, Object pluginClass, String message)
    {
        // The result is posted to the manager's main handler, so the instantiation and the
        // activity start run on that handler's thread, not the loader's.
        LiveNPSPluginManagerOld.getMainHandler(this.manager).post(new StartFeedbackActivity(this, code, pluginClass));
    }

    /**
     * Main-thread half of the YY feedback load: it instantiates the plugin and starts the feedback
     * screen.
     */
    static class StartFeedbackActivity
            implements Runnable
    {
        public final YYFeedbackCallback callback;
        public final int code;
        public final Object pluginClass;

        public StartFeedbackActivity(YYFeedbackCallback callback, int code, Object pluginClass) {
            this.callback = callback;
            this.code = code;
            this.pluginClass = pluginClass;
        }

        @Override
        public void run()
        {
            // This timestamp is logged on every run, whatever the code and whether or not debug is on.
            Log.d("LiveNPSPluginManagerOld","finish load class t=" + System.currentTimeMillis());
            if (this.code == 14) {
                try
                {
                    // A missing YY entry makes the next call throw inside this try. That error ends up
                    // only in the stack trace, with no toast.
                    LiveNPSPluginManagerOld.setLivePlugin(this.callback.manager,((ILiveNPSPlugin)((Class)this.pluginClass).newInstance()));
                    LiveNPSPluginManagerOld.getLivePlugin(this.callback.manager).getYYLiveEntry().startYYFeedbackActivity(this.callback.context, this.callback.extra);
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }
            }
            // Any code other than 14 reaches this line. The toast is shown with no cancel check and no
            // debug log.
            LiveNPSPluginManagerOld.showToast(this.callback.manager,R.string.liveshow_plugin_impl_load_fail, 0);
        }
    }
}
