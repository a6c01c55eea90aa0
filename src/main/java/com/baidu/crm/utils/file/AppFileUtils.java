/*
 * Builds paths under a b2b folder in the app cache directory and under the app's folder on
 * external storage, then creates fresh empty files there. createFile makes the parent directory
 * through ensureDirectory, deletes any existing file and creates a new one. It returns null for an
 * empty path or an IOException. Camera, compress and crop names carry System.currentTimeMillis, so
 * they differ per millisecond. The cache file and download files have fixed names and are replaced
 * when the same name is used again.
 */
package com.baidu.crm.utils.file;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.secret.MD5Util;

import java.io.File;
import java.io.IOException;

/**
 * AppFileUtils
 */
public class AppFileUtils {

    /**
     * Creates the directory if it does not exist yet.
     */
    public static File ensureDirectory(String path) {

        // A null or empty path gives null; the result of mkdirs is not checked, so the returned
        // File may not exist.
        if (!TextUtils.isEmpty(path) ) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return  file;
        }

        return null;
    }

    /**
     * Creates an empty file, replacing any existing one.
     */
    public static File createFile(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }
        // The parent is everything before the last "/", so ".../b2b/crop/crop1.jpeg" gives
        // ".../b2b/crop"; the path must contain a "/".
        ensureDirectory(path.substring(0,path.lastIndexOf("/")));
        File file = new File(path);
        try {
            // Deleting first ensures the returned file starts empty even if a file of that name
            // was there.
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();
            return  file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteFile(String path){
        File file = new File(path);
        try{
            file.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static String getAppCacheDirPath() {
        // The path here is never empty, so ensureDirectory returns a File.
        File file =  ensureDirectory(ResourcesManager.getAppContext().getCacheDir().getAbsolutePath()+ File.separator+"b2b");
        return file.getAbsolutePath();
    }

    public static  File getCacheFile(){
        // The name is fixed, so each call replaces the previous cache.jpeg with an empty file.
        return createFile(getAppCacheDirPath()+"/cache/cache.jpeg");
    }

    public static File createCameraFile(){
        return  createFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+ResourcesManager.getAppContext().getPackageName()+"/camera/camera"+System.currentTimeMillis()+".jpeg");
    }

    public static File createCompressFile(){
        return  createFile(getAppCacheDirPath()+"/compress/compress"+System.currentTimeMillis()+".jpeg");
    }

    public static File createCompressFileWithSuffix(String suffix){
        return  createFile(getAppCacheDirPath()+"/compress/compress"+System.currentTimeMillis()+"." + suffix);
    }

    public static File createCropFile(){
        return createFile(getAppCacheDirPath()+"/crop/crop"+System.currentTimeMillis()+".jpeg");
    }

    /**
     * Creates a download file named by the MD5 of the url.
     */
    public static File createDownloadFile(String url){
        if(TextUtils.isEmpty(url))
            return null;
        // The suffix keeps the dot, so a url ending in "/a.png" gives ".png".
        int index = url.lastIndexOf(".");
        String suffix = null;
        if(index>=0){
            suffix = url.substring(index);
        }
        // Naming by the hash of the url means the same url always maps to the same file, and
        // downloading it again replaces the earlier copy.
        String name = MD5Util.md5(url.getBytes(),true) + suffix;
        return createFile(getAppCacheDirPath()+"/download/"+name);
    }

    public static String getFileExtension(String fileName){
        try{
            // Returns the text after the last dot; with no dot, lastDot is -1 and the whole name
            // is returned, while a null name throws inside the try and yields null.
            int lastDot = fileName.lastIndexOf(".");
            String ext = fileName.substring(lastDot+1);
            return ext;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

}
