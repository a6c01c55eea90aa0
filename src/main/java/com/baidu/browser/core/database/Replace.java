/*
 * Writes rows to the table mapped from modelClass with SQLiteDatabase.replace, which inserts a row
 * or replaces one with a conflicting key. It takes the first non-null source among models, model
 * and values and reports to an optional callback.
 */
package com.baidu.browser.core.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.callback.BdDbCallBack;

import java.util.List;

public class Replace extends SqliteCmd {

    public ContentValues values;

    public BdDbDataModel model;

    public List<BdDbDataModel> models;

    public BdDbCallBack callBack;

    /**
     * Returns -1 with no callback when no table name is found. Failed rows call dispatchFailure
     * while the rest continue, and dispatchSucceed still runs at the end with the last returned id
     * narrowed to int, or -1.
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

        long replaceId = -1;
        // Unlike Insert, the list is left intact, so executing the same command again replays
        // every model. A duplicate key then replaces the row instead of failing.
        if (models != null) {
            for (BdDbDataModel model : models) {
                ContentValues cv = model.toContentValues();
                try {
                    replaceId = db.replace(tableName, null, cv);
                } catch (Exception e) {
                    Log.d("Replace", "::excuteOnDb:" + e);
                    if (callBack != null) {
                        callBack.dispatchFailure(e);
                    }
                }
            }
        } else if (model != null) {
            try {
                ContentValues cv = model.toContentValues();
                replaceId = db.replace(tableName, null, cv);
            } catch (Exception e) {
                Log.d("Replace", "::excuteOnDb:" + e);
                if (callBack != null) {
                    callBack.dispatchFailure(e);
                }
            }
        } else if (values != null) {
            try {
                replaceId = db.replace(tableName, null, values);
            } catch (Exception e) {
                Log.d("Replace", "::excuteOnDb:" + e);
                if (callBack != null) {
                    callBack.dispatchFailure(e);
                }
            }
        }

        // call back
        if (callBack != null) {
            callBack.dispatchSucceed((int) replaceId);
        }
        return replaceId;
    }
}
