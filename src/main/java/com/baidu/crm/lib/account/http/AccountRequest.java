/*
 * Asynchronous account operations, from fetching a session key and an image captcha through login,
 * phone checks, SMS codes and logout. Results arrive through callbacks instead of return values.
 * clearSessionKey is the only method that takes no callback.
 */
package com.baidu.crm.lib.account.http;

public interface AccountRequest {

    void getSessionKey(BaseAccountCallback<SessionKeyBean> callback);

    void getGenImage(BaseAccountCallback<GenImageBean> callback);

    void login(String userName, String pwd, final String codeStr, BaseAccountCallback<LoginBean> callback);

    void loginWithTicket(String userName, String pwd, String ticket, final String codeStr,
                         String sessionId, String imageSid, String smsToken, BaseAccountCallback<LoginBean> callback);

    void checkPhone(String userName, String pwd, String phone, CommonCallback callback);

    void sendSmsCode(String phone, String imageSid, String authCode, BaseAccountCallback<SmsBean> callback);

    void logout(CommonCallback callback);

    void clearSessionKey();

}
