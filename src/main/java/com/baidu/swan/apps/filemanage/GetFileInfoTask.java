package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.GetFileInfoCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for getFileInfo
 */
class GetFileInfoTask implements Runnable {
    public final FileSystemApi api;
    public final String filePath;
    public final Map options;
    public final FileSystemJsCallBack callback;
    public final int filePathIndex;

    public GetFileInfoTask(FileSystemApi api, String filePath, int filePathIndex,
                     Map options, FileSystemJsCallBack callback) {
        this.api = api;
        this.filePath = filePath;
        this.filePathIndex = filePathIndex;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Reads the file info on the thread running this runnable and posts the result to
     * CallbackOnJsThread. The index travels along so that step can key "filePath" by it.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).getFileInfo(this.filePath);
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final GetFileInfoTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(GetFileInfoTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.filePathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "getFileInfo:", this.task.options);
            // Success uses a fresh GetFileInfoCallBack whose errMsg gets the "getFileInfo:" prefix.
            // digest is taken from the result's uri field.
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                GetFileInfoCallBack fileInfo = new GetFileInfoCallBack();
                fileInfo.errMsg = "getFileInfo:" + this.msg.message;
                fileInfo.digest = this.msg.uri;
                // The long length is narrowed to int; for example, 3000000000 becomes -1294967296.
                fileInfo.size = (int) this.msg.length;
                SwanGameFileSystemUtils.callbackSuccess(fileInfo, this.task.options);
            }
        }
    }
}
