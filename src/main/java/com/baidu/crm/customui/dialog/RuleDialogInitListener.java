/*
 * Declares an empty interface that has no methods.
 */
package com.baidu.crm.customui.dialog;

public interface RuleDialogInitListener {}
