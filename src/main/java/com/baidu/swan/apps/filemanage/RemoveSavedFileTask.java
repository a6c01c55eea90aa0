package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for removeSavedFile
 */
class RemoveSavedFileTask implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$filePathIndex;

    /**
     * The filePath and filePathIndex parameters are stored in the val$ fields.
     */
    public RemoveSavedFileTask(FileSystemApi this$0, String filePath, int filePathIndex, Map val$options,
                     FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$filePath = filePath;
        this.val$filePathIndex = filePathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Removes the saved file on the thread running this runnable, then posts the result to
     * CallbackOnJsThread, which keys "filePath" by the stored index.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).removeSavedFile(this.val$filePath);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final RemoveSavedFileTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(RemoveSavedFileTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        /**
         * On the JS thread. val$callback gets success only when checkResult accepts the
         * "removeSavedFile:" result, and its errMsg is left unchanged.
         */
        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.this$1.val$filePathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "removeSavedFile:", this.this$1.val$options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
            }
        }
    }
}
