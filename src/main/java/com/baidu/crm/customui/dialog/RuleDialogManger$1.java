package com.baidu.crm.customui.dialog;

/**
 * manager must be set before a dialog finishes, or dispatch throws.
 */
class RuleDialogManger$1 implements RuleDialogListener {
    public RuleDialogManger manager;

    @Override
    public void onFinished(RuleDialog dialog) {
        RuleDialogManger.dispatchDismissed(manager, dialog);
    }
}
