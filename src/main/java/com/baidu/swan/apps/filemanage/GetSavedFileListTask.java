package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.GetSavedFileListCallBack;

import java.util.Map;

/**
 * runnable for getSavedFileList
 */
class GetSavedFileListTask implements Runnable {
    public final FileSystemApi this$0;
    public final Map val$options;
    public final FileSystemJsCallBack val$callback;


    public GetSavedFileListTask(FileSystemApi this$0, Map val$options, FileSystemJsCallBack val$callback) {
        this.this$0 = this$0;
        this.val$options = val$options;
        this.val$callback = val$callback;
    }

    /**
     * Lists saved files on the thread running this runnable, then posts the result to
     * CallbackOnJsThread on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.this$0).getSavedFileList();
        FileSystemApi.getJsRuntime(this.this$0).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final GetSavedFileListTask this$1;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(GetSavedFileListTask this_, FileErrorMsg val$msg) {
            this.this$1 = this_;
            this.msg = val$msg;
        }

        @Override
        public void run() {
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "getSavedFileList:", this.this$1.val$options);
            // A null map is passed because the manager call takes no path.
            if (SwanGameFileSystemUtils.checkResult(bean, this.this$1.val$callback, null, FileSystemApi.getJsRuntime(this.this$1.this$0))) {
                int length;
                GetSavedFileListCallBack savedFileList = new GetSavedFileListCallBack();

                // A null item list is treated like an empty one, so fileList is never null: zero items
                // give a new empty array.
                if (msg.items == null) {
                    length = 0;
                } else {
                    length = msg.items.size();
                }
                savedFileList.fileList = length == 0 ? new FileItem[0] : msg.items.toArray(new FileItem[length]);
                // Copied from val$callback rather than built from the result message.
                savedFileList.errMsg = this.this$1.val$callback.errMsg;
                SwanGameFileSystemUtils.callbackSuccess(savedFileList, this.this$1.val$options);
            }
        }
    }
}
