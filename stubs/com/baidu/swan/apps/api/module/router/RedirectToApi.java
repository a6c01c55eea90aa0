// Stand-in for com.baidu.swan.apps.api.module.router.RedirectToApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.router;

public class RedirectToApi {

    public void redirectTo(String p0) {
    }
}
