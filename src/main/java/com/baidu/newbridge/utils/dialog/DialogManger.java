/*
 * Shows queued RuleDialogs one at a time through a lazily created singleton. addDialog only
 * enqueues the dialog and hooks its dismiss listener, so showNext must be called to display the
 * head of the queue. When a dialog reports dismissal it is removed and the new head is shown
 * directly, until the queue empties and isShowing resets.
 */
package com.baidu.newbridge.utils.dialog;

import java.util.ArrayList;

public class DialogManger {
    private ArrayList<RuleDialog> dialogQueue = new ArrayList<RuleDialog>();
    private boolean isShowing;
    private static DialogManger instance;

    private DialogManger() {
    }


    public static DialogManger getInstance() {
        if (instance == null) {
            instance = new DialogManger();
        }
        return instance;
    }

    public void showNext() {
        // While a dialog is up, further calls do nothing; the dismiss path advances the queue
        // instead.
        if (isShowing) {
            return;
        }
        if (dialogQueue.size() == 0) {
            return;
        }
        isShowing = true;
        dialogQueue.get(0).onShow();
    }


    public void addDialog(RuleDialog ruleDialog) {
        if (ruleDialog == null) {
            return;
        }
        // The listener routes this dialog's dismissal back into the queue so the next one can be
        // shown.
        ruleDialog.setListener(dialog -> onDialogDismiss(dialog));
        dialogQueue.add(ruleDialog);
    }

    private void onDialogDismiss(RuleDialog dialog) {
        removeDialog(dialog);
    }

    private void removeDialog(RuleDialog dialog) {
        if (dialogQueue.size() == 0) {
            isShowing = false;
            return;
        }
        // A dialog not in the queue is ignored, and the current state is left unchanged.
        if (dialogQueue.remove(dialog)) {
            if (dialogQueue.size() == 0) {
                isShowing = false;
                return;
            }
            RuleDialog ruleDialog = dialogQueue.get(0);
            if (ruleDialog != null) {
                ruleDialog.onShow();
            }
        }
    }
}
