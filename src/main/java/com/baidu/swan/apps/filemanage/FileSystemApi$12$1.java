package com.baidu.swan.apps.filemanage;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$12$1 implements Runnable {
    public final FileSystemApi$12 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$12$1(FileSystemApi$12 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    /**
     * On the JS thread. val$callback gets success only when checkResult accepts the "access:"
     * result; otherwise nothing more happens here.
     */
    @Override
    public void run() {
        Map<Integer, String> param = new HashMap<>();
        param.put(this.this$1.val$pathIndex, "path");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "access:", this.this$1.val$options);
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            SwanGameFileSystemUtils.callbackSuccess(this.this$1.val$callback, this.this$1.val$options);
        }
    }
}
