/*
 * Creates and opens the SQLite database pms.db at schema version 1, which holds the single
 * package_info table. The table is built by onCreate from createTableSql the first time the
 * database is opened. Its column names match the keys written by PackageControl.toContentValues
 * and read back by cursorToPackages.
 */
package com.baidu.searchbox.pms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Version ：  1
 *
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // Passing null uses the default cursor factory. The version number given here is what the
        // framework compares against the stored version to decide whether onUpgrade runs.
        super(context, "pms.db", null, 1);
    }

    /**
     * _id is INTEGER PRIMARY KEY, which makes it the rowid alias, so an insert without _id gets an
     * id assigned automatically. SQLite gives the LONG columns numeric affinity. channel_id,
     * package_name and name are NOT NULL with no default value.
     */
    public final String createTableSql() {
        return new StringBuilder()
                .append("CREATE TABLE ")
                .append("package_info")
                .append("(")
                .append("_id").append(" INTEGER PRIMARY KEY,")
                .append("channel_id").append(" TEXT").append(" NOT NULL,")
                .append("package_name").append(" TEXT").append(" NOT NULL,")
                .append("name").append(" TEXT").append(" NOT NULL,")
                .append("version").append(" LONG,")
                .append("update_version").append(" LONG,")
                .append("min_host_version").append(" TEXT,")
                .append("max_host_version").append(" TEXT,")
                .append("download_url").append(" TEXT,")
                .append("type").append(" INTEGER DEFAULT 0,")
                .append("md5").append(" TEXT,")
                .append("size").append(" TEXT,")
                .append("download_option").append(" INTEGER DEFAULT 0,")
                .append("wifi").append(" INTEGER DEFAULT 0,")
                .append("is_silence").append(" INTEGER DEFAULT 0,")
                .append("disable").append(" INTEGER DEFAULT 0,")
                .append("sign").append(" TEXT,")
                .append("extra_server").append(" TEXT,")
                .append("extra_local").append(" TEXT,")
                .append("file_path").append(" TEXT,")
                .append("total_size").append(" LONG,")
                .append("current_size").append(" LONG,")
                .append("create_time").append(" LONG,")
                .append("update_time").append(" LONG")
                .append(");")
                .toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql());
    }

    /**
     * Raising the version passed to the constructor makes this method run, and it leaves the
     * existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
