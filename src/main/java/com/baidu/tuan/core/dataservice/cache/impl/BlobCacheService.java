/*
 * Stores cache entries as rows of one SQLite table: k is the request url, t a timestamp the caller
 * gives, v the bytes. execSync is the single read path, and get, getTime and exec all go through
 * it. A miss comes back as a response with time -1 and null bytes. Writes replace any row with the
 * same key, touch moves only the time, and trimToCount drops all but the newest rows by time. The
 * table is created in the constructor, so the database must be open and writable then.
 */
package com.baidu.tuan.core.dataservice.cache.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.cache.CacheResponse;
import com.baidu.tuan.core.dataservice.cache.CacheService;

/** Bytes keyed by the request url in one table of an SQLite database (columns k, t, v). */
public class BlobCacheService implements CacheService {
    protected final SQLiteDatabase db;
    protected final String table;

    public BlobCacheService(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
        // The table name goes into the SQL text as it is, so it must be a valid identifier.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (k TEXT PRIMARY KEY, t INTEGER, v BLOB)");
    }

    protected String keyOf(Request request) {
        // A null request or url gives a null key, and every method then skips the database.
        return request == null ? null : request.url();
    }

    @Override
    public BlobCacheResponse execSync(Request request) {
        String key = keyOf(request);
        if (key != null) {
            Cursor c = db.query(table, new String[]{"t", "v"}, "k=?", new String[]{key}, null, null, null);
            try {
                // k is the primary key, so at most one row matches.
                if (c.moveToFirst()) {
                    return new BlobCacheResponse(c.getLong(0), c.getBlob(1), null);
                }
            } finally {
                c.close();
            }
        }
        return new BlobCacheResponse(-1, null, null);
    }

    @Override
    public void exec(Request request, RequestHandler<Request, CacheResponse> handler) {
        BlobCacheResponse resp = execSync(request);
        if (handler == null) {
            return;
        }
        // Finish is called only when bytes were found, and a miss goes to onRequestFailed. The
        // lookup runs on the caller's thread, so either call happens before exec returns.
        if (resp.result() != null) {
            handler.onRequestFinish(request, resp);
        } else {
            handler.onRequestFailed(request, resp);
        }
    }

    @Override
    public void abort(Request request, RequestHandler<Request, CacheResponse> handler, boolean abortIfRunning) {
    }

    @Override
    public Object get(Request request) {
        return execSync(request).result();
    }

    @Override
    public long getTime(Request request) {
        return execSync(request).time();
    }

    /** Stores byte[] data (a String as UTF-8); other objects are not stored. */
    @Override
    public boolean put(Request request, Object response, long timestamp) {
        String key = keyOf(request);
        byte[] data = response instanceof byte[] ? (byte[]) response
                : response instanceof String ? ((String) response).getBytes(java.nio.charset.StandardCharsets.UTF_8) : null;
        if (key == null || data == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("k", key);
        cv.put("t", timestamp);
        cv.put("v", data);
        // insertWithOnConflict returns -1 on failure, so any row id counts as stored. REPLACE
        // overwrites an entry with the same url.
        return db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE) >= 0;
    }

    @Override
    public void remove(Request request) {
        String key = keyOf(request);
        if (key != null) {
            db.delete(table, "k=?", new String[]{key});
        }
    }

    @Override
    public boolean touch(Request request, long timestamp) {
        String key = keyOf(request);
        if (key == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("t", timestamp);
        // Returns false when no row has that key.
        return db.update(table, cv, "k=?", new String[]{key}) > 0;
    }

    @Override
    public void clear() {
        db.delete(table, null, null);
    }

    @Override
    public long size() {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Keeps the newest minCount entries; returns how many were deleted. */
    public int trimToCount(int minCount) {
        // Example: minCount 2 with rows at t = 5, 9 and 7 keeps 9 and 7 and deletes one row. A
        // negative count is treated as 0, which deletes every row.
        return db.delete(table, "k NOT IN (SELECT k FROM " + table + " ORDER BY t DESC LIMIT ?)",
                new String[]{String.valueOf(Math.max(0, minCount))});
    }

    /**
     * Closes the database; the owner opens a new service before using the cache again.
     */
    public void close() {
        db.close();
    }
}
