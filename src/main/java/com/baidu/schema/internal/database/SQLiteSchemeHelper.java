/*
 * Opens the schema database read-only at the path held by a SchemeDefaultConfig and logs the
 * outcome; any exception while opening is caught and turned into a null result, so callers must
 * check for null before querying.
 */
package com.baidu.schema.internal.database;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.schema.internal.database.sync.SchemeDefaultConfig;
import com.baidu.tuan.core.util.Log;

public class SQLiteSchemeHelper {

    public SchemeDefaultConfig config;

    public SQLiteSchemeHelper(SchemeDefaultConfig config) {
        this.config = config;
    }

    public SQLiteDatabase openDatabase() {
        SQLiteDatabase database;
        try {
            database = SQLiteDatabase.openDatabase(config.getDbPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            Log.d("srcomp_schema_open", "successfully opened database "
                    + config.getDbPath());
        } catch (Exception e) {
            // Null is the only failure signal; the exception itself is only logged.
            database = null;
            Log.d("srcomp_schema_open", "could not open database "
                    + config.getDbPath() + " - " + e);
        }
        return database;
    }

}
