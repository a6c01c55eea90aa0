package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for unzip
 */
class FileSystemApi$4 implements Runnable {
    public final FileSystemApi this$0;
    public final String val$zipFilePath;
    public final String val$targetPath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$zipIndex;
    public final int val$targetIndex;

    /**
     * The zip path comes before the target path, and the indices follow the same order. Swapping
     * either pair would attach the wrong parameter name in the callback step.
     */
    public FileSystemApi$4(FileSystemApi this$0, String val$zipFilePath, String val$targetPath,
                    int val$zipIndex, int val$targetIndex, Map val$options,
                    FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$zipFilePath = val$zipFilePath;
        this.val$targetPath = val$targetPath;
        this.val$zipIndex = val$zipIndex;
        this.val$targetIndex = val$targetIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Unzips val$zipFilePath into val$targetPath on the thread running this runnable. Unlike the
     * other manager calls here, it takes no boolean flag. The result goes to FileSystemApi$4$1 on
     * the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).unzip(this.val$zipFilePath, this.val$targetPath);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$4$1(this, msg));
    }
}
