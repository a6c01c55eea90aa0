/*
 * Loads the permissions of one role and saves an edited selection back to the server.
 * setProfession must be called before start(), because both loading and saving stop early without
 * a role. Loading shows a loading view, then ends in the empty view, the error view or the list.
 * Saving checks the account type, the role and the selection before sending the edit with the
 * current user id, and closes the screen once it succeeds.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.request.SubAccountRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.List;

public class PermissionListPresenter implements BasePresenter {

    public PermissionListView view;
    public ProfessionItemData profession;
    public SubAccountRequest subAccountRequest;

    public PermissionListPresenter(PermissionListView view) {
        this.view = view;
        subAccountRequest = new SubAccountRequest(view.getViewContext());
    }

    @Override
    public void start() {
        loadPermissions();
    }

    public final void loadPermissions() {
        if (profession == null) {
            view.showPageErrorView();
            return;
        }
        view.showPageLoadingView();
        subAccountRequest.getRolePermissionList(profession.getEnName(), new NetworkRequestCallBack<PermissionListModel>() {
            @Override
            public void onSuccess(PermissionListModel allPermissionItemData) {
                // The empty check runs first and only for a non-null model. A null response falls
                // through to the error view below.
                if (allPermissionItemData != null && ListUtil.isEmpty(allPermissionItemData.getFuncList())) {
                    view.showPageEmptyView("暂无权限列表");
                    return;
                }
                if (allPermissionItemData == null) {
                    view.showPageErrorView("请求失败，请重试");
                    return;
                }
                // The list is handed over before the loading view is hidden, so the page never
                // shows blank.
                view.onPermissionSuccess(allPermissionItemData);
                view.setPageLoadingViewGone();
            }

            @Override
            public void onFail(String errorMsg) {
                view.showPageErrorView(errorMsg);
            }
        });
    }

    public void savePermissions(List<String> permissionList) {
        // Demo accounts are refused before any other check, and no request is made.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能编辑子账号权限");
            return;
        }
        // Without a role there is nothing to save, so this returns silently.
        if (profession == null) {
            return;
        }
        // A null or empty selection is refused, because a role must keep at least one function.
        if (ListUtil.isEmpty(permissionList)) {
            ToastUtil.showToast("请为岗位选择功能");
            return;
        }
        view.showLoadDialog();
        subAccountRequest.editRolePermission(AccountUtils.getInstance().getUserId(), profession.getEnName(), permissionList, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showToast("保存成功");
                // The view hears about the success before the dialog is dismissed and the screen
                // closes.
                view.onEditSuccess();
                view.dismissLoadDialog();
                view.closeActivity();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(errorMsg);
                // On failure the dialog is dismissed and the screen stays open, so the user can
                // retry.
                view.dismissLoadDialog();
            }
        });
    }

    public void setProfession(ProfessionItemData profession) {
        this.profession = profession;
    }
}
