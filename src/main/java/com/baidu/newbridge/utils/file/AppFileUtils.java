/*
 * Creates empty files for camera shots, compressed images, downloads and crops. Each factory
 * builds a full path, under the package folder on external storage or the cache's b2b folder, and
 * passes it to createFile. createFile makes the parent directories, replaces any existing file and
 * returns null on IOException.
 */
package com.baidu.newbridge.utils.file;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.crm.utils.secret.MD5Util;
import com.baidu.newbridge.application.NewBridgeApplication;

import java.io.File;
import java.io.IOException;

/**
 * 处理应用文件读写的工具类，支持读写sdcard
 */
public class AppFileUtils {

    /**
     * 创建相机文件的临时文件目录
     *
     * @return 相机图片临时保存地址
     */
    public static File createCameraFile() {
        return createFile(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Android/data/"
                + NewBridgeApplication.context.getPackageName()
                + "/camera/camera"
                + System.currentTimeMillis()
                + ".jpeg");
    }

    /**
     * 创建压缩文件的临时文件
     *
     * @return 压缩后的文件
     */
    public static File createCompressFile() {
        return createFile(getCacheDirPath()
                + "/compress/compress"
                + System.currentTimeMillis() + ".jpeg");
    }

    /**
     * The cache name is the MD5 of the URL plus everything from its last dot, so one URL always
     * maps to one file, which createFile empties on each call.
     */
    public static File createDownloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 从url里面截取后缀名
        int lastIdx = url.lastIndexOf(".");
        String ext = null;
        if (lastIdx >= 0) {
            ext = url.substring(lastIdx);
        }
        String fileName = MD5Util.md5(url.getBytes(), true);
        if (ext != null) fileName += ext;
        return createFile(getCacheDirPath() + "/download/" + fileName);
    }

    public static File createCropFile() {
        // The fixed name means each call replaces the previous crop file.
        return createFile(getCacheDirPath() + "/crop/crop.jpeg");

    }

    public static String getCacheDirPath() {
        return ensureDirectory(NewBridgeApplication.context.getCacheDir().getAbsolutePath() + File.separator + "b2b").getAbsolutePath();
    }

    private static File createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // The path must contain a "/": with none, lastIndexOf gives -1 and substring throws.
        ensureDirectory(filePath.substring(0, filePath.lastIndexOf("/")));
        File file = new File(filePath);
        try {
            // Deleting first makes the returned file new and empty; createNewFile alone would keep
            // an existing file's content.
            if (file.exists()) { // 如果文件存在，则删除
                file.delete();
            }
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives back the File whether or not mkdirs succeeded; null only for an empty path.
     */
    private static File ensureDirectory(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } else {
            return null;
        }
    }

}
