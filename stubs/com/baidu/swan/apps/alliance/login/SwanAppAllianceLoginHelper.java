// Stand-in for com.baidu.swan.apps.alliance.login.SwanAppAllianceLoginHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.alliance.login;

public class SwanAppAllianceLoginHelper {
    /** The alliance (partner-app) sign-in; f(): whether the user signed in through it. The host has none. */
    public static class d {
        public static boolean f() {
            return false;
        }
    }
}
