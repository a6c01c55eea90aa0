// Stand-in for the maker's IM SDK (com.baidu.android.imsdk), a host: the app's chat runs over its own
// request paths, so this only keeps the login state (login succeeds once the SDK is initialised and
// a token is given) and reports it to the listener.
package com.baidu.android.imsdk;

import android.content.Context;

import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.account.LoginManager;

public class BIMManager {
    private static boolean initialised;

    public static void setProductLine(Context context, int productLine, String version) {
    }

    public static void init(Context context, long appId, int env, String cuid) {
        initialised = true;
    }

    public static void enableDebugMode(boolean debug) {
    }

    public static void tryConnection(Context context) {
    }

    public static void login(String uid, String token, int type, String from, String cfrom, ILoginListener listener) {
        boolean ok = initialised && token != null && !token.isEmpty();
        LoginManager.getInstance(null).setIMLogined(ok);
        if (listener != null) {
            listener.onLoginResult(ok ? 0 : 1, ok ? "ok" : "not initialised or no token");
        }
    }

    public static void logout(ILoginListener listener) {
        LoginManager.getInstance(null).setIMLogined(false);
        if (listener != null) {
            listener.onLogoutResult(0, "ok", 0);
        }
    }
}
