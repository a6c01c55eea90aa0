// Stand-in for com.baidu.swan.apps.core.container.view.SwanAppSelectPopView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.container.view;

/** The text-selection popup of a page. */
public class SwanAppSelectPopView {
    /** A host item of the popup: id (a), title (b), index among the host's items (c). */
    public static class PopViewCustomItem {
        public String a;
        public String b;
        public int c;
    }
}
