/*
 * Declares the callbacks CustomToast fires when a toast times out or is cancelled.
 */
package com.baidu.commonkit.util.toast;

public interface OnToastDismissLisener {
    void onToastTimeout(String message, CustomToast toast);

    void onToastCancelled(String message, CustomToast toast);

}
