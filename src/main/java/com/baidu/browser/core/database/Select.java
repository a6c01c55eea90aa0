/*
 * Reads rows or a row count from the table mapped from modelClass, passing the public fields
 * straight to SQLiteDatabase.query as distinct, columns, selection, selectionArgs, groupBy,
 * having, orderBy and limit. query hands BdDbQueryCallBack the list that
 * BdDbUtils.convertCursorToList returns, and queryCount hands a single long to
 * BdDbQueryCountCallBack.
 */
package com.baidu.browser.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.callback.BdDbQueryCallBack;
import com.baidu.browser.core.database.callback.BdDbQueryCountCallBack;
import com.baidu.browser.core.database.utils.BdDbUtils;

import java.util.List;

// selectionArgs 用来传 where 条件参数，如 "like" 匹配条件。
public class Select extends SqliteCmd {

    // 默认传 null
    public String[] columns = null;

    public String selection;

    /**
     * Values bound in order to the ? placeholders in selection.
     */
    public String[] selectionArgs;

    public String groupBy;

    public String having;

    public String orderBy;

    /**
     * Passed as SQL LIMIT text, for example "10", or "20,10" for an offset of 20 and a count of
     * 10.
     */
    public String limit;

    public boolean distinct = false;

    /**
     * Returns with no callback at all when no table name is found. T only fixes the unchecked cast
     * of the converted list, because the callback receives it as List<? extends BdDbDataModel>.
     * The list is built before the cursor is closed in finally, and any exception goes to
     * dispatchFailure instead of dispatchSucceed.
     */
    public <T extends BdDbDataModel> void query(final SQLiteDatabase db, BdDbQueryCallBack callBack) {
        String tableName = BdDbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tableName)) {
            return;
        }

        Cursor c = null;
        try {
            // call back
            if (callBack != null) {
                callBack.dispatchPre();
            }

            c = db.query(distinct, tableName, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            List<T> list = (List<T>) BdDbUtils.convertCursorToList(modelClass, c);

            // call back
            if (callBack != null) {
                callBack.dispatchSucceed(list);
            }
        } catch (Exception e) {
            Log.d("Select", "::asyncQueryOnDb:" + e);
            // call back
            if (callBack != null) {
                callBack.dispatchFailure(e);
            }
        } finally {
            // 要手动关闭正常的cursor资源
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                // 正常的运行，不应该走到这里
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts with the same filter fields, replacing columns with a single count(*) column. count
     * stays -1 if the query throws or returns no row. With groupBy the cursor has one row per
     * group and only the first row is read: groups of 4, 2 and 1 rows yield whichever comes first
     * under orderBy.
     */
    public void queryCount(SQLiteDatabase db, BdDbQueryCountCallBack callBack) {
        String tableName = BdDbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        Cursor cursor = null;
        long count = -1;
        try {
            // call back
            if (callBack != null) {
                callBack.dispatchPre();
            }

            String countStr = "count(*) AS count";
            String[] columnNames = {countStr};
            cursor = db.query(distinct, tableName, columnNames, selection, selectionArgs, groupBy,
                    having, orderBy, limit);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    count = cursor.getLong(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.d("Select", "::queryAsyncCountOnDb:" + e);
            // call back
            if (callBack != null) {
                callBack.dispatchFailure(e);
            }
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 失败时也会回调当前计数
        if (callBack != null) {
            callBack.dispatchSucceed(count);
        }
    }
}
