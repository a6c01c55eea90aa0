package com.baidu.browser.core.database;

import android.content.ContentValues;

/**
 * A row of a table: a class marked with @BdTable whose @BdDbColumn fields are the columns.
 * BdDbUtils fills new instances from query results, so subclasses need a no-argument
 * constructor.
 */
public abstract class BdDbDataModel {

    /**
     * The column values written by Insert and Replace.
     */
    public abstract ContentValues toContentValues();
}
