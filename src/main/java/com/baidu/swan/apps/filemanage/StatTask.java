package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.StatCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for stat
 */
class StatTask implements Runnable {
    public final FileSystemApi api;
    public final Map options;
    public final String path;
    public final FileSystemJsCallBack callback;
    public final int pathIndex;

    public StatTask(FileSystemApi api, String path, int pathIndex, Map options,
                     FileSystemJsCallBack callback) {
        this.api = api;
        this.path = path;
        this.pathIndex = pathIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Runs stat on the thread running this runnable and passes the whole FileErrorMsg along,
     * because the callback step reads both its stats and its message.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).stat(this.path, false);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final StatTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(StatTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        /**
         * On the JS thread. Success goes through a new StatCallBack rather than the task's callback.
         */
        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.pathIndex, "path");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "stat:", this.task.options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                StatCallBack callBack = new StatCallBack();
                callBack.stats = this.msg.stats;
                // errMsg is the raw message, without the "stat:" prefix, and stats are taken straight
                // from the result.
                callBack.errMsg = this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(callBack, this.task.options);
            }
        }
    }
}
