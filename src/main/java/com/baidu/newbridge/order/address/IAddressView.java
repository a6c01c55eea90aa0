package com.baidu.newbridge.order.address;

import com.baidu.newbridge.common.BaseLoadingView;

import java.util.List;

/**
 * View contract for AddressPresenter; T is the list item type, and BaseLoadingView supplies the
 * loading, empty and error page states.
 */
public interface IAddressView<T> extends BaseLoadingView {

    /**
     * 加载成功
     * @param items
     */
    void onSuccess(List<T> items);

    /**
     * 加载失败
     * @param code
     * @param msg
     */
    void onFailed(int code, String msg);

    /**
     * 同意申请成功
     */
    void onAgreeOk();
}
