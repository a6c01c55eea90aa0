/*
 * Empty interface; BaseAutoAdapter holds one and AutoLayoutNotifyListener implements it.
 */
package com.baidu.crm.customui.auto;

public interface OnAutoNotifyListener {
}
