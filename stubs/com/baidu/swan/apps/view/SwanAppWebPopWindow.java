// Stand-in for com.baidu.swan.apps.view.SwanAppWebPopWindow (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.view;

public class SwanAppWebPopWindow {
    public static class CloseStyle {
    }
}
