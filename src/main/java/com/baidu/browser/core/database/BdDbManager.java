package com.baidu.browser.core.database;

import com.baidu.browser.core.database.annotation.BdTable;

/**
 * Maps model classes to their tables.
 */
public final class BdDbManager {

    private static final BdDbManager INSTANCE = new BdDbManager();

    public static BdDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * The name in the class's @BdTable, or null when the class has none.
     */
    public String getTableName(Class<?> modelClass) {
        if (modelClass == null) {
            return null;
        }
        BdTable table = modelClass.getAnnotation(BdTable.class);
        return table == null ? null : table.name();
    }
}
