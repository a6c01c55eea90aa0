package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for saveFile
 */
class FileSystemApi$5 implements Runnable {
    public final FileSystemApi this$0;
    public final String val$tempFilePath;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$tempFilePathIndex;
    public final int val$filePathIndex;

    /**
     * The temp path comes before the target path, and the indices follow the same order. Mixing
     * them up would attach the wrong parameter name in the callback step.
     */
    public FileSystemApi$5(FileSystemApi this$0, String val$tempFilePath, String val$filePath,
                    int val$tempFilePathIndex, int val$filePathIndex, Map val$options,
                    FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$tempFilePath = val$tempFilePath;
        this.val$filePath = val$filePath;
        this.val$tempFilePathIndex = val$tempFilePathIndex;
        this.val$filePathIndex = val$filePathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Calls saveFile with the temp path first and the target path second, on the thread running
     * this runnable, then posts the result to FileSystemApi$5$1 on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).saveFile(this.val$tempFilePath, this.val$filePath, false);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$5$1(this, msg));
    }
}
