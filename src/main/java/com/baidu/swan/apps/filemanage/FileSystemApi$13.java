package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for stat
 */
class FileSystemApi$13 implements Runnable {
    public final FileSystemApi this$0;
    public final Map val$options;
    public final String val$path;
    public final FileSystemJsCallBack val$callback;
    public final int val$pathIndex;

    public FileSystemApi$13(FileSystemApi this$0, String val$path, int val$pathIndex, Map val$options,
                     FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$path = val$path;
        this.val$pathIndex = val$pathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Runs stat on the thread running this runnable and passes the whole FileErrorMsg along,
     * because the callback step reads both its stats and its message.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).stat(this.val$path, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$13$1(this, msg));
    }
}
