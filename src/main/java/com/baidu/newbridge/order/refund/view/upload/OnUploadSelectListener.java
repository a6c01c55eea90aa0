package com.baidu.newbridge.order.refund.view.upload;

/**
 * Two outcome callbacks: one for accept, one for reject.
 */
public interface OnUploadSelectListener {

    void onAccept();

    void onReject();

}
