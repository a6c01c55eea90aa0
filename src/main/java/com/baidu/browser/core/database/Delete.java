/*
 * Deletes rows from the table mapped from modelClass, either once with whereClause and whereArgs
 * or once per Condition, and reports pre, success or failure to an optional callback.
 * applyCondition loads each Condition into those where fields just before the matching delete.
 */
package com.baidu.browser.core.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.callback.BdDbCallBack;

import java.util.List;

public class Delete extends SqliteCmd {

    public String whereClause;

    public String[] whereArgs;

    public List<Condition> conditions = null;

    public BdDbCallBack callBack;

    /**
     * Returns 0 with no callback when no table name is found. Counts from each condition add up:
     * matches of 2 and 3 distinct rows give 5, and a row already removed by an earlier condition
     * is not counted again. After an exception, the count reached so far is returned.
     */
    public long execute(SQLiteDatabase db) {
        String tableName = BdDbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }

        int excuteCount = 0;
        try {
            // call back
            if (callBack != null) {
                callBack.dispatchPre();
            }
            if (conditions != null && conditions.size() > 0) {
                for (Condition cc : conditions) {
                    applyCondition(cc);
                    excuteCount += db.delete(tableName, whereClause, whereArgs);
                }
            } else {
                excuteCount = db.delete(tableName, whereClause, whereArgs);
            }

            // call back
            if (callBack != null) {
                callBack.dispatchSucceed(excuteCount);
            }
        } catch (Exception e) {
            Log.d("Delete", "::excuteOnDb:" + e);
            // call back
            if (callBack != null) {
                callBack.dispatchFailure(e);
            }
        }

        return excuteCount;
    }

    /**
     * Overwrites both where fields, so after execute they hold the last condition's values. A null
     * condition changes nothing.
     */
    public Delete applyCondition(Condition condition) {
        if (condition == null) {
            return this;
        }
        this.whereClause = condition.getWhereClause();
        int s = condition.getWhereArgs().size();
        this.whereArgs = new String[s];
        condition.getWhereArgs().copyInto(whereArgs);
        return this;
    }
}
