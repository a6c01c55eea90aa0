// Stand-in for com.baidu.swan.apps.alliance.login.SwanAppAllianceLoginHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.alliance.login;

public class SwanAppAllianceLoginHelper {
    public static class d {
    }
}
