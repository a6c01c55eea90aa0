package com.baidu.newbridge.utils.update;

/**
 * Every method is a no-op, so subclasses override only what they need. BaseUpdate calls only
 * onDismiss.
 */
public abstract class UpdateDialogListener {

    public void onDismiss() {
    }

    public void onCancel() {
    }

    public void onStateChanged(boolean isShow) {
    }
}
