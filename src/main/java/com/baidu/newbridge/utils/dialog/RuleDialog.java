/*
 * Base for queueable dialogs: subclasses supply onShow, and onDismiss hands this dialog to the
 * registered listener, if any, which is how the queue learns to advance.
 */
package com.baidu.newbridge.utils.dialog;

public abstract class RuleDialog {

    protected RuleDialogListener listener;

    protected abstract void onShow();

    public void onDismiss() {
        if (this.listener != null) {
            this.listener.onDismiss(this);
        }
    }

    public RuleDialogListener getListener() {
        return listener;
    }

    public void setListener(RuleDialogListener listener) {
        this.listener = listener;
    }
}
