package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for unzip
 */
class UnzipTask implements Runnable {
    public final FileSystemApi this$0;
    public final String val$zipFilePath;
    public final String val$targetPath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$zipIndex;
    public final int val$targetIndex;

    /**
     * The zip path comes before the target path, and the indices follow the same order. Swapping
     * either pair would attach the wrong parameter name in the callback step.
     */
    public UnzipTask(FileSystemApi this$0, String val$zipFilePath, String val$targetPath,
                    int val$zipIndex, int val$targetIndex, Map val$options,
                    FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$zipFilePath = val$zipFilePath;
        this.val$targetPath = val$targetPath;
        this.val$zipIndex = val$zipIndex;
        this.val$targetIndex = val$targetIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Unzips val$zipFilePath into val$targetPath on the thread running this runnable. Unlike the
     * other manager calls here, it takes no boolean flag. The result goes to CallbackOnJsThread on
     * the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).unzip(this.val$zipFilePath, this.val$targetPath);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final UnzipTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(UnzipTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        @Override
        public void run() {
            // One entry per path argument. If the two indices are equal, only "targetPath" is kept.
            Map<Integer, String> param = new HashMap<>();
            param.put(this.this$1.val$zipIndex, "zipFilePath");
            param.put(this.this$1.val$targetIndex, "targetPath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "unzip:", this.this$1.val$options);
            // errMsg becomes "unzip:" plus the message only after checkResult accepts the result.
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                this.this$1.val$callback.errMsg = "unzip:" + this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
            }
        }
    }
}
