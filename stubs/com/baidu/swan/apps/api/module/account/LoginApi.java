// Stand-in for com.baidu.swan.apps.api.module.account.LoginApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.account;

public class LoginApi {
    public static class LoginTimeoutConfig {
    }
}
