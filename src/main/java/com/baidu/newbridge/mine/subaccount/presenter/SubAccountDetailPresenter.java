/*
 * Loads one sub-account's details for display and submits edits to it. requestDetail shows a page
 * loader and queries by id. On success it hides the loader and passes the model to the view; on
 * failure it shows an error page with the message. editSubAccount packs the form fields into a
 * record marked type 1 and hands it to the inherited edit flow. onAccountSaved returns the record
 * to the caller under its own extra key and closes the screen.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.model.SubAccountDetailModel;
import com.baidu.newbridge.mine.subaccount.model.SubAccountInfo;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class SubAccountDetailPresenter extends SubAccountInfoPresenter{

    public SubAccountDetailPresenter(Context context, BaseLoadingView view) {
        super(context, view);
    }

    @Override
    public void start() {
    }

    // Type 1 marks an existing account being updated
    @Override
    public int getAccountType() {
        return 1;
    }

    @Override
    public void onAccountSaved(SubAccountInfo info) {
        Activity activity = (Activity) loadingView.getViewContext();
        Intent intent = new Intent();
        intent.putExtra("INTENT_ACCOUNTDATA", info);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }

    public void editSubAccount(long userId, String password, boolean isResetPwd, String loginName, String nikeName, ProfessionItemData position, int status){
        SubAccountInfo accountInfo = new SubAccountInfo();
        accountInfo.type = getAccountType();
        accountInfo.status = status;
        accountInfo.position = position;
        accountInfo.nickName = nikeName;
        accountInfo.loginName = loginName;
        accountInfo.password = password;
        // Unlike creation, the caller supplies the id, so it must name an existing account.
        accountInfo.accId = userId;
        editAccount(accountInfo, isResetPwd);
    }

    public void requestDetail(long accountId) {
        loadingView.showPageLoadingView();
        subAccountRequest.querySubAccountDetail(accountId, new NetworkRequestCallBack<SubAccountDetailModel>() {
            @Override
            public void onSuccess(SubAccountDetailModel model) {
                // The loader is hidden before the callback, and the cast below needs the view to
                // implement SubAccountDetailView.
                loadingView.setPageLoadingViewGone();
                ((SubAccountDetailView) loadingView).onRequestDetailSuccess(model);
            }

            @Override
            public void onFail(String msg) {
                loadingView.showPageErrorView(msg);
            }
        });
    }
}
