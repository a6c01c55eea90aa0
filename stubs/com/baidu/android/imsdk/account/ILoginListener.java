// Stand-in for the maker's IM SDK (com.baidu.android.imsdk), a host: the result of an IM login or logout.
package com.baidu.android.imsdk.account;

public interface ILoginListener {
    void onLoginResult(int resultCode, String msg);

    void onLogoutResult(int resultCode, String msg, int reason);
}
