package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for unzip
 */
class UnzipTask implements Runnable {
    public final FileSystemApi api;
    public final String zipFilePath;
    public final String targetPath;
    public final Map options;
    public final FileSystemJsCallBack callback;
    public final int zipIndex;
    public final int targetIndex;

    /**
     * The zip path comes before the target path, and the indices follow the same order. Swapping
     * either pair would attach the wrong parameter name in the callback step.
     */
    public UnzipTask(FileSystemApi api, String zipFilePath, String targetPath,
                    int zipIndex, int targetIndex, Map options,
                    FileSystemJsCallBack callback) {
        this.api = api;
        this.zipFilePath = zipFilePath;
        this.targetPath = targetPath;
        this.zipIndex = zipIndex;
        this.targetIndex = targetIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Unzips zipFilePath into targetPath on the thread running this runnable. Unlike the
     * other manager calls here, it takes no boolean flag. The result goes to CallbackOnJsThread on
     * the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).unzip(this.zipFilePath, this.targetPath);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final UnzipTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(UnzipTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        @Override
        public void run() {
            // One entry per path argument. If the two indices are equal, only "targetPath" is kept.
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.zipIndex, "zipFilePath");
            param.put(this.task.targetIndex, "targetPath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "unzip:", this.task.options);
            // errMsg becomes "unzip:" plus the message only after checkResult accepts the result.
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                this.task.callback.errMsg = "unzip:" + this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(this.task.callback, this.task.options);
            }
        }
    }
}
