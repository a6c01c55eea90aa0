/*
 * Base for dialogs that RuleDialogManger runs. tryShow calls the subclass's show at most once and
 * returns false for state 0. For state 2 it reports the dialog as finished to its listener without
 * showing it.
 */
package com.baidu.crm.customui.dialog;

public abstract class RuleDialog {
    public RuleDialogListener listener;
    public boolean shown;
    public int state;

    public abstract void show();

    public void notifyFinished() {
        if (listener != null) {
            listener.onFinished(this);
        }
    }

    public boolean tryShow() {
        if (state == 2) {
            notifyFinished();
            return false;
        }
        if (state == 0 || shown) {
            return false;
        }
        shown = true;
        show();
        return true;
    }
}
