package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for unlink file
 */
class FileSystemApi$3 implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public FileSystemApi$3(FileSystemApi this$0, String val$filePath, int val$pathIndex, Map val$options,
                    FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$filePath = val$filePath;
        this.val$pathIndex = val$pathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Unlinks on the thread running this runnable, then posts the result with runOnJSThread, so
     * the JS callback runs on the JS thread rather than here.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).unlink(this.val$filePath, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$3$1(this, msg));
    }
}
