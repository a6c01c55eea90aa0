package com.baidu.searchbox.live.nps;

import com.baidu.nps.main.invoke.IInvokeCallback;
import com.baidu.nps.main.manager.NPSManager;
import com.baidu.nps.pm.manager.NPSPackageManager;
import com.baidu.searchbox.live.chainlog.NpsLoadChainLog;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;

/**
 * Installs the livenps bundle, then loads its plugin implementation class and reports through
 * val$callback.
 */
class LiveNpsInstallTask implements Runnable {
    public final LiveMediaPluginManager this$0;
    public final IInvokeCallback val$callback;
    public final boolean val$refresh;

    public LiveNpsInstallTask(LiveMediaPluginManager liveMediaPluginManager, IInvokeCallback iInvokeCallback, boolean refresh) {
        this.this$0 = liveMediaPluginManager;
        this.val$callback = iInvokeCallback;
        this.val$refresh = refresh;
    }

    @Override
    public void run() {
        LiveMediaPluginManager.log(this.this$0, "开始安装LiveNps");
        NpsLoadChainLog.getInstance().startInstallLiveNps();
        int prepareBundle = NPSPackageManager.getInstance().prepareBundle("com.baidu.searchbox.livenps");
        // Only 41 counts as a successful install. Any other result reports -58 to the callback and
        // skips class loading.
        if (prepareBundle == 41) {
            NpsLoadChainLog.getInstance().setPluginVersion(this.this$0.getPluginVersion() + "");
            LiveMediaPluginManager.log(this.this$0, "LiveNps安装结束~成功");
            NpsLoadChainLog.getInstance().endInstallLiveNps(true, prepareBundle);
            LiveMediaPluginManager.log(this.this$0, "开始加载LiveNps");
            NpsLoadChainLog.getInstance().startLoadClazzLiveNps();
            // The load result goes to val$callback, not to this runnable.
            NPSManager.getInstance().loadClazz("com.baidu.searchbox.livenps", "com.baidu.searchbox.live.LiveNPSPluginImpl", ILiveNPSPlugin.class, this.val$callback);
        } else {
            IInvokeCallback iInvokeCallback = this.val$callback;
            iInvokeCallback.onResult(-58, "NPS prepareBundle failed", null);
        }
        // Posted on both branches, so the refresh step runs even when install failed.
        LiveMediaPluginManager.getHandler(this.this$0).post(new RefreshAfterInstall(this));
    }

    static class RefreshAfterInstall implements Runnable {
        public final LiveNpsInstallTask this$1;

        public RefreshAfterInstall(LiveNpsInstallTask outer) {
            this.this$1 = outer;
        }

        @Override
        public void run() {
            // Refresh happens only when requested, whatever the install outcome was.
            if (this.this$1.val$refresh) {
                LiveMediaPluginManager.refreshAfterInstall(this.this$1.this$0);
            }
        }
    }
}
