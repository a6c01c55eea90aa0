package com.baidu.searchbox.live.nps;

class LiveMediaPluginManager$14$1 implements Runnable {
    public final LiveMediaPluginManager$14 this$1;

    public LiveMediaPluginManager$14$1(LiveMediaPluginManager$14 outer) {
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
