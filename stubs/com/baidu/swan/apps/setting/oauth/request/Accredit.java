// Stand-in for com.baidu.swan.apps.setting.oauth.request.Accredit (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting.oauth.request;

public class Accredit {
    public static class Result {
    }

    public void r(String p0) {
    }

    public void p(Object p0) {
    }
}
