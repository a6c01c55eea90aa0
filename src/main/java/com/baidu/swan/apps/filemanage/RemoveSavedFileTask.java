package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for removeSavedFile
 */
class RemoveSavedFileTask implements Runnable {
    public final FileSystemApi api;
    public final String filePath;
    public final Map options;
    public final FileSystemJsCallBack callback;
    public final int filePathIndex;

    public RemoveSavedFileTask(FileSystemApi api, String filePath, int filePathIndex, Map options,
                     FileSystemJsCallBack callback) {
        this.api = api;
        this.filePath = filePath;
        this.filePathIndex = filePathIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Removes the saved file on the thread running this runnable, then posts the result to
     * CallbackOnJsThread, which keys "filePath" by the stored index.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).removeSavedFile(this.filePath);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final RemoveSavedFileTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(RemoveSavedFileTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        /**
         * On the JS thread. The callback gets success only when checkResult accepts the
         * "removeSavedFile:" result, and its errMsg is left unchanged.
         */
        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.filePathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "removeSavedFile:", this.task.options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                SwanGameFileSystemUtils.callbackSuccess(this.task.callback, this.task.options);
            }
        }
    }
}
