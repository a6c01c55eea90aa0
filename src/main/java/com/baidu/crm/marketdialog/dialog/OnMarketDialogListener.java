/*
 * Callbacks for dialog outcomes; returning true from onClick dismisses the dialog.
 */
package com.baidu.crm.marketdialog.dialog;

/**
 * 弹框事件监听
 */
public interface OnMarketDialogListener {

    void onClose();

    void onCancel();

    boolean onClick();

    void onShown();
}
