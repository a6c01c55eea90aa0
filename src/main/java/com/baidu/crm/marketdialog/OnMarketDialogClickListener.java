/*
 * Receives marketing dialog clicks, returning whether handled, and closes with a close-button
 * flag.
 */
package com.baidu.crm.marketdialog;

import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;

public interface OnMarketDialogClickListener {
    boolean onClick(MarketDialogConfigModel config);
    void onClose(MarketDialogConfigModel config, boolean isCloseButton);
}
