package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.SaveFileCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for saveFile
 */
class SaveFileTask implements Runnable {
    public final FileSystemApi this$0;
    public final String val$tempFilePath;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$tempFilePathIndex;
    public final int val$filePathIndex;

    /**
     * The temp path comes before the target path, and the indices follow the same order. Mixing
     * them up would attach the wrong parameter name in the callback step.
     */
    public SaveFileTask(FileSystemApi this$0, String val$tempFilePath, String val$filePath,
                    int val$tempFilePathIndex, int val$filePathIndex, Map val$options,
                    FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$tempFilePath = val$tempFilePath;
        this.val$filePath = val$filePath;
        this.val$tempFilePathIndex = val$tempFilePathIndex;
        this.val$filePathIndex = val$filePathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Calls saveFile with the temp path first and the target path second, on the thread running
     * this runnable, then posts the result to CallbackOnJsThread on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).saveFile(this.val$tempFilePath, this.val$filePath, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final SaveFileTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(SaveFileTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            // If the two indices are equal, only "filePath" is kept.
            param.put(this.this$1.val$tempFilePathIndex, "tempFilePath");
            param.put(this.this$1.val$filePathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "saveFile:", this.this$1.val$options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                // Success is sent through a new SaveFileCallBack, not val$callback. Its errMsg is the
                // raw message, without the "saveFile:" prefix.
                SaveFileCallBack saveFile = new SaveFileCallBack();
                // Only the first entry of paths is reported. A null paths list gives a null
                // savedFilePath.
                saveFile.savedFilePath = this.msg.paths != null ? this.msg.paths.get(0) : null;
                saveFile.errMsg = this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(saveFile, this.this$1.val$options);
            }
        }
    }
}
