/*
 * Show hook with an overridable veto; canShow permits by default, and onShow must be implemented.
 */
package com.baidu.crm.marketdialog;

import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;

public abstract class OnMarketDialogShowListener {
    public boolean canShow() {
        return true;
    }
    public abstract void onShow(MarketDialogConfigModel config);
}
