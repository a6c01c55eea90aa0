/*
 * Wraps a dismiss listener: on dismissal it clears the owner's showing flag, then forwards the
 * event to the wrapped listener if one is set; owner must be set beforehand.
 */
package com.baidu.crm.marketdialog.dialog;

import android.content.DialogInterface;

/**
 * dialog关闭监听类
 */
@SuppressWarnings("all")
class DismissListenerWrapper implements android.content.DialogInterface.OnDismissListener {
    public DialogInterface.OnDismissListener originalListener;
    public MarketBaseDialog owner;

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        owner.resetShowing();
        if (originalListener != null) {
            originalListener.onDismiss(dialogInterface);
        }
    }
}
