// Stand-in for com.baidu.swan.apps.api.module.router.RelaunchApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.router;

public class RelaunchApi {

    public void relaunch(String p0) {
    }
}
