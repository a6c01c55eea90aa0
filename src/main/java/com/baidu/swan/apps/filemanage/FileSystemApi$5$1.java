package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.SaveFileCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * runnable for callback
 */
class FileSystemApi$5$1 implements Runnable {
    public final FileSystemApi$5 this$1;
    public final FileErrorMsg msg;

    public FileSystemApi$5$1(FileSystemApi$5 this_, FileErrorMsg val$msg) {
        this.this$1 = this_;
        this.msg = val$msg;
    }

    @Override
    public void run() {
        Map<Integer, String> param = new HashMap<>();
        // If the two indices are equal, only "filePath" is kept.
        param.put(this.this$1.val$tempFilePathIndex, "tempFilePath");
        param.put(this.this$1.val$filePathIndex, "filePath");
        FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "saveFile:", this.this$1.val$options);
        if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, param, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
            // Success is sent through a new SaveFileCallBack, not val$callback. Its errMsg is the
            // raw message, without the "saveFile:" prefix.
            SaveFileCallBack saveFile = new SaveFileCallBack();
            // Only the first entry of paths is reported. A null paths list gives a null
            // savedFilePath.
            saveFile.savedFilePath = this.msg.paths != null ? this.msg.paths.get(0) : null;
            saveFile.errMsg = this.msg.message;
            SwanGameFileSystemUtils.callbackSuccess(saveFile, this.this$1.val$options);
        }
    }
}
