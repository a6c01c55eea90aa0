package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for getFileInfo
 */
class FileSystemApi$14 implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$filePathIndex;

    public FileSystemApi$14(FileSystemApi this$0, String val$filePath, int val$filePathIndex,
                     Map val$options, FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$filePath = val$filePath;
        this.val$filePathIndex = val$filePathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Reads the file info on the thread running this runnable and posts the result to
     * FileSystemApi$14$1. The index travels along so that step can key "filePath" by it.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).getFileInfo(this.val$filePath);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$14$1(this, msg));
    }
}
