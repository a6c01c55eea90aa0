/*
 * Runs the Passport SDK login flows, a quick-login dialog and a web login. After a result it posts
 * a PassLoginEvent status on the default EventBus and asks the IM SDK to connect again.
 * loginRunning records whether a web login is in progress, and the remaining methods read login
 * state and sessions from SapiAccountManager.
 */
package com.baidu.newbridge.login.utlis;

import android.app.Activity;

import com.baidu.newbridge.application.IMSdkUtils;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.login.event.PassLoginEvent;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.views.logindialog.QuickLoginDialog;
import com.baidu.sapi2.views.logindialog.bean.QuickLoginResult;
import com.baidu.sapi2.views.logindialog.callback.QuickLoginDialogCallback;
import com.baidu.sapi2.views.logindialog.enums.ColorType;

import org.greenrobot.eventbus.EventBus;

public class PassLoginManager {


    /**
     * Callback for login results; both methods receive the SDK result object.
     */
    public interface PassLoginListener {
        void onSuccess(SapiResult sapiResult);

        void onFailure(SapiResult sapiResult);
    }

    /**
     * Builds and shows a light-themed dialog; on success it posts state 1 and then calls the
     * callback, while a failure calls neither the callback nor notifyLoginState.
     */
    public void showQuickLogin(Activity activity, PassLoginListener callback) {
        QuickLoginDialog.Builder builder = new QuickLoginDialog.Builder(activity)
                .setColorType(ColorType.LIGHT)
                .setDialogCallback(new QuickLoginDialogCallback() {
                    @Override
                    public void onLoginSuccess(QuickLoginResult quickLoginResult) {
                        notifyLoginState(1);
                        if (callback != null) {
                            // Passing quickLoginResult here compiles only because QuickLoginResult
                            // is a SapiResult.
                            callback.onSuccess(quickLoginResult);
                        }
                    }

                    @Override
                    public void onLoginFailure(QuickLoginResult quickLoginResult) {

                    }
                });
        QuickLoginDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 网页登录进行中：startLogin 开始后到结果返回前
     */
    public boolean loginRunning;

    public boolean isLoginRunning() {
        return loginRunning;
    }

    /**
     * Marks the login as running and posts state 4 before handing control to the SDK, using the
     * application context rather than an activity.
     */
    public void startLogin(final PassLoginListener callback) {
        loginRunning = true;
        notifyLoginState(4);
        final PassportSDK instance = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        instance.startLogin(NewBridgeApplication.context, new WebAuthListener() {
            @Override
            public void onFailure(WebAuthResult result) {
                // Cleared before notifying, so a listener that checks isLoginRunning during the
                // event already sees false.
                loginRunning = false;
                // State 3 marks a failed web login and state 1 a successful one, matching the
                // success path of the quick login.
                notifyLoginState(3);
                if (callback != null) {
                    callback.onFailure(result);
                }
            }

            @Override
            public void onSuccess(WebAuthResult result) {
                loginRunning = false;
                notifyLoginState(1);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        }, webLoginDTO);
    }

    /**
     * Each call posts a fresh event and then starts an IM connect, so every state change also
     * triggers the IM check; final keeps subclasses from changing this order.
     */
    public final void notifyLoginState(int state) {
        PassLoginEvent event = new PassLoginEvent();
        event.setStatus(state);
        EventBus.getDefault().post(event);
        //登录状态变化检测IM登录态
        IMSdkUtils.getInstance(NewBridgeApplication.context).connect();
    }

    /**
     * Returns the SDK's own login flag unchanged.
     */
    public boolean isLoggedIn() {
        if (SapiAccountManager.getInstance().isLogin()) {
            return true;
        }
        return false;
    }


    // pass login
    public String getSession(String domain) {
        // Returns whatever session value the SDK holds for the given domain.
        return SapiAccountManager.getInstance().getSession(domain);
    }
}
