/*
 * Receives either the parsed login data on success or an ErrorData on failure.
 */
package com.baidu.crm.lib.account.sample;

import com.baidu.crm.lib.account.model.ErrorData;
import com.baidu.crm.lib.account.model.LoginData;

public interface LoginCallBack {
    void onSuccess(LoginData loginData);
    void onFailure(ErrorData data);
}
