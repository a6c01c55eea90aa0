package com.baidu.swan.apps.filemanage;

import android.text.TextUtils;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for write file
 */
class WriteFileTask implements Runnable {
    public final FileSystemApi api;
    public final String filePath;
    public final Map options;
    public final String encoding;
    public final int type;
    public final String data;
    public final byte[] bytes;
    public final FileSystemJsCallBack callback;
    public final int filePathIndex;

    public WriteFileTask(FileSystemApi api, String filePath,
                    String data, byte[] bytes, Map options, String encoding,
                    int type, int filePathIndex, FileSystemJsCallBack callback) {
        this.api = api;
        this.filePath = filePath;
        this.data = data;
        this.bytes = bytes;
        this.options = options;
        this.encoding = encoding;
        this.type = type;
        this.filePathIndex = filePathIndex;
        this.callback = callback;
    }

    /**
     * Writes first, then runs the encoding checks. Either check overwrites the message and sets
     * code -2, so a failure reaches the JS side whatever writeFile returned.
     */
    @Override
    public void run() {
        // Non-empty data is written as a string, otherwise bytes. The encoding given to
        // the manager comes from the options map, not from the encoding field.
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).writeFile(false, this.filePath, TextUtils.isEmpty(this.data) ? this.bytes : this.data, SwanGameFileSystemUtils.getOptionValue("encoding", this.options));
        // A non-empty encoding is used as the error text itself and is also reported.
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
        public final WriteFileTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(WriteFileTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        @Override
        public void run() {
            Map<Integer, String> param = new HashMap<>();
            param.put(this.task.filePathIndex, "filePath");
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "writeFile:", this.task.options);
            // Only on success is errMsg rewritten to "writeFile:" plus the message. The callback is
            // changed in place and then sent as the success payload.
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, param, FileSystemApi.getJsRuntime(this.task.api))) {
                this.task.callback.errMsg = "writeFile:" + this.msg.message;
                SwanGameFileSystemUtils.callbackSuccess(this.task.callback, this.task.options);
            }
        }
    }
}
