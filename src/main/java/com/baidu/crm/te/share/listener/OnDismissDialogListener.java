/*
 * Callback that BAShareBaseDialogView.dismiss invokes when a listener is set.
 */
package com.baidu.crm.te.share.listener;

public interface OnDismissDialogListener {
    void onDismiss();
}
