package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.StatCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$13$1 implements Runnable {
    public final FileSystemApi$13 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$13$1(FileSystemApi$13 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    /**
     * On the JS thread. Success goes through a new StatCallBack rather than val$callback.
     */
    @Override
    public void run() {
        Map<Integer, String> param = new HashMap<>();
        param.put(this.this$1.val$pathIndex, "path");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "stat:", this.this$1.val$options);
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            StatCallBack callBack = new StatCallBack();
            callBack.stats = this.msg.stats;
            // errMsg is the raw message, without the "stat:" prefix, and stats are taken straight
            // from the result.
            callBack.errMsg = this.msg.message;
            SwanGameFileSystemUtils.callbackSuccess(callBack, this.this$1.val$options);
        }
    }
}
