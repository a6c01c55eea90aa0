package com.baidu.swan.apps.filemanage;

import android.text.TextUtils;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for appendFile
 */
class FileSystemApi$11 implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final String val$encoding;
    public final int val$type;
    public final String val$data;
    public final byte[] val$bytes;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public FileSystemApi$11(FileSystemApi this$0, String val$filePath,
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
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$11$1(this, msg));
    }
}
