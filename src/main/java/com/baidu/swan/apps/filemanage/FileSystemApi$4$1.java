package com.baidu.swan.apps.filemanage;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$4$1 implements Runnable {
    public final FileSystemApi$4 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$4$1(FileSystemApi$4 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    @Override
    public void run() {
        // One entry per path argument. If the two indices are equal, only "targetPath" is kept.
        Map<Integer, String> param = new HashMap<>();
        param.put(this.this$1.val$zipIndex, "zipFilePath");
        param.put(this.this$1.val$targetIndex, "targetPath");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "unzip:", this.this$1.val$options);
        // errMsg becomes "unzip:" plus the message only after checkResult accepts the result.
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            this.this$1.val$callback.errMsg = "unzip:" + this.msg.message;
            SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
        }
    }
}
