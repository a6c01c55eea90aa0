/*
 * Builds a new sub-account record from form input and passes it to the inherited save flow. When
 * the save is reported done, it hands the record back to the calling screen as an activity result
 * and closes this screen.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.model.SubAccountInfo;

public class CreateSubAccountPresenter extends SubAccountInfoPresenter{

    public CreateSubAccountPresenter(Context context, BaseLoadingView view) {
        super(context, view);
    }

    // Type 0 marks a newly created account
    @Override
    public int getAccountType() {
        return 0;
    }

    @Override
    public void onAccountSaved(SubAccountInfo accountInfo) {
        // The cast needs the view's context to be an Activity, or it throws ClassCastException.
        Activity activity = (Activity) loadingView.getViewContext();
        Intent intent = new Intent();
        intent.putExtra("INTENT_CREATE_SUBACCOUNT", accountInfo);
        // The result is set before leaving so the previous screen receives it under this extra
        // key.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }


    public  void createSubAccount(String passWord, String loginName, String nickName, ProfessionItemData itemData){
        SubAccountInfo info = new SubAccountInfo();
        // Status is fixed at 1 for every new account.
        info.status = 1;
        // The id comes from the inherited createdAccId field, not from the caller.
        info.accId = createdAccId;
        info.password = passWord;
        info.loginName = loginName;
        info.nickName = nickName;
        info.position = itemData;
        info.type = getAccountType();
        saveAccount(info);
    }


    /**
     * Nothing loads at start, because creation needs no initial data.
     */
    @Override
    public void start() {

    }


}
