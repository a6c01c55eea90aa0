/*
 * Account contract covering login state, user identity and phone-number binding. Three nested
 * callback interfaces carry the results of developer checks, phone-number status checks and bind
 * requests. checkPhoneNumberStatus and requestBindPhoneNumber report through two of them, and
 * login reports through an OnSwanAppLoginResultListener. Status listeners are registered through
 * registerAccountStatusListener, while unregisterLoginListener removes a login-result listener.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;

public interface ISwanAppAccount {

    /**
     * Reports either the developer check result as a boolean or the Exception that stopped the
     * check.
     */
    public interface CheckDeveloperCallback {
        void onDeveloperError(Exception error);

        void onDeveloperResult(boolean isDeveloper);
    }

    public interface CheckPhoneNumberStatusCallback {
        void onBoundResult(boolean bound);

        void onUnbound();
    }

    public interface BindPhoneNumberCallback {
        void onFinish();
    }

    void checkPhoneNumberStatus(CheckPhoneNumberStatusCallback checkPhoneNumberStatusCallback);

    /**
     * getPhoneNumber, getUserName and getUserPortrait declare a non-null Context; getUid and
     * isLoggedIn do not.
     */
    String getPhoneNumber(@NonNull Context context);

    String getSignedUserInfo(String appKey, String params);

    String getUid(Context context);

    String getUserName(@NonNull Context context);

    String getUserPortrait(@NonNull Context context);

    boolean isLoggedIn(Context context);

    void login(Activity activity, Bundle bundle, OnSwanAppLoginResultListener onSwanAppLoginResultListener);

    void registerAccountStatusListener(SwanAppAccountStatusChangedListener swanAppAccountStatusChangedListener);

    void requestBindPhoneNumber(BindPhoneNumberCallback bindPhoneNumberCallback);

    void unregisterLoginListener(OnSwanAppLoginResultListener onSwanAppLoginResultListener);
}
