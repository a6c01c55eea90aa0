package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for unlink file
 */
class UnlinkTask implements Runnable {
    public final FileSystemApi api;
    public final String filePath;
    public final Map options;
    public final FileSystemJsCallBack callback;
    public final int pathIndex;

    public UnlinkTask(FileSystemApi api, String filePath, int pathIndex, Map options,
                    FileSystemJsCallBack callback) {
        this.api = api;
        this.filePath = filePath;
        this.pathIndex = pathIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Unlinks on the thread running this runnable, then posts the result with runOnJSThread, so
     * the JS callback runs on the JS thread rather than here.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).unlink(this.filePath, false);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final UnlinkTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(UnlinkTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            // The path is reported under the name "filePath", keyed by pathIndex.
            param.put(this.task.pathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "unlink:", this.task.options);
            // On the JS thread. Only on success is errMsg set to "unlink:" plus the message, on
            // the callback itself, which is then sent as success.
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                this.task.callback.errMsg = "unlink:" + this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(this.task.callback, this.task.options);
            }
        }
    }
}
