package com.baidu.crm.te.share.listener;

import com.baidu.crm.te.share.value.BAShareErrorCode;

/**
 * Only onShareSuccess must be implemented; start and error do nothing by default.
 */
public abstract class OnBAPriShareListener {

    // 分享成功
    public abstract void onShareSuccess(final int shareType);

    // 开始进行分享操作
    public void onShareStart(final int shareType) {
    }

    /**
     * 分享失败
     * @param shareType 分享类型
     * @param errorCode 错误码
     */
    public void onShareFail(final int shareType, final BAShareErrorCode errorCode) {
    }
}
