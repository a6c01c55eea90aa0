/*
 * Static helpers for the scan screen. They write camera bytes or bitmaps to one JPEG cache file
 * under the app cache directory, decode and crop images, map a picked image back to a file path,
 * and convert display units. saveBytesAndDecode, cropAndSave and saveBitmap all go through
 * getCacheFile, which deletes and recreates the same cache.jpeg on every call. Each save therefore
 * overwrites the last one, and a returned path holds its content only until the next save. I/O
 * errors are printed and swallowed rather than thrown.
 */
package com.baidu.crm.scan.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScanUtils {
    /**
     * Writes the raw bytes to the cache file, then decodes them back from disk. If the write
     * fails, the decode still runs on whatever the file holds, and BitmapFactory yields null for
     * data it cannot decode.
     */
    public static Bitmap saveBytesAndDecode(Context context, byte[] bytes) {

        final File file = getCacheFile(context);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

        return bitmap;
    }

    /**
     * Creates the directory and any missing parents. Returns null for a null or empty path, and
     * returns the File even if mkdirs did not succeed.
     */
    public static File ensureDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Prepares an empty file at filePath, making parent directories first. The path must contain a
     * slash, because the parent is cut at the last one. An existing file is deleted so the result
     * is always new; null is returned for an empty path or when creation throws.
     */
    public static File ensureFile(String filePath) {
        String fileDir;

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        fileDir = filePath.substring(0, filePath.lastIndexOf("/"));
        ensureDirectory(fileDir);
        final File file = new File(filePath);

        try {
            if (file.exists()) {
                file.delete();

            }
            file.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * Crops the box (x, y, boxWidth, boxHeight) and saves it. If createBitmap throws, for example
     * when the box runs past the bitmap edge, the uncropped bitmap is saved instead.
     */
    public static String cropAndSave(Context context, Bitmap bitmap, int x, int y, int
            boxWidth, int boxHeight) {
        try {
            bitmap = Bitmap.createBitmap(
                    bitmap,
                    x,
                    y,
                    boxWidth,
                    boxHeight
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return saveBitmap(context, bitmap);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 15dp gives 22.5
     * + 0.5 = 23.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Returns the b2b folder inside the app cache directory, creating it if absent. The path is
     * never empty, so ensureDirectory does not return null here.
     */
    public static String getCacheDirPath(Context context) {
        String path = context.getCacheDir().getAbsolutePath() + File.separator + "b2b";
        File cacheDir = ensureDirectory(path);

        return cacheDir.getAbsolutePath();
    }

    public static File getCacheFile(Context context) {
        String fileName = getCacheDirPath(context) + "/cache/cache.jpeg";
        final File file = ensureFile(fileName);

        return file;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the file path of the image named by a picker result, or null. The context must be an
     * Activity because managedQuery is used. A failed cast, an empty cursor or any other exception
     * is printed and ends in null; only the first row's DATA column is read.
     */
    public static String getImagePathFromIntent(Context context, Intent intent) {

        try {
            if (intent == null) {
                return null;
            }
            Uri originUri = resolveImageUri(context, intent);
            // 查询选择图片
            String[] projection = {MediaStore.Images.Media.DATA};

            Cursor cursor = ((Activity) context).managedQuery(
                    originUri,
                    projection,
                    null,
                    null,
                    null
                    );
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Uri resolveImageUri(Context context, Intent data) {

        Uri resolverUri = data.getData();

        String uriType = data.getType();
        if (resolverUri.getScheme().equals("file") && uriType != null && uriType.contains("image/*")) {
            String encodedPath = resolverUri.getEncodedPath();
            if (encodedPath != null) {
                String path = Uri.decode(encodedPath);
                ContentResolver cr = context.getContentResolver();
                // The path is bound as a selection argument to (_data=?) rather than spliced into
                // the query text.
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null
                        );
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // set _id value
                }
                if (index == 0) {
                    // do nothing
                } else {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        resolverUri = uri_temp;
                    }
                }
            }
        }

        return resolverUri;
    }

    public static void logDebug(String msg) {
        Log.d("SCAN_SDK", msg);
    }

    /**
     * Saves to the cache file and always rewrites the EXIF orientation; returns the file path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmapToCache(context, bitmap, true);
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into the cache file and returns its path, or
     * null if the file could not be prepared. The bitmap is recycled once writing ends, so callers
     * must not draw or reuse it afterwards.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, boolean shouldResetExif) {
        final File file = getCacheFile(context);
        if (file == null) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                bitmap.recycle();
                // 通知系统回收 bitmap
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        if (shouldResetExif) {
            // mark the saved JPEG as rotated by 90 degrees
            fixExifOrientation(file.getPath());
        }
        return file.getPath();
    }

    /**
     * Overwrites the orientation tag whatever its current value. On I/O failure the error is
     * printed and the name is still returned, so callers cannot tell whether the tag was written.
     */
    public static String fixExifOrientation(String fileName) {
        try {

            ExifInterface exifInterface = new ExifInterface(fileName);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
                    String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            exifInterface.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return fileName;
    }

}
