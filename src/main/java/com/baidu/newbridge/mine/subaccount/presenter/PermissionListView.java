/*
 * Callbacks a loading-capable screen implements to receive a permission list and an edit-success
 * notice.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;

public interface PermissionListView extends BaseLoadingView {
    void onPermissionSuccess(PermissionListModel model);
    void onEditSuccess();
}
