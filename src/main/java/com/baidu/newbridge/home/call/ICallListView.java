/*
 * Adds one success callback, taking no arguments, to the inherited loading-view contract.
 */
package com.baidu.newbridge.home.call;

import com.baidu.newbridge.common.BaseLoadingView;

public interface ICallListView extends BaseLoadingView {

    /**
     * 成功
     */
    void onSuccess();

}
