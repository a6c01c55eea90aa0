package com.baidu.swan.apps.filemanage;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$3$1 implements Runnable {
    public final FileSystemApi$3 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$3$1(FileSystemApi$3 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    @Override
    public void run() {
        Map<Integer, String> param = new HashMap<>();
        // The path is reported under the name "filePath", keyed by val$pathIndex.
        param.put(this.this$1.val$pathIndex, "filePath");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "unlink:", this.this$1.val$options);
        // On the JS thread. Only on success is errMsg set to "unlink:" plus the message, on
        // val$callback itself, which is then sent as success.
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            this.this$1.val$callback.errMsg = "unlink:" + this.msg.message;
            SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
        }
    }
}
