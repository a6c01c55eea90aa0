/*
 * Holds one int status that a caller checks for success after changing a feedback state.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 修改反馈状态后的请求回调
 */

public class FeedbackModel implements KeepAttr {
    /**
     * 0表示修改失败，1表示修改成功
     */
    private int isFeedBack;

    /**
     * Returns 1 on success and 0 on failure.
     */
    public int getIsFeedBack() {
        return isFeedBack;
    }

    public void setIsFeedBack(int isFeedBack) {
        this.isFeedBack = isFeedBack;
    }
}
