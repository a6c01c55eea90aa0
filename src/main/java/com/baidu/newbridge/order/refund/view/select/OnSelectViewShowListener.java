/*
 * Callback pair for a select view: a click asks to show its popup, and the popup is dismissed.
 */
package com.baidu.newbridge.order.refund.view.select;

public interface OnSelectViewShowListener {
    /**
     * 点击后尝试显示选择弹窗
     */
    void onShow();

    /**
     * 关闭弹窗
     */
    void onCancel();
}
