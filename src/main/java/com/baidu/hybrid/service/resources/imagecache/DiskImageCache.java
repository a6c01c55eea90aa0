/*
 * Stores cached image bytes as files named "<directory>/<key>.0". put writes "<key>.tmp" first and
 * renames it over any existing entry, so get sees either the old file or a complete new one. size
 * keeps a running total that only a full rescan refreshes. open returns null instead of throwing
 * when the directory cannot be used.
 */
package com.baidu.hybrid.service.resources.imagecache;

import android.text.TextUtils;

import com.baidu.hybrid.service.resources.DiskCache;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DiskImageCache implements DiskCache<CompCacheRequest> {
    private static final String TAG = DiskImageCache.class.getSimpleName();
    private static final String SUFFIX = "%1$s/%2$s.0";

    private String directory = null;
    /**
     * Holds -1 until the first scan; put and remove do not update it.
     */
    private long sizeCache = -1;
    private long maxSize = 0;

    private DiskImageCache(String directory, long maxSize) throws Exception {
        this.directory = directory;
        this.maxSize   = maxSize;

        //保证directory存在目录
        File file = new File(directory);
        // Creates missing parent directories too; a path that exists as a plain file makes open
        // return null.
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            throw new Exception(directory + " is not a directory");
        }
    }

    public static DiskImageCache open(String directory, long maxSize) {
        DiskImageCache imageCache = null;
        try {
            imageCache = new DiskImageCache(directory, maxSize);
        } catch (Exception e) {
            Log.e(TAG, "---open---" + e.getMessage());
        }
        return imageCache;
    }

    @Override
    public boolean isMax() {
        // Forces a fresh scan, so the limit check never uses the stale total.
        return size(true) > maxSize;
    }

    @Override
    public void remove(String key) {
        try {
            String path = String.format(SUFFIX, directory, key);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "---remove---" + key + "---" + e.getMessage());
        }
    }

    @Override
    public void removeAll() {
        try {
            File dir = new File(directory);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                // Deletes only the direct children of the directory, including leftover .tmp
                // files.
                for (File f : files) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "---removeAll---" + e.getMessage());
        }
    }

    @Override
    public long size(boolean onlyDownloadFinished) {
        // With false, an already computed total is returned without touching the disk; true always
        // rescans. The scan sums every file, .tmp files included.
        if (!onlyDownloadFinished && sizeCache >= 0) {
            return sizeCache;
        }

        try {
            File dir = new File(directory);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                sizeCache = 0;
                for (File f : files) {
                    sizeCache += f.length();
                }
                return sizeCache;
            }
        } catch (Exception e) {
            Log.e(TAG, "---size---" + e.getMessage());
        }
        // Also returned when the directory is missing, and in that case sizeCache is left as it
        // was.
        return 0;
    }

    @Override
    public FileInputStream get(CompCacheRequest request) {
        if (request != null) {
            String key = request.getCacheKey();
            if (!TextUtils.isEmpty(key)) {
                try {
                    if (!TextUtils.isEmpty(key)) {
                        String path = String.format(SUFFIX, directory, key);
                        File file = new File(path);
                        if (file.exists()) {
                            // The caller owns the returned stream and must close it.
                            return new FileInputStream(file);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "---get---" + e.getMessage());
                }
            }
        }
        return null;
    }

    @Override
    public void put(CompCacheRequest request, byte[] data) {
        if (request != null) {
            String key = request.getCacheKey();
            if (!TextUtils.isEmpty(key)) {
                FileOutputStream fo = null;
                try {
                    File dir = new File(directory);
                    if (dir.exists() && dir.isDirectory()) {
                        File file = new File(dir, key + ".tmp");
                        // Removes a partial file left by an earlier failed write before writing
                        // again.
                        if (file.exists()) {
                            file.delete();
                        }
                        fo = new FileOutputStream(file);
                        fo.write(data);
                        fo.flush();

                        //保存成功，重命名
                        File target = new File(String.format(SUFFIX, directory, key));
                        // The old entry is deleted before the rename so the rename can take its
                        // place.
                        if (target.exists()) {
                            target.delete();
                        }
                        file.renameTo(target);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "---put---" + key + "---" + e.getMessage());
                } finally {
                    // Runs whether the write succeeded or failed, so the output stream is always
                    // released.
                    StreamUtils.closeQuietly(fo);
                }
            }
        }
    }
}
