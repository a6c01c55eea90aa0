/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.baidu.crm.marketdialog.dialog;

public interface OnMarketDialogOperateListener {
}
