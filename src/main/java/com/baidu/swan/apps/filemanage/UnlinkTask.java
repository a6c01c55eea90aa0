package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for unlink file
 */
class UnlinkTask implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public UnlinkTask(FileSystemApi this$0, String val$filePath, int val$pathIndex, Map val$options,
                    FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$filePath = val$filePath;
        this.val$pathIndex = val$pathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Unlinks on the thread running this runnable, then posts the result with runOnJSThread, so
     * the JS callback runs on the JS thread rather than here.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).unlink(this.val$filePath, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final UnlinkTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(UnlinkTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            // The path is reported under the name "filePath", keyed by val$pathIndex.
            param.put(this.this$1.val$pathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "unlink:", this.this$1.val$options);
            // On the JS thread. Only on success is errMsg set to "unlink:" plus the message, on
            // val$callback itself, which is then sent as success.
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                this.this$1.val$callback.errMsg = "unlink:" + this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
            }
        }
    }
}
