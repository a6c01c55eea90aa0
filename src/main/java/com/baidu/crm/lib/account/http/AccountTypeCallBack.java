/*
 * Reports an account-type result or a failure message with optional status codes.
 */
package com.baidu.crm.lib.account.http;

import com.baidu.crm.lib.account.model.AccountTypeData;

public interface AccountTypeCallBack {

    void onSuccess(String text, AccountTypeData accountTypeData);

    void onFailure(String text, int... status);
}
