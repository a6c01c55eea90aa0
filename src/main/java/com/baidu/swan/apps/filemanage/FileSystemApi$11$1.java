package com.baidu.swan.apps.filemanage;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$11$1 implements Runnable {
    public final FileSystemApi$11 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$11$1(FileSystemApi$11 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    /**
     * Runs on the JS thread. val$callback gets success only when checkResult accepts the
     * "appendFile:" result built from msg.
     */
    @Override
    public void run() {
        // The path is named "filePath" and keyed by the index the caller captured.
        Map<Integer, String> param = new HashMap<>();
        param.put(this.this$1.val$pathIndex, "filePath");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "appendFile:", this.this$1.val$options);
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
        }
    }
}
