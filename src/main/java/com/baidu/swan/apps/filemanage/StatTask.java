package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.StatCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for stat
 */
class StatTask implements Runnable {
    public final FileSystemApi this$0;
    public final Map val$options;
    public final String val$path;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public StatTask(FileSystemApi this$0, String val$path, int val$pathIndex, Map val$options,
                     FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$path = val$path;
        this.val$pathIndex = val$pathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Runs stat on the thread running this runnable and passes the whole FileErrorMsg along,
     * because the callback step reads both its stats and its message.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).stat(this.val$path, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final StatTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(StatTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        /**
         * On the JS thread. Success goes through a new StatCallBack rather than val$callback.
         */
        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.this$1.val$pathIndex, "path");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "stat:", this.this$1.val$options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                StatCallBack callBack = new StatCallBack();
                callBack.stats = this.msg.stats;
                // errMsg is the raw message, without the "stat:" prefix, and stats are taken straight
                // from the result.
                callBack.errMsg = this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(callBack, this.this$1.val$options);
            }
        }
    }
}
