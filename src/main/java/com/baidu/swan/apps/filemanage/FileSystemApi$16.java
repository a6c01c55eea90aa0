package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for removeSavedFile
 */
class FileSystemApi$16 implements Runnable {
    public final FileSystemApi this$0;
    public final String val$filePath;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;
    public final int val$filePathIndex;

    /**
     * The filePath and filePathIndex parameters are stored in the val$ fields.
     */
    public FileSystemApi$16(FileSystemApi this$0, String filePath, int filePathIndex, Map val$options,
                     FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$filePath = filePath;
        this.val$filePathIndex = filePathIndex;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Removes the saved file on the thread running this runnable, then posts the result to
     * FileSystemApi$16$1, which keys "filePath" by the stored index.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).removeSavedFile(this.val$filePath);
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$16$1(this, msg));
    }
}
