// Stand-in for com.baidu.swan.apps.filemanage.FileSystemTaskManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.filemanage;

public class FileSystemTaskManager {
    private static final FileSystemTaskManager INSTANCE = new FileSystemTaskManager();


    public static FileSystemTaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task, String tag, String path) {
    }

    public void execute(Runnable task, String tag, String srcPath, String destPath) {
    }

    public void execute(Runnable task, String tag) {
    }
}
