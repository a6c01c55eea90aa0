/*
 * Handles request errors that end the session. It takes the request's User-Info header, when
 * headers exist, bundles it with the URL and error number into an ErrorData, and logs the user
 * out. getCustomMessage supplies the message text for these errors.
 */
package com.baidu.newbridge.net.action;

import com.baidu.crm.lib.account.model.ErrorData;
import com.baidu.crm.manager.network.ApiBaseRequest;
import com.baidu.crm.manager.network.BaseNetErrorAction;
import com.baidu.newbridge.utils.user.LogoutUtils;

public class LogoutNetAction extends BaseNetErrorAction {
    @Override
    public void doAction(int errorNo, String requestId, ApiBaseRequest apiBaseRequest) {
        String userInfo = null;
        // When the request has no headers, userInfo stays null and is passed on as null.
        if (apiBaseRequest.getHeaders() != null) {
            userInfo = apiBaseRequest.getHeaders().get("User-Info");
        }
        ErrorData errorData = new ErrorData(apiBaseRequest.getUrl(), errorNo, 0, userInfo);
        LogoutUtils.logout(errorData);
    }

    @Override
    public String getCustomMessage() {
        return "登陆过期，请重新登录";
    }
}
