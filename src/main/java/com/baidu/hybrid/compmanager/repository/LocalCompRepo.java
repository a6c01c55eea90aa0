/*
 * Persists installed components in an SQLite table through CompDBHelp and keeps components that
 * were read or saved in the inherited cache. Every method that touches the table is synchronized
 * on the repo, so each cache-and-table update runs for one caller at a time. Reads check the cache
 * first and fill it from the table. Saves write the row, stamp the use time and cache the object.
 * Removals and clean-ups drop the cache entries for the ids they delete. The Safe variants wrap
 * the throwing ones, log failures and return null, an empty list or false.
 */
package com.baidu.hybrid.compmanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.hybrid.config.LocalConfigService;
import com.baidu.tuan.core.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The components installed on the device: one row per component in the "comps" database (its
 * object and config JSON), with a record of when each was last used; read through a memory cache.
 */
public class LocalCompRepo extends CacheCompRepo {
    private static final String TAG = "comp_local_repo";

    private final CompDBHelp dbHelp;

    public LocalCompRepo(Context context, LocalConfigService configService) {
        this.dbHelp = new CompDBHelp("comps", context, 2);
    }

    private SQLiteDatabase db() {
        return dbHelp.getWritableDatabase();
    }

    @Override
    public synchronized Component getComp(String compId) throws CompConvertException {
        Component cached = getCache(compId);
        // A cache hit returns without a query, so a row changed in the table by other code is not
        // seen until its entry is removed.
        if (cached != null) {
            return cached;
        }
        Cursor c = db().query("comps", null, "id=?", new String[]{compId}, null, null, null);
        try {
            // No row for the id is a normal miss and returns null.
            if (!c.moveToFirst()) {
                return null;
            }
            Component comp = dbHelp.convert(c);
            // A row that exists but cannot be converted is an error here, whereas getAllComps
            // silently skips such rows.
            if (comp == null) {
                throw new CompConvertException("component " + compId + " unreadable");
            }
            cache(comp);
            return comp;
        } finally {
            c.close();
        }
    }

    @Override
    public Component getCompSafe(String compId) {
        try {
            return getComp(compId);
        } catch (Exception e) {
            Log.w(TAG, "query " + compId + " failed", e);
            return null;
        }
    }

    @Override
    public synchronized List<Component> getAllComps() throws CompConvertException {
        List<Component> list = new ArrayList<>();
        Cursor c = db().query("comps", null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                Component comp = dbHelp.convert(c);
                if (comp != null) {
                    list.add(comp);
                }
            }
        } finally {
            c.close();
        }
        // Caches every component converted from the full scan.
        cache(list);
        return list;
    }

    @Override
    public List<Component> getAllCompsSafe() {
        try {
            return getAllComps();
        } catch (Exception e) {
            Log.w(TAG, "query all failed", e);
            return new ArrayList<>();
        }
    }

    @Override
    public synchronized boolean saveComp(Component comp) throws CompPersistenceException {
        ContentValues cv = dbHelp.getContentValues(comp);
        // A component that the helper cannot turn into row values is not saved, and the method
        // reports false.
        if (cv == null) {
            return false;
        }
        try {
            SQLiteDatabase db = db();
            // replaceOrThrow inserts, or replaces a row that conflicts on a unique key, and throws
            // on failure. Any exception from here on becomes a CompPersistenceException.
            db.replaceOrThrow("comps", null, cv);
            // A save also refreshes the component's use time, in the same synchronized step.
            dbHelp.updateOpenTime(db, comp);
            cache(comp);
            return true;
        } catch (Exception e) {
            throw new CompPersistenceException(e);
        }
    }

    @Override
    public boolean saveCompSafe(Component comp) {
        try {
            return saveComp(comp);
        } catch (CompPersistenceException e) {
            Log.w(TAG, "save failed", e);
            return false;
        }
    }

    @Override
    public synchronized boolean removeComp(String compId) {
        // The cache entry goes first so the component is not served after its row is gone. Returns
        // true only if a row was deleted.
        removeCache(compId);
        return db().delete("comps", "id=?", new String[]{compId}) > 0;
    }

    @Override
    public synchronized boolean removeAllComps() {
        // A full read runs before the cache and table are emptied, and its result is discarded.
        getAllCompsSafe();
        removeAllCache();
        db().delete("comps", null, null);
        return true;
    }

    /** Drops every component that has a use record; returns their ids. */
    public synchronized ArrayList<String> clearUpAll() {
        ArrayList<String> ids = dbHelp.clearAllComponents(db());
        // Cache entries for the deleted ids are dropped, so later getComp calls go to the table.
        for (String id : ids) {
            removeCache(id);
        }
        return ids;
    }

    /** Drops the components marked for clearing that were not used for limitTime ms; returns their ids. */
    public synchronized ArrayList<String> clearUp(long limitTime) {
        ArrayList<String> ids = dbHelp.clearComponent(db(), limitTime);
        for (String id : ids) {
            removeCache(id);
        }
        return ids;
    }

    public synchronized void updateUsedTime(Component comp) {
        dbHelp.updateOpenTime(db(), comp);
    }
}
