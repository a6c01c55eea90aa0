package com.baidu.swan.apps.filemanage;

import android.text.TextUtils;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for appendFile
 */
class AppendFileTask implements Runnable {
    public final FileSystemApi api;
    public final String filePath;
    public final Map options;
    public final String encoding;
    public final int type;
    public final String data;
    public final byte[] bytes;
    public final FileSystemJsCallBack callback;
    public final int pathIndex;

    public AppendFileTask(FileSystemApi api, String filePath,
                     String data, byte[] bytes, Map options, String encoding,
                     int type, int pathIndex, FileSystemJsCallBack callback) {
        this.api = api;
        this.filePath = filePath;
        this.data = data;
        this.bytes = bytes;
        this.options = options;
        this.encoding = encoding;
        this.type = type;
        this.pathIndex = pathIndex;
        this.callback = callback;
    }

    /**
     * Appends first, then runs the encoding checks. Either check overwrites the message and sets
     * code -2, so a failure is reported whatever appendFile returned.
     */
    @Override
    public void run() {
        // Non-empty data is appended as a string, otherwise bytes. The encoding comes
        // from the options map, not from the encoding field.
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).appendFile(this.filePath, TextUtils.isEmpty(this.data) ? this.bytes : this.data, SwanGameFileSystemUtils.getOptionValue("encoding", this.options), false);
        // A non-empty encoding is itself the error text: it becomes the message and is
        // reported.
        if (!TextUtils.isEmpty(this.encoding)) {
            msg.message = this.encoding;
            msg.code = -2;
            SwanGameFileSystemUtils.reportError(FileSystemApi.getJsRuntime(this.api), this.encoding);
        } else if (this.type != 7 && this.type != 12) {
            msg.message = "fail encoding must be a string";
            msg.code = -2;
            SwanGameFileSystemUtils.reportError(FileSystemApi.getJsRuntime(this.api), msg.message);
        }
        // Posted on every path, so the callback step always runs.
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final AppendFileTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(AppendFileTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        /**
         * Runs on the JS thread. The callback gets success only when checkResult accepts the
         * "appendFile:" result built from msg.
         */
        @Override
        public void run() {
            // The path is named "filePath" and keyed by the index the caller captured.
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.pathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "appendFile:", this.task.options);
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                SwanGameFileSystemUtils.callbackSuccess(this.task.callback, this.task.options);
            }
        }
    }
}
