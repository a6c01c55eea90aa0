package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for access
 */
class FileSystemApi$12 implements Runnable {
    public final FileSystemApi this$0;
    public final Map val$options;
    public final String val$path;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public FileSystemApi$12(FileSystemApi this$0, String val$path, int val$pathIndex, Map val$options,
                     FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$path = val$path;
        this.val$pathIndex = val$pathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Checks the path on the thread running this runnable, then posts the result back with
     * runOnJSThread. The callback runnable keeps this instance to reach val$options and
     * val$callback.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).access(this.val$path, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$12$1(this, msg));
    }
}
