package com.baidu.newbridge.utils.update;

/**
 * Every method is a no-op, so subclasses override only what they need. BaseUpdate calls only
 * onDismiss; UpdateUtils calls onDismiss also when no dialog is shown.
 */
public abstract class UpdateDialogListener {

    public void onDismiss() {
    }

    public void onNoUpdate() {
    }

    public void onUpdateFound(boolean isShow) {
    }
}
