// Stand-in for com.baidu.swan.apps.filemanage.FileSystemManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.filemanage;

public class FileSystemManager {

    public FileErrorMsg access(String path, boolean isSync) { return null;
    }

    public FileErrorMsg appendFile(String filePath, Object data, String encoding, boolean isSync) { return null;
    }

    public FileErrorMsg copyFile(String srcPath, String destPath, boolean isSync) { return null;
    }

    public FileErrorMsg getFileInfo(String filePath) { return null;
    }

    public FileErrorMsg getSavedFileList() { return null;
    }

    public FileErrorMsg mkdir(String dirPath, boolean recursive, boolean isSync) { return null;
    }

    public FileErrorMsg readFile(String filePath, String encoding, boolean isSync) { return null;
    }

    public FileErrorMsg readdir(String dirPath, boolean isSync) { return null;
    }

    public FileErrorMsg removeSavedFile(String filePath) { return null;
    }

    public FileErrorMsg rename(String oldPath, String newPath, boolean isSync) { return null;
    }

    public FileErrorMsg rmdir(String dirPath, boolean recursive, boolean isSync) { return null;
    }

    public FileErrorMsg saveFile(String tempFilePath, String filePath, boolean isSync) { return null;
    }

    public FileErrorMsg stat(String path, boolean isSync) { return null;
    }

    public FileErrorMsg unlink(String filePath, boolean isSync) { return null;
    }

    public FileErrorMsg unzip(String zipFilePath, String targetPath) { return null;
    }

    public FileErrorMsg writeFile(boolean isSync, String filePath, Object data, String encoding) { return null;
    }

    public final android.content.Context context;
    public final String appId;
    public final com.baidu.swan.apps.storage.filesystem.ISwanFilePaths filePaths;

    public FileSystemManager(android.content.Context context, String appId, com.baidu.swan.apps.storage.filesystem.ISwanFilePaths filePaths) {
        this.context = context;
        this.appId = appId;
        this.filePaths = filePaths;
    }
}
