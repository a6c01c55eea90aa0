package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

/**
 * runnable for getSavedFileList
 */
class FileSystemApi$15 implements Runnable {
    public final FileSystemApi this$0;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;


    public FileSystemApi$15(FileSystemApi this$0, Map val$options, FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Lists saved files on the thread running this runnable, then posts the result to
     * FileSystemApi$15$1 on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).getSavedFileList();
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new FileSystemApi$15$1(this, msg));
    }
}
