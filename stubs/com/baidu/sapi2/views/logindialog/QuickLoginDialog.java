/*
 * Stand-in for com.baidu.sapi2.views.logindialog.QuickLoginDialog of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2.views.logindialog;

import android.app.Activity;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.views.logindialog.bean.QuickLoginResult;
import com.baidu.sapi2.views.logindialog.callback.QuickLoginDialogCallback;
import com.baidu.sapi2.views.logindialog.enums.ColorType;

public class QuickLoginDialog {
    private final Builder builder;

    private QuickLoginDialog(Builder builder) {
        this.builder = builder;
    }

    /**
     * No one-tap passport login exists here: an existing session counts as a login, otherwise the
     * dialog reports a failure at once.
     */
    public void show() {
        if (builder.callback == null) {
            return;
        }
        QuickLoginResult result = new QuickLoginResult();
        if (SapiAccountManager.getInstance().isLogin()) {
            result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
            builder.callback.onLoginSuccess(result);
        } else {
            result.setResultCode(SapiAccountService.ERROR_CODE_UNAVAILABLE);
            result.setResultMsg("passport login unavailable");
            builder.callback.onLoginFailure(result);
        }
    }

    public static class Builder {
        private final Activity activity;
        private ColorType colorType = ColorType.LIGHT;
        private QuickLoginDialogCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setColorType(ColorType colorType) {
            this.colorType = colorType;
            return this;
        }

        public Builder setDialogCallback(QuickLoginDialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public QuickLoginDialog build() {
            return new QuickLoginDialog(this);
        }
    }
}
