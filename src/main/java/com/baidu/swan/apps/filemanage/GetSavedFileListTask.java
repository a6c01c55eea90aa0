package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;
import com.baidu.swan.apps.filemanage.callback.GetSavedFileListCallBack;

import java.util.Map;

/**
 * runnable for getSavedFileList
 */
class GetSavedFileListTask implements Runnable {
    public final FileSystemApi api;
    public final Map options;
    public final FileSystemJsCallBack callback;


    public GetSavedFileListTask(FileSystemApi api, Map options, FileSystemJsCallBack callback) {
        this.api = api;
        this.options = options;
        this.callback = callback;
    }

    /**
     * Lists saved files on the thread running this runnable, then posts the result to
     * CallbackOnJsThread on the JS thread.
     */
    @Override
    public void run() {
        FileErrorMsg msg = FileSystemApi.getFileSystemManager(this.api).getSavedFileList();
        FileSystemApi.getJsRuntime(this.api).runOnJSThread(new CallbackOnJsThread(this, msg));
    }

    /**
     * runnable for callback
     */
    static class CallbackOnJsThread implements Runnable {
        public final GetSavedFileListTask task;
        public final FileErrorMsg msg;

        public CallbackOnJsThread(GetSavedFileListTask task, FileErrorMsg msg) {
            this.task = task;
            this.msg = msg;
        }

        @Override
        public void run() {
            FileDataBean bean = SwanGameFileSystemUtils.buildFileDataBean(this.msg, "getSavedFileList:", this.task.options);
            // A null map is passed because the manager call takes no path.
            if (SwanGameFileSystemUtils.checkResult(bean, this.task.callback, null, FileSystemApi.getJsRuntime(this.task.api))) {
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
                // Copied from the task's callback rather than built from the result message.
                savedFileList.errMsg = this.task.callback.errMsg;
                SwanGameFileSystemUtils.callbackSuccess(savedFileList, this.task.options);
            }
        }
    }
}
