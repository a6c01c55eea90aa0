/*
 * Loading-capable screen that receives fetched sub-account details. SubAccountDetailPresenter
 * casts its view to this type.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.subaccount.model.SubAccountDetailModel;

public interface SubAccountDetailView extends BaseLoadingView {
    void onRequestDetailSuccess(SubAccountDetailModel model);
}
