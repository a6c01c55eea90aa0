/*
 * Sets rows of the table mapped from modelClass to values, either once with whereClause and
 * whereArgs or once per Condition. It sums the affected rows and reports pre, success or failure
 * to an optional callback. applyCondition loads each Condition into the where fields.
 */
package com.baidu.browser.core.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.callback.BdDbCallBack;

import java.util.List;

public class Update extends SqliteCmd {

    public ContentValues values;

    public String whereClause;

    public String[] whereArgs;

    public List<Condition> conditions;

    public BdDbCallBack callBack;

    /**
     * Returns 0 with no callback when no table name is found. Overlapping conditions count a row
     * every time it matches: conditions matching rows {1,2} and {2,3} give 4. After an exception
     * the partial sum is returned.
     */
    public long execute(SQLiteDatabase db) {
        String tableName = BdDbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }

        int updateCount = 0;
        try {
            // call back
            if (callBack != null) {
                callBack.dispatchPre();
            }

            if (conditions != null && conditions.size() > 0) {
                for (Condition condition : conditions) {
                    applyCondition(condition);
                    updateCount += db.update(tableName, values, whereClause, whereArgs);
                }
            } else {
                updateCount = db.update(tableName, values, whereClause, whereArgs);
            }
            // call back
            if (callBack != null) {
                callBack.dispatchSucceed(updateCount);
            }
        } catch (Exception e) {
            Log.d("Update", "::excuteOnDb:" + e);
            // call back
            if (callBack != null) {
                callBack.dispatchFailure(e);
            }
        }

        return updateCount;
    }

    /**
     * Replaces both where fields, so after execute they hold the last condition's values. A null
     * condition changes nothing.
     */
    public Update applyCondition(Condition condition) {
        if (condition == null) {
            return this;
        }

        this.whereClause = condition.getWhereClause();
        this.whereArgs = new String[condition.getWhereArgs().size()];
        condition.getWhereArgs().copyInto(whereArgs);
        return this;
    }
}
