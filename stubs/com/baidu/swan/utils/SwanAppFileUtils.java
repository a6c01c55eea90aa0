// Stand-in for com.baidu.swan.utils.SwanAppFileUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.utils;

import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class SwanAppFileUtils {

    public static void closeSafely(InputStream p0) {
    }

    public static void ensureDirectoryExists(File p0) {
    }

    public static void writeFile(String p0, File p1) {
    }

    public static String readFile(File p0) { return null;
    }
}
