// Stand-in for com.baidu.swan.apps.filemanage.FileSystemApi (the mini-program engine's game file-system API, not in the
// tree): holds the file manager and the JS runtime that the tree's file tasks (WriteFileTask, CopyFileTask, StatTask,
// ...) reach through its accessors.
package com.baidu.swan.apps.filemanage;

public class FileSystemApi {
    /** The JS thread of the engine; the stand-in runs the posted work at once. */
    public interface JsRuntime {
        void runOnJSThread(Runnable runnable);
    }

    private final FileSystemManager fileSystemManager;
    private final JsRuntime jsRuntime;

    public FileSystemApi(FileSystemManager fileSystemManager, JsRuntime jsRuntime) {
        this.fileSystemManager = fileSystemManager;
        this.jsRuntime = jsRuntime;
    }

    public static FileSystemManager getFileSystemManager(FileSystemApi api) {
        return api.fileSystemManager;
    }

    public static JsRuntime getJsRuntime(FileSystemApi api) {
        return api.jsRuntime;
    }
}
