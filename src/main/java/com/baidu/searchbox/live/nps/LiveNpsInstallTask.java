/*
 * Prepares the livenps bundle through the package manager. On status 41 it records the plugin
 * version and asks NPSManager to load the plugin implementation class. On any other status it
 * calls the callback directly with -58. In both cases it then posts RefreshAfterInstall to the
 * manager's handler, which calls refreshAfterInstall only when refresh is true.
 */
package com.baidu.searchbox.live.nps;

import com.baidu.nps.main.invoke.IInvokeCallback;
import com.baidu.nps.main.manager.NPSManager;
import com.baidu.nps.pm.manager.NPSPackageManager;
import com.baidu.searchbox.live.chainlog.NpsLoadChainLog;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

/**
 * Installs the livenps bundle, then loads its plugin implementation class and reports through
 * the given callback.
 */
class LiveNpsInstallTask implements Runnable {
    public final LiveMediaPluginManager manager;
    public final IInvokeCallback callback;
    /**
     * Final and read later by RefreshAfterInstall on the handler, so the value given at
     * construction decides the refresh.
     */
    public final boolean refresh;

    public LiveNpsInstallTask(LiveMediaPluginManager manager, IInvokeCallback callback, boolean refresh) {
        this.manager = manager;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        LiveMediaPluginManager.log(this.manager, "开始安装LiveNps");
        NpsLoadChainLog.getInstance().startInstallLiveNps();
        // prepareBundle returns a status code, and only 41 is taken as success.
        int prepareBundle = NPSPackageManager.getInstance().prepareBundle("com.baidu.searchbox.livenps");
        if (prepareBundle == 41) {
            // The version is concatenated with "" to turn it into a string for the chain log.
            NpsLoadChainLog.getInstance().setPluginVersion(this.manager.getPluginVersion() + "");
            LiveMediaPluginManager.log(this.manager, "LiveNps安装结束~成功");
            NpsLoadChainLog.getInstance().endInstallLiveNps(true, prepareBundle);
            LiveMediaPluginManager.log(this.manager, "开始加载LiveNps");
            NpsLoadChainLog.getInstance().startLoadClazzLiveNps();
            // The load result goes to the callback, not to this runnable.
            NPSManager.getInstance().loadClazz("com.baidu.searchbox.livenps", "com.baidu.searchbox.live.LiveNPSPluginImpl", ILiveNPSPlugin.class, this.callback);
        } else {
            // -58 arrives with a null class, so callbacks that act only on code 14 do nothing for
            // it.
            this.callback.onResult(-58, "NPS prepareBundle failed", null);
        }
        // Posted whether preparation succeeded or failed.
        LiveMediaPluginManager.getHandler(this.manager).post(new RefreshAfterInstall(this));
    }

    /**
     * Keeps the task so that its refresh flag and manager are read when the handler runs it.
     */
    static class RefreshAfterInstall implements Runnable {
        public final LiveNpsInstallTask task;

        public RefreshAfterInstall(LiveNpsInstallTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (this.task.refresh) {
                LiveMediaPluginManager.refreshAfterInstall(this.task.manager);
            }
        }
    }
}
