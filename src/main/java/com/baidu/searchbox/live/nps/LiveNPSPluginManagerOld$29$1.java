package com.baidu.searchbox.live.nps;

import android.util.Log;

import com.baidu.live.nps.R;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

/**
 * Main-thread half of the YY feedback load: it instantiates the plugin and starts the feedback
 * screen.
 */
class LiveNPSPluginManagerOld$29$1
        implements Runnable
{
    public final LiveNPSPluginManagerOld$29 callback;
    public final int code;
    public final Object pluginClass;

    public LiveNPSPluginManagerOld$29$1(LiveNPSPluginManagerOld$29 callback, int code, Object pluginClass) {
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
