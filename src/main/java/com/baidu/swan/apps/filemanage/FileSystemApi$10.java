package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for copy file
 */
class FileSystemApi$10 implements Runnable {
    /**
     * These fields are set once in the constructor, so the callback runnable reads the same values
     * that drove the copy.
     */
    public final FileSystemApi this$0;
    public final String val$destPath;
    public final int val$destPathIndex;
    public final String val$srcPath;
    public final int val$srcPathIndex;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;

    public FileSystemApi$10(FileSystemApi this$0, String val$srcPath, String val$destPath, int val$srcPathIndex,
                     int val$destPathIndex, Map val$options, FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$srcPath = val$srcPath;
        this.val$destPath = val$destPath;
        this.val$srcPathIndex = val$srcPathIndex;
        this.val$destPathIndex = val$destPathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Copies on the thread running this runnable, then posts the result with runOnJSThread so that
     * FileSystemApi$10$1 calls back on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).copyFile(this.val$srcPath, this.val$destPath, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$10$1(this, msg));
    }
}
