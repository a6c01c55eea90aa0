// Stand-in for com.baidu.swan.apps.component.base.SwanAppComponentResult (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.base;

public class SwanAppComponentResult {

    public Object code;

    public Object message;
}
