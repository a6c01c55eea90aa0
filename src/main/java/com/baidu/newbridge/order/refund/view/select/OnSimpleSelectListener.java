/*
 * Callback that receives the chosen key and value, flagged with whether a user click caused it.
 */
package com.baidu.newbridge.order.refund.view.select;

public interface OnSimpleSelectListener {
    /**
     * 选择回调
     *
     * @param isFromUserClick 是否为用户点击
     */
    void onSelect(String key, String value, boolean isFromUserClick);
}
