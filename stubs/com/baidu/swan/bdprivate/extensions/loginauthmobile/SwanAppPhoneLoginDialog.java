// Stand-in for com.baidu.swan.bdprivate.extensions.loginauthmobile.SwanAppPhoneLoginDialog (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.extensions.loginauthmobile;

public class SwanAppPhoneLoginDialog {
    public interface SwanAppPhoneLoginCallback {
    }
}
