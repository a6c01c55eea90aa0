/*
 * Image cache service that wires a SQLite table and a DiskImageCache into the shared
 * BasicResourceService logic. initDatabase migrates or recreates the table named by cacheName,
 * with columns K, E and T. initDiskCache picks the external cache directory when storage is
 * mounted and the app cache directory otherwise. compCacheInputStream hands each request to a
 * CompCacheInputStream bound to this service.
 */
package com.baidu.hybrid.service.resources.imagecache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.hybrid.service.resources.BasicResourceService;
import com.baidu.hybrid.service.resources.MemoryCache;
import com.baidu.tuan.core.util.Log;

import java.io.File;

public class ImageCacheLruService extends BasicResourceService<CompCacheRequest> {
    private static final String TAG = ImageCacheLruService.class.getSimpleName();

    public ImageCacheLruService(Context context, SQLiteDatabase database, String cacheName, int version) {
        super(context, database, cacheName, version);
    }

    private File getDataCacheDir(Context context, String uniqueName) {
        final File cachePath = context.getCacheDir();
        return new File(cachePath, uniqueName);
    }

    private String getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Returns null when external storage is not mounted, which makes initDiskCache fall
            // back to internal storage.
            cachePath = context.getExternalCacheDir().getPath() + File.separator + uniqueName;
        }
        return cachePath;
    }

    @Override
    public void initDatabase() {
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            // Checks sqlite_master first so the migration below runs only for a table that already
            // exists.
            cursor = database.rawQuery("select * from sqlite_master where type=? and name=?", new String[]{"table", cacheName});
            if (cursor != null) {
                boolean createTable = cursor.moveToFirst();
                cursor.close();

                if (createTable) {
                    //数据库没有指定表情况下不执行
                    sql.append("select * from ").append(cacheName).append(" limit 1");
                    cursor = database.rawQuery(sql.toString(), new String[]{});
                    // Reads one row only to learn the column layout. A table without column T gets
                    // it added, and every existing row gets the current time in milliseconds.
                    boolean hasField = cursor != null && cursor.getColumnIndex("T") >= 0;
                    if (!hasField) {
                        //新增的字段不存在
                        sql.delete(0, sql.length());
                        sql.append("alter table ").append(cacheName).append(" add column ").append("T").append(" INT8");
                        database.execSQL(sql.toString());

                        sql.delete(0, sql.length());
                        sql.append("update ").append(cacheName).append(" set ").append("T").append("=").append(System.currentTimeMillis());
                        database.execSQL(sql.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "---initCacheTable---" + e.getMessage());
            //出现异常时删除当前表
            database.execSQL(String.format("DROP TABLE IF EXISTS %1$s;", cacheName));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        //之前不存在的表创建，存在则忽略该操作
        database.execSQL(
                new StringBuilder()
                        .append("CREATE TABLE IF NOT EXISTS ").append(cacheName)
                        .append(" (")
                        .append("K").append(" TEXT PRIMARY KEY, ")
                        .append("E").append(" INT8, ")
                        .append("T").append(" INT8")
                        .append(");").toString());
    }

    @Override
    public void initDiskCache() {
        DiskImageCache imageCache = null;
        try {
            // Find the dir to save cached lruCache
            String cachePath = getDiskCacheDir(context, cacheName);
            if (TextUtils.isEmpty(cachePath)) {
                cachePath = getDataCacheDir(context, cacheName).getAbsolutePath();
            }
            if (!TextUtils.isEmpty(cachePath)) {
                // The limit is 100 * 1024 * 1024 = 104857600 bytes, which isMax compares against
                // the on-disk total.
                imageCache = DiskImageCache.open(cachePath, 100 * 1024 * 1024); // 100M
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Stays null when no directory could be opened, so the disk cache is then absent.
        diskLruCache = imageCache;
    }

    public void setMemoryCache(MemoryCache memoryCache){
        this.memoryCache = memoryCache;
    }

    @Override
    public CompCacheInputStream compCacheInputStream(CompCacheRequest request) {
        return new CompCacheInputStream(this, request);
    }
}
