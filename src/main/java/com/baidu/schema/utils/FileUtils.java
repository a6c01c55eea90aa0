package com.baidu.schema.utils;

import java.io.File;

/** File helpers of the scheme database. */
public class FileUtils {

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File c : children) {
                    deleteFile(c);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }
}
