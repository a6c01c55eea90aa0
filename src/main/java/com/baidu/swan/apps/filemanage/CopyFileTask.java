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
    public final FileSystemApi api;
    public final String destPath;
    public final int destPathIndex;
    public final String srcPath;
    public final int srcPathIndex;
    public final Map options;
    public final FileSystemJsCallBack callback;

    public CopyFileTask(FileSystemApi api, String srcPath, String destPath, int srcPathIndex,
                     int destPathIndex, Map options, FileSystemJsCallBack callback) {
        this.api = api;
        this.srcPath = srcPath;
        this.destPath = destPath;
        this.srcPathIndex = srcPathIndex;
        this.destPathIndex = destPathIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Copies on the thread running this runnable, then posts the result with runOnJSThread so that
     * CallbackOnJsThread calls back on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).copyFile(this.srcPath, this.destPath, false);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final CopyFileTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(CopyFileTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        /**
         * Runs on the JS thread after the copy. The success callback fires only when checkResult
         * accepts the bean built from the copy result.
         */
        @Override
        public void run() {
            // If both indices are equal, the second put wins and only "destPath" is kept.
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.srcPathIndex, "srcPath");
            param.put(this.task.destPathIndex, "destPath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "copyFile:", this.task.options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                SwanGameFileSystemUtils.callbackSuccess(this.task.callback, this.task.options);
            }
        }
    }
}
