// Stand-in for com.baidu.swan.apps.filemanage.FileSystemManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.filemanage;

public class FileSystemManager {

    public FileErrorMsg access(String p0, boolean p1) { return null;
    }

    public FileErrorMsg appendFile(String p0, Object p1, String p2, boolean p3) { return null;
    }

    public FileErrorMsg copyFile(String p0, String p1, boolean p2) { return null;
    }

    public FileErrorMsg getFileInfo(String p0) { return null;
    }

    public FileErrorMsg getSavedFileList() { return null;
    }

    public FileErrorMsg mkdir(String p0, boolean p1, boolean p2) { return null;
    }

    public FileErrorMsg readFile(String p0, String p1, boolean p2) { return null;
    }

    public FileErrorMsg readdir(String p0, boolean p1) { return null;
    }

    public FileErrorMsg removeSavedFile(String p0) { return null;
    }

    public FileErrorMsg rename(String p0, String p1, boolean p2) { return null;
    }

    public FileErrorMsg rmdir(String p0, boolean p1, boolean p2) { return null;
    }

    public FileErrorMsg saveFile(String p0, String p1, boolean p2) { return null;
    }

    public FileErrorMsg stat(String p0, boolean p1) { return null;
    }

    public FileErrorMsg unlink(String p0, boolean p1) { return null;
    }

    public FileErrorMsg unzip(String p0, String p1) { return null;
    }

    public FileErrorMsg writeFile(boolean p0, String p1, Object p2, String p3) { return null;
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
