/*
 * Callbacks for when a floating sphere is shown or tapped.
 */
package com.baidu.crm.marketdialog;

import com.baidu.crm.marketdialog.model.B2bLevitatedSphere;

public interface OnMarketPopViewListener {
    void onClick(B2bLevitatedSphere config);
    void onShow(B2bLevitatedSphere config);
}
