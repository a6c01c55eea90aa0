package com.baidu.crm.customui.dialog;

/**
 * Its interface declares no methods, so this class adds no behaviour.
 */
class RuleDialogManger$2 implements RuleDialogInitListener {}
