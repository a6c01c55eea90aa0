package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.GetFileInfoCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for getFileInfo
 */
class GetFileInfoTask implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$filePathIndex;

    public GetFileInfoTask(FileSystemApi this$0, String val$filePath, int val$filePathIndex,
                     Map val$options, FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$filePath = val$filePath;
        this.val$filePathIndex = val$filePathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Reads the file info on the thread running this runnable and posts the result to
     * CallbackOnJsThread. The index travels along so that step can key "filePath" by it.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).getFileInfo(this.val$filePath);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final GetFileInfoTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(GetFileInfoTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.this$1.val$filePathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "getFileInfo:", this.this$1.val$options);
            // Success uses a fresh GetFileInfoCallBack whose errMsg gets the "getFileInfo:" prefix.
            // digest is taken from the result's uri field.
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                GetFileInfoCallBack fileInfo = new GetFileInfoCallBack();
                fileInfo.errMsg = "getFileInfo:" + this.msg.message;
                fileInfo.digest = this.msg.uri;
                // The long length is narrowed to int; for example, 3000000000 becomes -1294967296.
                fileInfo.size = (int) this.msg.length;
                SwanGameFileSystemUtils.callbackSuccess(fileInfo, this.this$1.val$options);
            }
        }
    }
}
