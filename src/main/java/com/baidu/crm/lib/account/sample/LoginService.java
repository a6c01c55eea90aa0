/*
 * Static pass-through layer over AccountRequest: each method hands its arguments and callback
 * unchanged to a single request call, and results reach the caller only through that callback. Go
 * by each body, not the method name, to see which request call is made.
 */
package com.baidu.crm.lib.account.sample;

import com.baidu.crm.lib.account.http.AccountRequest;
import com.baidu.crm.lib.account.http.BaseAccountCallback;
import com.baidu.crm.lib.account.http.CommonCallback;
import com.baidu.crm.lib.account.http.GenImageBean;
import com.baidu.crm.lib.account.http.LoginBean;
import com.baidu.crm.lib.account.http.SessionKeyBean;

class LoginService {

    public LoginService() {
    }

    /**
     * Forwards all seven strings, in the same order, to loginWithTicket.
     */
    public static void login(String ucId, String token, String displayName, String dataCompanyId, String productId, String ip, String loginTip, AccountRequest request, BaseAccountCallback<LoginBean> callback) {
        request.loginWithTicket(ucId, token, displayName, dataCompanyId, productId, ip, loginTip, callback);
    }

    /**
     * Issues a logout request through the given AccountRequest; the callback receives its outcome.
     */
    public static void requestRealToken(AccountRequest request, CommonCallback callback) {
        request.logout(callback);
    }

    /**
     * Sends mobile, code and ucId to checkPhone in that order.
     */
    public static void requestRealTokenByApp(String mobile, String code, String ucId, AccountRequest request, CommonCallback callback) {
        request.checkPhone(mobile, code, ucId, callback);
    }

    /**
     * Forwards to sendSmsCode; the raw BaseAccountCallback carries no response type.
     */
    public static void sendSms(String sendToken, String accType, String realCaptcha, AccountRequest request, BaseAccountCallback callback) {
        request.sendSmsCode(sendToken, accType, realCaptcha, callback);

    }
    public static void getSessionKey(AccountRequest request, BaseAccountCallback<SessionKeyBean> callback) {
        request.getSessionKey(callback);
    }

    /**
     * Performs request.login, passing the image code alongside user name and password.
     */
    public static void verifySmsCode(String userName, String passWord, String imageCode, AccountRequest request, BaseAccountCallback callback) {
        request.login(userName, passWord, imageCode, callback);
    }

    /**
     * Fetches a verification image, delivered as GenImageBean through the callback.
     */
    public static void requestVerifyImage(AccountRequest request, BaseAccountCallback<GenImageBean> callback) {
        request.getGenImage(callback);
    }
}
