/*
 * Asks which edition an account belongs to. Loading the class maps AccountTypeParam to the
 * judgeAcctEdition endpoint with AccountTypeModel as the result.
 */
package com.baidu.newbridge.login.request;

import android.content.Context;

import com.baidu.newbridge.login.entity.AccountTypeModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class AccountRequest extends AppRequest {

    static {
        registerClass("账号", AccountTypeParam.class, buildApiUrl("/authCheck/judgeAcctEdition"), AccountTypeModel.class);
    }

    public AccountRequest(Context context) {
        super(context);
    }

    /**
     * Wraps acctId in a new AccountTypeParam and hands the result to callBack; a null acctId is
     * sent as is.
     */
    public void requestAccountType(String acctId, NetworkRequestCallBack<AccountTypeModel> callBack) {
        final AccountTypeParam accountTypeParam = new AccountTypeParam();
        accountTypeParam.acctId = acctId;

        requestWithFlag(accountTypeParam, false, callBack);
    }


}
