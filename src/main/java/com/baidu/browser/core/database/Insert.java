/*
 * Inserts into the table mapped from modelClass from the first non-null source among models, model
 * and values, and reports to an optional callback. Each model becomes ContentValues through
 * toContentValues before SQLiteDatabase.insert writes it.
 */
package com.baidu.browser.core.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.callback.BdDbCallBack;

import java.util.List;

public class Insert extends SqliteCmd {

    public ContentValues values;

    public BdDbDataModel model;

    public List<BdDbDataModel> models;

    public BdDbCallBack callBack;

    /**
     * Returns -1 with no callback when no table name is found. A failed row calls dispatchFailure,
     * but the loop goes on, and dispatchSucceed still runs at the end with the id narrowed to int.
     */
    public long execute(SQLiteDatabase db) {
        String tableName = BdDbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tableName)) {
            return -1;
        }
        // call back
        if (callBack != null) {
            callBack.dispatchPre();
        }

        // Stays -1 when nothing is written. With a list, it holds the value insert returned for
        // the last row that did not throw.
        long insertId = -1;
        if (models != null) {
            for (BdDbDataModel model : models) {
                ContentValues cv = model.toContentValues();
                try {
                    insertId = db.insert(tableName, null, cv);
                } catch (Exception e) {
                    Log.d("Insert", "::excuteOnDb:" + e);
                    if (callBack != null) {
                        callBack.dispatchFailure(e);
                    }
                }
            }
            // Empties the caller's list, so running this command again with models still non-null
            // inserts nothing and returns -1. In that case model and values are skipped as well.
            models.clear();
        } else if (model != null) {
            try {
                ContentValues cv = model.toContentValues();
                insertId = db.insert(tableName, null, cv);
            } catch (Exception e) {
                Log.d("Insert", "::excuteOnDb:" + e);
                if (callBack != null) {
                    callBack.dispatchFailure(e);
                }
            }
        } else if (values != null) {
            try {
                insertId = db.insert(tableName, null, values);
            } catch (Exception e) {
                Log.d("Insert", "::excuteOnDb:" + e);
                if (callBack != null) {
                    callBack.dispatchFailure(e);
                }
            }
        }

        // call back
        if (callBack != null) {
            callBack.dispatchSucceed((int) insertId);
        }
        return insertId;
    }
}
