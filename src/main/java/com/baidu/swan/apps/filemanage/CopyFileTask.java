package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for copy file
 */
class CopyFileTask implements Runnable {
    /**
     * These fields are set once in the constructor, so the callback runnable reads the same values
     * that drove the copy.
     */
    public final FileSystemApi this$0;
    public final String val$destPath;
    public final int val$destPathIndex;
    public final String val$srcPath;
    public final int val$srcPathIndex;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;

    public CopyFileTask(FileSystemApi this$0, String val$srcPath, String val$destPath, int val$srcPathIndex,
                     int val$destPathIndex, Map val$options, FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$srcPath = val$srcPath;
        this.val$destPath = val$destPath;
        this.val$srcPathIndex = val$srcPathIndex;
        this.val$destPathIndex = val$destPathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Copies on the thread running this runnable, then posts the result with runOnJSThread so that
     * CallbackOnJsThread calls back on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).copyFile(this.val$srcPath, this.val$destPath, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final CopyFileTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(CopyFileTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        /**
         * Runs on the JS thread after the copy. The success callback fires only when checkResult
         * accepts the bean built from the copy result.
         */
        @Override
        public void run() {
            // If both indices are equal, the second put wins and only "destPath" is kept.
            Map<Integer, String> param = new HashMap<>();
            param.put(this.this$1.val$srcPathIndex, "srcPath");
            param.put(this.this$1.val$destPathIndex, "destPath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "copyFile:", this.this$1.val$options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
            }
        }
    }
}
