// Stand-in for the live plugin runtime's interface AccountManagerService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import android.content.Context;

import com.baidu.searchbox.live.interfaces.data.UserAccount;
import com.baidu.pyramid.runtime.service.ServiceReference;
public interface AccountManagerService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "account");

    void addLoginStatusChangedListener(AccountStatusChangedListener listener);

    void removeLoginStatusChangedListener(AccountStatusChangedListener listener);

    UserAccount getAccount();

    String getSocialDecrypt(String plaintext, String tag);

    String getSocialEncryption(String plaintext, String tag);

    String getUid();

    boolean isLogin(int loginType);

    void login(Context context, LoginResultListener resultListener);

    interface AccountStatusChangedListener {
        void onAccountStatusChanged(boolean isLogin);
    }

    interface LoginResultListener {
        void onResult(int resultCode);
    }
}
