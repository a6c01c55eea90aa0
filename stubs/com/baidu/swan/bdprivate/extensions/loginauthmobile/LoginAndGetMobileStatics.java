// Stand-in for com.baidu.swan.bdprivate.extensions.loginauthmobile.LoginAndGetMobileStatics (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.extensions.loginauthmobile;

public class LoginAndGetMobileStatics {

    public static void a(String p0, String p1, Object p2) {
    }
}
