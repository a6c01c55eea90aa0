package com.baidu.swan.apps.filemanage;

import android.text.TextUtils;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for appendFile
 */
class AppendFileTask implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final String val$encoding;
    public final int val$type;
    public final String val$data;
    public final byte[] val$bytes;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public AppendFileTask(FileSystemApi this$0, String val$filePath,
                     String val$data, byte[] val$bytes, Map val$options, String val$encoding,
                     int val$type, int val$pathIndex, FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$filePath = val$filePath;
        this.val$data = val$data;
        this.val$bytes = val$bytes;
        this.val$options = val$options;
        this.val$encoding = val$encoding;
        this.val$type = val$type;
        this.val$pathIndex = val$pathIndex;
        this.val$callback = val$callback;
    }

    /**
     * Appends first, then runs the encoding checks. Either check overwrites the message and sets
     * code -2, so a failure is reported whatever appendFile returned.
     */
    @Override
    public void run() {
        // A non-empty val$data is appended as a string, otherwise val$bytes. The encoding comes
        // from the options map, not from val$encoding.
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).appendFile(this.val$filePath, TextUtils.isEmpty(this.val$data) ? this.val$bytes : this.val$data, SwanGameFileSystemUtils.getOptionValue("encoding", this.val$options), false);
        // A non-empty val$encoding is itself the error text: it becomes the message and is
        // reported.
        if (!TextUtils.isEmpty(this.val$encoding)) {
            msg.message = this.val$encoding;
            msg.code = -2;
            SwanGameFileSystemUtils.reportError(FileSystemApi.getJsRuntime(this.this$0), this.val$encoding);
        } else if (this.val$type != 7 && this.val$type != 12) {
            msg.message = "fail encoding must be a string";
            msg.code = -2;
            SwanGameFileSystemUtils.reportError(FileSystemApi.getJsRuntime(this.this$0), msg.message);
        }
        // Posted on every path, so the callback step always runs.
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final AppendFileTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(AppendFileTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        /**
         * Runs on the JS thread. val$callback gets success only when checkResult accepts the
         * "appendFile:" result built from msg.
         */
        @Override
        public void run() {
            // The path is named "filePath" and keyed by the index the caller captured.
            Map<Integer, String> param = new HashMap<>();
            param.put(this.this$1.val$pathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "appendFile:", this.this$1.val$options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
            }
        }
    }
}
