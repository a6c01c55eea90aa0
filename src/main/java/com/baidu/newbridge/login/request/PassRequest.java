/*
 * Sends two account security calls under the "PASS" label. One fetches the security public key as
 * a String and the other changes an account password, with a Boolean result. Each call is routed
 * by the class of the parameter object built in its method.
 */
package com.baidu.newbridge.login.request;

import android.content.Context;

import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class PassRequest extends AppRequest {

    static {
        registerClass("PASS", PublicKeyParam.class, buildApiUrl("/acctmgt/accountapi/get/account/encode/securityPublicKey"), String.class);

        registerClass("PASS", ResetPassWordParam.class, buildApiUrl("/acctmgt/accountapi/modify/account/acct/password"), Boolean.class);

    }

    public PassRequest(Context context) {
        super(context);
    }

    public void requestPublicKey(String encryptedCr, long modifiedAcctId,
                                 String modifiedOperatorId, NetworkRequestCallBack<String> callBack) {
        final PublicKeyParam publicKeyParam = new PublicKeyParam();
        // The public key request carries the account id, the encrypted text and the operator id,
        // with encodeType held at 0.
        publicKeyParam.modifiedAcctId = modifiedAcctId;
        publicKeyParam.encryptedCr = encryptedCr;
        publicKeyParam.encodeType = 0;
        // Throws NumberFormatException before any request is sent if modifiedOperatorId is null or
        // not a number; "12345" becomes 12345L.
        publicKeyParam.operatorId = Long.parseLong(modifiedOperatorId);

        requestDefault(publicKeyParam, callBack);
    }

    public void resetPassword(String operatorId, long modifiedAcctId, String modifyPwd, NetworkRequestCallBack<Boolean> callBack) {
        final ResetPassWordParam resetPassWordParam = new ResetPassWordParam();
        // This writes into the nested object the parameter already holds, so nothing needs to be
        // assigned back.
        final ResetPassWordParam.PwdRequest modifyPwdAccountRequest = resetPassWordParam.modifyPwdAccountRequest;
        modifyPwdAccountRequest.appId = "6";
        // The account id becomes text here, for example 42L becomes "42", while operatorId stays
        // the caller's string.
        modifyPwdAccountRequest.modifiedId = String.valueOf(modifiedAcctId);
        modifyPwdAccountRequest.operatorId = operatorId;
        modifyPwdAccountRequest.modifyPwd = modifyPwd;
        modifyPwdAccountRequest.operateType = 2;
        requestDefault(resetPassWordParam, callBack);

    }

}
