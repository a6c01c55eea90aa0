/*
 * Stand-in for com.baidu.sapi2.SapiAccountService of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;

import java.util.List;

public class SapiAccountService {
    /** Results reported by the stand-in: no passport server answers here. */
    public static final int ERROR_CODE_UNAVAILABLE = -1;

    private static <T extends SapiResult> T unavailable(T result) {
        result.setResultCode(ERROR_CODE_UNAVAILABLE);
        result.setResultMsg("passport service unavailable");
        return result;
    }

    public void getUserInfo(GetUserInfoCallBack callback, String bduss) {
        callback.onNetworkFailed();
        callback.onFinish();
    }

    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] data, String contentType) {
        callback.onStart();
        callback.onFailure(unavailable(new SetPortraitResult()));
        callback.onFinish();
    }

    public void getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tplList) {
        callback.onStart();
        callback.onFailure(unavailable(new GetTplStokenResult()));
        callback.onFinish();
    }

    public void web2NativeLogin(Web2NativeLoginCallback callback) {
        callback.onFailure(unavailable(new SapiResult()));
    }

    public void getDynamicPwd(GetDynamicPwdCallback callback, String mobile, String tpl) {
        callback.onStart();
        callback.onFailure(unavailable(new GetDynamicPwdResult()));
        callback.onFinish();
    }

    /** No captcha exchange happens in the stand-in, so there is no captcha key. */
    public String getCaptchaKey() {
        return null;
    }

    public void getCaptcha(SapiCallback<GetCaptchaResult> callback) {
        callback.onStart();
        callback.onFailure(unavailable(new GetCaptchaResult()));
        callback.onFinish();
    }
}
