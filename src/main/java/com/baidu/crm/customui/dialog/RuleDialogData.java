/*
 * Declares an empty class that has no fields or methods.
 */
package com.baidu.crm.customui.dialog;

public class RuleDialogData {}
