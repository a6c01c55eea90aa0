/*
 * Empty command type that adds nothing to the inherited modelClass field.
 */
package com.baidu.browser.core.database;

public class UpdateInSert extends SqliteCmd {}
