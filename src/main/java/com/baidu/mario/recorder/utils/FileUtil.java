/*
 * Deletes a file or makes sure the directory that will hold a file exists, each through a single
 * java.io.File call on the given path.
 */
package com.baidu.mario.recorder.utils;

import java.io.File;

/**
 * 类FileUtil.java的实现描述：文件工具类
 */
public class FileUtil {
    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns false rather than throwing when nothing was deleted.
        return new File(filePath).delete();
    }

    /**
     * 保证文件父路径存在
     */
    public static void ensureParentDir(String filePath) {
        File file = new File(filePath);
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
    }
}
