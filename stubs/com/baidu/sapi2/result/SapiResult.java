/*
 * Stand-in for com.baidu.sapi2.result.SapiResult of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2.result;

public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;

    public int resultCode;
    public String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
