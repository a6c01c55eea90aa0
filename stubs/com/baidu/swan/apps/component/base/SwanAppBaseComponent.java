// Stand-in for com.baidu.swan.apps.component.base.SwanAppBaseComponent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.base;

public class SwanAppBaseComponent {

    public SwanAppComponentResult remove() { return null;
    }
}
