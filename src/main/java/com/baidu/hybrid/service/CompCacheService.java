/*
 * Keeps a key-value cache in one SQLite table whose rows are keyed by a string key plus a
 * component ID and hold a blob value, a last-use time T and an expiry time E, where 0 means no
 * expiry. The constructor creates the table, purges expired rows, loads the row count into an
 * in-memory counter and prepares reusable statements that the read and write methods share. Each
 * operation brackets its database work with retain and release, so close can refuse new calls and
 * wait for running ones. Trimming evicts the rows with the oldest T, first to a row limit and then
 * to a byte limit.
 */
package com.baidu.hybrid.service;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.tuan.core.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 缓存. 基于sqlite数据库, 以kv的方式存取
 * 
 */
public class CompCacheService {

    /**
     * Default limits used by trim(): 800 rows, and 20 MiB (20,971,520 bytes) of used database
     * pages.
     */
    private static final int MAX_COUNT = 800;
    private static final long MAX_SIZE = 20 * 1024 * 1024;

    private static final String TAG = "cache";

    /**
     * Component ID stored in column C whenever a method is given a null Component, so all
     * null-component entries share one namespace.
     */
    private static final String COMP_DEFAULT = "url";

    /**
     * Set to null by close; operations reach it only through retain.
     */
    private SQLiteDatabase db;

    /**
     * Set by close under the ops lock; after that retain hands out no database, so new calls
     * return their empty result.
     */
    private boolean drain;

    /**
     * Reusable compiled statements, one per query shape; each hands out a pooled SQLiteStatement
     * or compiles a new one, and takes it back when the caller is done.
     */
    private DatabaseUtils.InsertHelper insertHelper;
    private Statement queryTimeStat;
    private Statement deleteStat;
    private Statement touchStat;
    private Statement updateStat;
    private final String cacheName;
    /**
     * In-memory row count, loaded at construction and adjusted by insert, remove, clear and
     * trimToTime, so no COUNT(*) query runs on each call; updating an existing row leaves it
     * unchanged.
     */
    private final AtomicInteger count = new AtomicInteger();
    /**
     * Number of operations currently between retain and release; close waits for it to reach zero.
     */
    private final AtomicInteger ops;

    /**
     * Column positions in the insert helper for K, T, V, C and E, filled in by the constructor and
     * used only by insert.
     */
    private int iKey, iTime, iVal, iComp, iExpire; // 列名

    private static final String PREFIX_EXT = "_";

    public CompCacheService(SQLiteDatabase database, String cacheDirName) {
        db = database;
        ops = new AtomicInteger();
        if(db!=null){
           
            // Drops any table under the bare cache name, then works in a table whose name adds the
            // underscore prefix.
            db.execSQL(String.format("DROP TABLE IF EXISTS %1$s;", cacheDirName));
            cacheName = PREFIX_EXT + cacheDirName;
            // The primary key on (K, C) lets one key hold a separate entry per component and makes
            // a second insert of the same pair fail.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + cacheName + " (K TEXT, C TEXT,"
                    + "T INT8, E INT8,V BLOB, PRIMARY KEY (K, C));"
            );
            // Purges rows whose expiry time has already passed; rows with E of 0 never match
            // because of E>0.
            String whereClause = " WHERE E>0 AND E<" + System.currentTimeMillis();
            db.execSQL("DELETE FROM " + cacheName + whereClause);

            // The counter is loaded after the purge so it matches the rows that remain.
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + cacheName, null);
            try {
                if (c.moveToFirst()) {
                    count.set(c.getInt(0));
                }
            } finally {
                c.close();
            }
            
