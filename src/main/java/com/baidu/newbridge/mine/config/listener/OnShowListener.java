package com.baidu.newbridge.mine.config.listener;

import com.baidu.newbridge.mine.config.model.MarketDialogConfigModel;

/**
 * 弹窗回调
 */

public interface OnShowListener {
    /**
     * 弹窗显示
     */
    void onShow(MarketDialogConfigModel configModel);

    /**
     * 弹窗关闭
     */
    void onDismiss(MarketDialogConfigModel configModel);
}
