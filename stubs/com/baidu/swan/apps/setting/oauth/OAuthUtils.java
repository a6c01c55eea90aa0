// Stand-in for com.baidu.swan.apps.setting.oauth.OAuthUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting.oauth;

public class OAuthUtils {

    public static void g(int p0) {
    }

    public static void n(String p0, Boolean p1) {
    }
}