            // 缓存一些sql语句
            queryTimeStat = new Statement("SELECT T FROM " + cacheName + " WHERE K=? and C=?");
            deleteStat = new Statement("DELETE FROM " + cacheName + " WHERE K=? and C=?");
            touchStat = new Statement("UPDATE " + cacheName + " SET T=? WHERE K=? and C=?");
            updateStat = new Statement("UPDATE " + cacheName + " SET T=?,V=?,E=? WHERE K=? and C=?");
            // InsertHelper reads the table's columns, so it is built after the table exists, and
            // the column indexes are taken from it.
            insertHelper = new DatabaseUtils.InsertHelper(db, cacheName);
            iKey = insertHelper.getColumnIndex("K");
            iTime = insertHelper.getColumnIndex("T");
            iVal = insertHelper.getColumnIndex("V");
            iComp = insertHelper.getColumnIndex("C");
            iExpire = insertHelper.getColumnIndex("E");      
        }else{
            // With no database the statements stay null and retain returns null, so each operation
            // returns early with its default result.
            cacheName = null;
        }
    }
    
    
    
    /**
     * Ends a retain by lowering the in-flight count; each successful retain needs exactly one
     * release, or close keeps waiting.
     */
    private void release(SQLiteDatabase db) {
        synchronized (ops) {
            ops.decrementAndGet();
        }
    }

    /**
     * Registers an in-flight operation and returns the database, or returns null once close has
     * started; the drain check and the increment share the ops lock so close cannot slip between
     * them.
     */
    private SQLiteDatabase retain() {
        synchronized (ops) {
            if (drain) {
                return null;
            }
            ops.incrementAndGet();
            return db;
        }
    }

    public void clear() {
        SQLiteDatabase database = retain();
        if (database == null) {
            return;
        }
        try {
            // Deletes every row of the table and resets the counter to zero.
            database.delete(cacheName, null, null);
            count.set(0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            release(database);
        }
    }

    /**
     * Must not be called from a thread that is inside a retain/release pair, because the wait loop
     * spins until the in-flight count is zero; setting drain first stops new calls from adding to
     * that count while it waits.
     */
    public synchronized void close() {
        synchronized (ops) {
            drain = true;
        }
        while (ops.get() > 0) {
            Thread.yield();
        }
        if (db == null) {
            return;
        }
        try {

            // Closes the pooled statements before the database itself.
            insertHelper.close();
            queryTimeStat.close();
            deleteStat.close();
            touchStat.close();
            updateStat.close();
            db.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        db = null;
    }

    /**
     * 数据库内元素数量
     * 
     */
    public int count() {
        return count.get();
    }

    /**
     * 获取项
     * 
     * @param key
     *            键
     */
    public Object get(String key, Component component) {
        // Returns the stored blob as a byte array, or null when the entry is missing, expired or a
        // database error occurs; a hit also sets T to now, so trimming treats the entry as
        // recently used.
        SQLiteDatabase database = retain();
        if (database == null) {
            return null;
        }
        try {
            
            Cursor c = database.rawQuery("SELECT V, E FROM " + cacheName + " WHERE K=? and C=?", new String[] { key,
                    (component == null ? COMP_DEFAULT : component.getID())});
                if (c.moveToFirst()) {
                    byte[] buf = c.getBlob(0);
                    final long exp = c.getLong(1);
                    c.close();
                    // An expired row is reported as missing but stays in the table until the
                    // startup purge, remove or trimming drops it.
                    if (exp > 0 && exp < System.currentTimeMillis()) {
                        //数据过期了
                        return  null;
                    }

                    // 更新使用时间
                    SQLiteStatement touch = touchStat.create();

                    touch.bindLong(1, System.currentTimeMillis());

                    touch.bindString(2, key);
                    
                    touch.bindString(3, (component == null ? COMP_DEFAULT : component.getID()) );

                    touch.executeInsert();
                    touchStat.dispose(touch);
                    return buf;
                }else{
                    c.close();
                    return null;
                }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        } finally {
            release(database);
        }
    
    }

    /**
     * 获取项使用时间
     * 
     * @param key
     *            键
     */
    public long getTime(String key,  Component component) {
        // Returns the entry's last-use time, or -1 when the cache is closed, the row is missing or
        // the query fails; simpleQueryForLong throws when no row matches, and the catch turns that
        // into -1.
        SQLiteDatabase database = retain();
        if (database == null) {
            return -1;
        }

        SQLiteStatement stat = null;

        try {

            stat = queryTimeStat.create();

            stat.bindString(1, key);
            
            stat.bindString(2, (component == null ? COMP_DEFAULT : component.getID()) );

            return stat.simpleQueryForLong();

        } catch (Exception e) {
            return -1;
        } finally {
            if (stat != null) {
                queryTimeStat.dispose(stat);
            }

            release(database);
        }

    }
    
    /**
    *
    * @param key
    *            键
    * @param time
    *            时间
    * @param buffer
    *            值
    * @param exp
    *            过期时间. {@code 0} 无过期
    */
   public boolean insert(String key,  Component component, long exp, byte[] buffer,
           long time) {
       // Adds a new row and raises the counter only when the helper reports success; a negative
       // result, as for an existing (K, C) pair, returns false with the counter unchanged.
       SQLiteDatabase database = retain();
       if (database == null) {
           return false;
       }

       try {
           // InsertHelper holds one set of bound values, so prepare, bind and execute run under
           // one lock, or concurrent inserts would mix their values.
           synchronized (insertHelper) {
               insertHelper.prepareForInsert();

               insertHelper.bind(iKey, key);
               insertHelper.bind(iTime, time);
               insertHelper.bind(iVal, buffer);
               insertHelper.bind(iComp, (component == null ? COMP_DEFAULT : component.getID()));
               insertHelper.bind(iExpire, exp);
           
          
           if (insertHelper.execute() < 0) {
               return false;
           }
           
           count.incrementAndGet();
           }

       } catch (Exception e) {
           Log.e(TAG, e.getMessage());
           return false;
       } finally {
           release(database);
       }

       return true;
   }

   /**
    * Inserts with expiry 0, so the entry never expires.
    */
   public boolean insert(String key, Component component, byte[] buffer, long time) {
       return insert(key, component, 0, buffer, time);
   }
    
    /**
     * 放值
     * 
     * @param key
     *            键
     * @param time
     *            时间
     * @param obj
     *            值
     * @param exp
     *            过期时间. {@code 0} 无过期
     */
    public boolean put(String key, Component component, long exp, Object obj, long time) {
        // Only byte arrays are stored; any other value, including null, returns false without
        // touching the table.
        if (obj instanceof byte[] ) {
            
            // A value that has already expired is not stored, and any existing entry for the key
            // is removed; for example, exp of 1000 with the clock at 2000 removes the entry and
            // returns false.
            if( exp>0 && exp < System.currentTimeMillis()){// 数据过期，作删除操作
                remove(key, component);
                return false;
            }
            
            // A negative time means no row was found (or the lookup failed), so the value is
            // inserted; otherwise the existing row is updated in place and the counter stays as it
            // is.
            long t = getTime(key, component);
            
            if( t < 0 )
            {
                return insert(key, component, exp, (byte[])obj, time);
            }
            SQLiteDatabase database = retain();
            if (database == null) {
                return false;
            }
            
            SQLiteStatement stat = null;
            try {
               // Bind order follows the SET placeholders and then the WHERE placeholders: T, V, E,
               // then K and C.
               stat = updateStat.create();

              stat.bindLong(1, time);

              stat.bindBlob(2, (byte[])obj);

              stat.bindLong(3, exp);
              
              stat.bindString(4, key);
              
              stat.bindString(5,(component == null ? COMP_DEFAULT : component.getID()) );

              if (stat.executeInsert() < 0) {
                  return false;
              }
           
           } catch (Exception e) {
               Log.e(TAG, e.getMessage());
               return false;
           } finally {
               if (stat != null) {
                   updateStat.dispose(stat);
               }
           
           release(database);
       }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Stores with expiry 0, so the entry never expires.
     */
    public boolean put(String key, Component component, Object obj, long time) {
        return put(key, component, 0, obj, time);
    }

    /**
     * 删除项
     * 
     * @param key
     *            键
     */
    public void remove(String key,  Component component) {
        // Deletes the row for the key and component; the counter drops only when a row was
        // actually deleted, so removing a missing key leaves it unchanged.
        SQLiteDatabase database = retain();
        if (database == null) {
            return;
        }

        SQLiteStatement stat = null;
        try {
            stat = deleteStat.create();

            stat.bindString(1, key);
            
            stat.bindString(2, (component == null ? COMP_DEFAULT : component.getID()) );

            if (stat.executeUpdateDelete() > 0) {
                count.decrementAndGet();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (stat != null) {
                deleteStat.dispose(stat);
            }
            release(database);
        }
    }

    /**
     * 数据库大小
     * 
     */
    public long size() {
        SQLiteDatabase database = retain();
        if (database == null) {
            return 0;
        }
        // Skips the page queries when the counter says the table is empty.
        if(count()==0)
        {
            release(database);
            return 0;
        }
        // This is the size of the pages the whole database uses, not only this table. Unlike the
        // file's length, which can stay the same after deletes, it falls as rows are trimmed.
        File file = new File(database.getPath());
        // When the database path is not a regular file, the size is reported as 0.
        if (!file.isFile()) {
           release(database);
           return 0;
        }
        try {
            return (DatabaseUtils.longForQuery(database, "PRAGMA page_count", null)
                    - DatabaseUtils.longForQuery(database, "PRAGMA freelist_count", null)) * database.getPageSize();
        } finally {
            release(database);
        }
    }

    /**
     * 更新使用时间
     * 
     * @param key
     *            键
     * @param time
     *            时间
     */
    public boolean touch(String key,  Component component,long time) {
        // Sets T for one entry to the given time and returns true only when a matching row was
        // updated.
        SQLiteDatabase database = retain();
        if (database == null) {
            return false;
        }
        SQLiteStatement stat = null;
        try {

            stat = touchStat.create();

            stat.bindLong(1, time);

            stat.bindString(2, key);
            
            stat.bindString(3, (component == null ? COMP_DEFAULT : component.getID()) );

            return stat.executeUpdateDelete() > 0;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        } finally {
            
            if (stat != null) {
                touchStat.dispose(stat);
            }
            
            release(database);
        }
    }

    /**
     * 整理数据库
     * 
     */
    public synchronized void trim() {
        // Applies the default limits, count first, so the size pass starts from at most 800 rows.
        trimToCount(MAX_COUNT);
        trimToSize(MAX_SIZE);
    }

    /**
     * 使数据库数量小于指定值
     * 
     * @param count
     *            数量
     */
    public synchronized int trimToCount(int count) {
        // Removes the least recently used rows until at most the given number remain, and returns
        // how many were deleted.
        SQLiteDatabase database = retain();
        if (database == null) {
            return 0;
        }
        try {
            // From here count holds how many rows must go.
            count = count() - count;
            if (count <= 0) {
                return 0;
            }

            final long time;
            // Reads the T of the first row to keep: skipping the n oldest rows by T gives the
            // boundary, and trimToTime deletes every row strictly older. For example, 805 rows and
            // a limit of 800 give n = 5, so the sixth-oldest T is read and the five rows before it
            // are deleted; rows sharing that T are kept, so fewer may go.
            Cursor c = database.rawQuery("SELECT T FROM " + cacheName + " ORDER BY T ASC LIMIT 1 OFFSET " + count,
                    null);
            try {
                if (c.moveToFirst()) {
                    time = c.getLong(0);
                } else {
                    // No row past the offset means there is no boundary, so nothing is deleted.
                    return 0;
                }
            } finally {
                c.close();
            }
            // trimToTime runs while this retain is still held and takes its own retain, which the
            // counter allows.
            return trimToTime(time);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        } finally {
            release(database);
        }
    }

    /**
     * 使数据库大小小于指定值
     * 
     * @param size
     *            大小
     */
    public synchronized void trimToSize(long size) {
        if (size <= 0) {
            return;
        }
        // This retain only checks that the cache is still open; size and trimToCount each retain
        // on their own.
        SQLiteDatabase database = retain();
        if (database == null) {
            return;
        }
        release(database);
        // The row target halves while the data is too large, for example 800, 400, 200 and so on.
        // At one row, everything is cleared.
        for (int c = count(); c > 0 && size() > size;) {
            if (c == 1) {
                clear();
                return;
            } else {
                trimToCount(c /= 2);
            }
        }
    }

    /**
     * 使数据库时间小于指定值
     * 
     * @param time
     *            时间
     */
    public synchronized int trimToTime(long time) {
        SQLiteDatabase database = retain();
        if (database == null) {
            return 0;
        }
        try {
            // Deletes every row last used before the given time and subtracts the number deleted
            // from the counter.
            int r = database.delete(cacheName, "T < " + time, null);
            if(r>0)
            count.addAndGet(-r);
            return r;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        } finally {
            release(database);
        }
    }

    /**
     * 整理数据库
     * 
     * @param count
     *            数量
     * @param size
     *            大小
     */
    public synchronized void trim(int count, int size) {
        // Same as trim() but with caller-supplied limits; here the size limit is given as an int.
        trimToCount(count);
        trimToSize(size);
    }
    /**
     * Pools one compiled SQLiteStatement per SQL string: create takes the pooled one if present or
     * compiles a new one on the outer database, and dispose puts a statement back when the slot is
     * empty or closes it otherwise, so two callers never hold the same statement at once.
     */
    public class Statement {
        private SQLiteStatement stmt;
        private final String sql;

        public Statement(String sql) {
            this.sql = sql;
        }

        /**
         * Closes only the statement currently sitting in the pool slot.
         */
        public void close() {
            synchronized (this) {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            }
        }

        /**
         * Empties the slot under the lock so two callers cannot take the same statement; compiling
         * a new one happens outside the lock.
         */
        public SQLiteStatement create() {
            synchronized (this) {
                SQLiteStatement stmt;
                if ((stmt = this.stmt) != null) {
                    this.stmt = null;
                    return stmt;
                }
            }
            return db.compileStatement(sql);
        }

        /**
         * Keeps at most one statement; one returned while the slot is already full is closed.
         */
        public void dispose(SQLiteStatement stmt) {
            synchronized (this) {
                if (this.stmt == null) {
                    this.stmt = stmt;
                    return;
                }
            }
            stmt.close();
        }
    }
}
