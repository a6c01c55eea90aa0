// Stand-in for com.baidu.swan.apps.core.container.view.SwanAppSelectPopView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.container.view;

public class SwanAppSelectPopView {
    public static class PopViewCustomItem {
    }
}
