package com.baidu.newbridge.order.refund;

import com.baidu.newbridge.common.BaseLoadingView;

/**
 * description: 退款接口
 *
 */
public interface IRefundView<T> extends BaseLoadingView {

    /**
     * 成功获取数据
     *
     * @param obj
     */
    void onSuccess(T obj);

}
