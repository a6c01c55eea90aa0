// Stand-in for com.baidu.swan.apps.model.SwanAppParam (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.model;

public class SwanAppParam {
    public static class Builder {
    }
}
