package com.baidu.swan.apps.filemanage;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$10$1 implements Runnable {
    public final FileSystemApi$10 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$10$1(FileSystemApi$10 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    /**
     * Runs on the JS thread after the copy. The success callback fires only when checkResult
     * accepts the bean built from the copy result.
     */
    @Override
    public void run() {
        // If both indices are equal, the second put wins and only "destPath" is kept.
        Map<Integer, String> param = new HashMap<>();
        param.put(this.this$1.val$srcPathIndex, "srcPath");
        param.put(this.this$1.val$destPathIndex, "destPath");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "copyFile:", this.this$1.val$options);
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
        }
    }
}
