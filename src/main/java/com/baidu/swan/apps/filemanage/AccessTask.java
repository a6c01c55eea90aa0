package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for access
 */
class AccessTask implements Runnable {
    public final FileSystemApi api;
    public final Map options;
    public final String path;
    public final FileSystemJsCallBack callback;
    public final int pathIndex;

    public AccessTask(FileSystemApi api, String path, int pathIndex, Map options,
                     FileSystemJsCallBack callback) {
        this.api = api;
        this.path = path;
        this.pathIndex = pathIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Checks the path on the thread running this runnable, then posts the result back with
     * runOnJSThread. The callback runnable keeps this instance to reach options and
     * callback.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).access(this.path, false);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final AccessTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(AccessTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        /**
         * On the JS thread. The callback gets success only when checkResult accepts the "access:"
         * result; otherwise nothing more happens here.
         */
        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.pathIndex, "path");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "access:", this.task.options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                SwanGameFileSystemUtils.callbackSuccess(this.task.callback, this.task.options);
            }
        }
    }
}
