package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.SaveFileCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for saveFile
 */
class SaveFileTask implements Runnable {
    public final FileSystemApi api;
    public final String tempFilePath;
    public final String filePath;
    public final Map options;
    public final FileSystemJsCallBack callback;
    public final int tempFilePathIndex;
    public final int filePathIndex;

    /**
     * The temp path comes before the target path, and the indices follow the same order. Mixing
     * them up would attach the wrong parameter name in the callback step.
     */
    public SaveFileTask(FileSystemApi api, String tempFilePath, String filePath,
                    int tempFilePathIndex, int filePathIndex, Map options,
                    FileSystemJsCallBack callback) {
        this.api = api;
        this.tempFilePath = tempFilePath;
        this.filePath = filePath;
        this.tempFilePathIndex = tempFilePathIndex;
        this.filePathIndex = filePathIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Calls saveFile with the temp path first and the target path second, on the thread running
     * this runnable, then posts the result to CallbackOnJsThread on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).saveFile(this.tempFilePath, this.filePath, false);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final SaveFileTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(SaveFileTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            // If the two indices are equal, only "filePath" is kept.
            param.put(this.task.tempFilePathIndex, "tempFilePath");
            param.put(this.task.filePathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "saveFile:", this.task.options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                // Success is sent through a new SaveFileCallBack, not the task's callback. Its errMsg is the
                // raw message, without the "saveFile:" prefix.
                SaveFileCallBack saveFile = new SaveFileCallBack();
                // Only the first entry of paths is reported. A null paths list gives a null
                // savedFilePath.
                saveFile.savedFilePath = this.msg.paths != null ? this.msg.paths.get(0) : null;
                saveFile.errMsg = this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(saveFile, this.task.options);
            }
        }
    }
}
