/*
 * Callback that receives the dialog that was dismissed, which the queue uses to remove it.
 */
package com.baidu.newbridge.utils.dialog;

public interface RuleDialogListener {
    void onDismiss(RuleDialog dialog);
}
