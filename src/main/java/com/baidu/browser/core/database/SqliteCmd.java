/*
 * Shared base whose modelClass field names the model type each command targets.
 */
package com.baidu.browser.core.database;

/**
 * 数据库命令
 */
public abstract class SqliteCmd {

    public Class<? extends BdDbDataModel> modelClass;

}
