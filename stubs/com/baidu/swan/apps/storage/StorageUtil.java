// Stand-in for com.baidu.swan.apps.storage.StorageUtil (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.storage;

public class StorageUtil {

    public static String getTempPath(String p0) { return null;
    }

    public static Object toSchemePath(String p0, String p1) { return null;
    }

    public static String getTempDirPath(String p0) { return null;
    }

    public static Object pathToScheme(String p0, String p1) { return null;
    }
}
