// Stand-in for the maker's IM SDK (com.baidu.android.imsdk), a host: the IM login state that BIMManager keeps.
package com.baidu.android.imsdk.account;

import android.content.Context;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private volatile boolean logined;

    public static LoginManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isIMLogined() {
        return logined;
    }

    public void setIMLogined(boolean logined) {
        this.logined = logined;
    }
}
