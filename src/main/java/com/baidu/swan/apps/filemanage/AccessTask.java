package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for access
 */
class AccessTask implements Runnable {
    public final FileSystemApi this$0;
    public final Map val$options;
    public final String val$path;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public AccessTask(FileSystemApi this$0, String val$path, int val$pathIndex, Map val$options,
                     FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$path = val$path;
        this.val$pathIndex = val$pathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Checks the path on the thread running this runnable, then posts the result back with
     * runOnJSThread. The callback runnable keeps this instance to reach val$options and
     * val$callback.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).access(this.val$path, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final AccessTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(AccessTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        /**
         * On the JS thread. val$callback gets success only when checkResult accepts the "access:"
         * result; otherwise nothing more happens here.
         */
        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.this$1.val$pathIndex, "path");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "access:", this.this$1.val$options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
            }
        }
    }
}
