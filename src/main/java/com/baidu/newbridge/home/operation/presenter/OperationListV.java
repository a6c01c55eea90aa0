/*
 * Callback contract for the operation assistant screen, which gets the loading start, the loaded
 * model or an error message.
 */
package com.baidu.newbridge.home.operation.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.home.operation.model.OperationListModel;

/**
 * Description: 运营助手
 */
public interface OperationListV extends BaseLoadingView {
    void onLoadFail(String errMsg);

    /**
     * The flag tells a refresh apart from a first load.
     */
    void onLoadStart(boolean refresh);

    void onLoadSuccess(OperationListModel data);
}
