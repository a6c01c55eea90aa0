/*
 * Stand-in for com.baidu.sapi2.PassportSDK of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

public class PassportSDK {
    private static PassportSDK instance;

    public static synchronized PassportSDK getInstance() {
        if (instance == null) {
            instance = new PassportSDK();
        }
        return instance;
    }

    /**
     * The passport web login page cannot be had here: an existing session counts as a login,
     * otherwise the login fails at once.
     */
    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        WebAuthResult result = new WebAuthResult();
        if (SapiAccountManager.getInstance().isLogin()) {
            result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
            listener.onSuccess(result);
        } else {
            result.setResultCode(SapiAccountService.ERROR_CODE_UNAVAILABLE);
            result.setResultMsg("passport login unavailable");
            listener.onFailure(result);
        }
    }
}
