package com.baidu.swan.apps.filemanage;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for write file
 */
class FileSystemApi$2$1 implements Runnable {
    public final FileSystemApi$2 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$2$1(FileSystemApi$2 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    @Override
    public void run() {
        Map<Integer, String> param = new HashMap<>();
        param.put(this.this$1.val$filePathIndex, "filePath");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "writeFile:", this.this$1.val$options);
        // Only on success is errMsg rewritten to "writeFile:" plus the message. val$callback is
        // changed in place and then sent as the success payload.
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            this.this$1.val$callback.errMsg = "writeFile:" + this.msg.message;
            SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
        }
    }
}
