package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.GetFileInfoCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$14$1 implements Runnable {
    public final FileSystemApi$14 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$14$1(FileSystemApi$14 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    @Override
    public void run() {
        Map<Integer, String> param = new HashMap<>();
        param.put(this.this$1.val$filePathIndex, "filePath");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "getFileInfo:", this.this$1.val$options);
        // Success uses a fresh GetFileInfoCallBack whose errMsg gets the "getFileInfo:" prefix.
        // digest is taken from the result's uri field.
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            GetFileInfoCallBack fileInfo = new GetFileInfoCallBack();
            fileInfo.errMsg = "getFileInfo:" + this.msg.message;
            fileInfo.digest = this.msg.uri;
            // The long length is narrowed to int; for example, 3000000000 becomes -1294967296.
            fileInfo.size = (int) this.msg.length;
            SwanGameFileSystemUtils.callbackSuccess(fileInfo, this.this$1.val$options);
        }
    }
}
