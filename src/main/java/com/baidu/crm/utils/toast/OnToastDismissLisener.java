/*
 * Callbacks from CustomToast: onDismiss when its timer expires, onShow when dismiss cancels it.
 */
package com.baidu.crm.utils.toast;

public interface OnToastDismissLisener {
    public void onDismiss(String msg, CustomToast ct);
    void onShow(String message, CustomToast customToast);
}
