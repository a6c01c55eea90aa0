// Stand-in for com.baidu.swan.apps.api.module.router.NavigateToApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.router;

public class NavigateToApi {

    public void navigateTo(String p0) {
    }
}
