// Stand-in for com.baidu.swan.apps.setting.oauth.OAuthUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting.oauth;

public class OAuthUtils {

    /** The message for an authorization error code. */
    public static String g(int code) {
        return code == 0 ? "success" : "authorize fail: " + code;
    }

    /** Whether the authorization task ended with the permission granted. */
    public static boolean isAuthorized(TaskResult<?> result) {
        return result != null && result.c();
    }

    public static void n(String p0, Boolean p1) {
    }
}
